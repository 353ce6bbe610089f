/*
 * Reports load success or failure, then the ad being shown and closed.
 */
package com.bytedance.ug.sdk.luckycat.impl.manager

/**
 * Result of a screen (full-screen) ad request.
 */
interface ILuckyCatAdCallback {
    fun onSuccess()

    fun onFail(code: Int, msg: String)

    fun onAdShow()

    fun onAdClose()
}
