/*
 * Receives getReward's outcome: parsed RewardMoney on success, otherwise error code and message.
 */
package com.bytedance.ug.sdk.luckycat.impl.red.req

import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney

interface IRewardCallback {

    fun onSuccess(reward: RewardMoney)

    fun onFail(errCode: Int, errMsg: String)
}
