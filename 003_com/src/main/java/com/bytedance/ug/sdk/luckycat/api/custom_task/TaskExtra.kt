package com.bytedance.ug.sdk.luckycat.api.custom_task

import org.json.JSONObject

/**
 * ritId and rewardType default to empty strings and isSubRit to null, so omitted immediacy fields
 * stay blank.
 */
data class TaskExtra(
    // 见 [CALLBACK_REWARD_TYPE_NONE] / [CALLBACK_REWARD_TYPE_GOLD] / [CALLBACK_REWARD_TYPE_CPM]
    var callbackRewardType: Int,
    var cpm: Int,
    var amount: Int,
    // 如果是 RECEIVE_METHOD_IMMEDIACY 需要携带此参数
    var ritId: String? = "",
    // 如果是 RECEIVE_METHOD_IMMEDIACY 需要携带此参数
    var rewardType: String? = "",
    // 如果是 RECEIVE_METHOD_IMMEDIACY 需要携带此参数
    var isSubRit: Boolean? = null,
    var tokenExtra: JSONObject? = null
) {
    companion object {
        // 见 [callbackRewardType]
        // 不给
        const val CALLBACK_REWARD_TYPE_NONE = 0
        // 给 [amount] 个金币
        const val CALLBACK_REWARD_TYPE_GOLD = 1
        // 给 [cpm] 对应的金币
        const val CALLBACK_REWARD_TYPE_CPM = 2

        // [rewardType] 的取值
        const val REWARD_DEFAULT = ""
        /**
         * Compared to rewardType as plain strings; REWARD_DEFAULT matches the empty default.
         */
        const val REWARD_GOLD = "gold"
        // 人民币
        const val REWARD_RMB = "rmb"
    }
}
