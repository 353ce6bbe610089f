/*
 * Holds reward-related extras sent with a task update; the companion constants give the callback
 * reward type codes and the reward kind strings.
 */
package com.bytedance.ug.sdk.luckycat.api.custom_task

import org.json.JSONObject

data class TaskExtra(
    var callbackRewardType: Int,
    var cpm: Int,
    var amount: Int,
    var ritId: String? = REWARD_DEFAULT,
    var rewardType: String? = REWARD_DEFAULT,
    var isSubRit: Boolean? = null,
    var tokenExtra: JSONObject? = null
) {
    companion object {
        const val CALLBACK_REWARD_TYPE_GOLD = 1
        const val CALLBACK_REWARD_TYPE_CPM = 2
        const val CALLBACK_REWARD_TYPE_NONE = 0

        /**
         * ritId and rewardType default to this empty value.
         */
        const val REWARD_DEFAULT = ""
        const val REWARD_RMB = "rmb"
        const val REWARD_GOLD = "gold"
    }

}
