/*
 * Reward callback that marks the owning ExcitingVideoAdCallback's isAwardAgain as true on success,
 * and ignores failures.
 */
package com.bytedance.ug.sdk.luckycat.impl.common_done_dialog

import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney
import com.bytedance.ug.sdk.luckycat.impl.red.req.IRewardCallback

class ExcitingVideoAdAwardAgainCallback(private val owner: ExcitingVideoAdCallback) : IRewardCallback {
    override fun onSuccess(reward: RewardMoney) {
        owner.isAwardAgain = true
    }

    override fun onFail(errCode: Int, errMsg: String) {
    }

}
