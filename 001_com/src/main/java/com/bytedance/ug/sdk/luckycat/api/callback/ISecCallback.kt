package com.bytedance.ug.sdk.luckycat.api.callback

/**
 * Implementations receive only a scene string naming where the report happens.
 */
interface ISecCallback {

    /**
     * @param scene 上报场景
     */
    fun report(scene: String)
}
