/*
 * Receives full-screen ad events: load success, failure, shown, closed.
 */
package com.bytedance.ug.sdk.luckycat.impl.ad

interface IScreenAdCallback {
    fun onLoadSuccess()
    fun onFail(code:Int, msg: String)
    fun onAdShow()
    fun onAdClose()
}
