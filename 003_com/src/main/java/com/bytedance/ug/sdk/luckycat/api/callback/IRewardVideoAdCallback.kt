/*
 * Receives reward ad outcomes; sdkErrorCode defaults to -1 when omitted.
 */
package com.bytedance.ug.sdk.luckycat.api.callback

interface IRewardVideoAdCallback {
    fun onRewardSuccess(rewardData: RewardData)
    fun onRewardFail(errorCode: Int, errorMsg: String?, sdkErrorCode: Int = -1)
}
