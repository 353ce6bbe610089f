/*
 * Keeps one host callback, replaced on each registration. Reports log the scene and are dropped
 * while no callback is set, including after null was registered.
 */
package com.bytedance.ug.sdk.luckycat.impl.manager

import com.bytedance.ug.sdk.luckycat.api.callback.ISecCallback
import com.bytedance.ug.sdk.luckycat.utils.Logger

/**
 * Hands security report scenes to the host's callback.
 */
object LuckyCatSecManager {

    private const val TAG = "LuckyCatSecManager"
    private var secCallback: ISecCallback? = null

    fun registerSecManager(callback: ISecCallback?) {
        secCallback = callback
    }

    @JvmStatic
    fun secReport(scene: String) {
        Logger.d(TAG, "secReport $scene")
        secCallback?.report(scene)
    }
}
