/*
 * Error codes for reward ads: load or playback failure, a load already running, repeat clicks, and
 * unknown errors.
 */
package com.bytedance.ug.sdk.luckycat.api.callback

object RewardError {
    const val ERROR_CODE_LOAD_FAIL = 80000  //加载广告失败
    const val ERROR_CODE_VIDEO_FAIL = 80001  //播放广告失败
    const val ERROR_CODE_ALREADY_LOADING = 80002  //已经在加载广告中
    const val ERROR_DOUBLE_CLICK = 80003  //重复点击
    const val ERROR_UNKNOWN = 90004  //未知错误
}
