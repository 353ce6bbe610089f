/*
 * Result of checkTaskReward: a CheckRewardResult, or an error code with a nullable message.
 */
package com.bytedance.ug.sdk.luckycat.api.callback

import com.bytedance.ug.sdk.luckycat.api.model.CheckRewardResult

interface ICheckRewardCallback {
    fun onSuccess(checkRewardResult: CheckRewardResult)

    fun onFail(errorCode: Int, errorMsg: String?)
}
