/*
 * Requests an ad task reward through LuckyCatManager and turns the JSON reply into a RewardMoney
 * for an IRewardCallback. getReward logs a request event first. On success the reply goes through
 * getRewardMoney, which uses getMoneyType; on failure the error code and message pass straight
 * through. In both branches the caller's callback runs before the RedPacketMonitor and Track
 * result logs, with code 0 and an empty message recorded for success.
 */
package com.bytedance.ug.sdk.luckycat.impl.red.req

import android.text.TextUtils
import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardCallback
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatManager
import com.bytedance.ug.sdk.luckycat.impl.model.Track
import com.bytedance.ug.sdk.luckycat.impl.red.RedPacketMonitor
import org.json.JSONObject

object GetRewardApi {

    fun getReward(
        taskKey: String,
        data: JSONObject,
        isRewardAgain: Boolean,
        callback: IRewardCallback,
        urlParams: Map<String, String>? = null
    ) {
        logAdTaskDoneRequest(taskKey)
        // The third argument is always true here. isRewardAgain and urlParams are forwarded as
        // given, so urlParams stays null unless supplied.
        LuckyCatManager.getInstance().getExcitingAdReward(
            taskKey,
            data,
            true,
            isRewardAgain,
            urlParams,
            object : IGetRewardCallback {
                override fun onSuccess(data: JSONObject) {
                    val rewardMoney: RewardMoney = getRewardMoney(data)
                    callback.onSuccess(rewardMoney)
                    RedPacketMonitor.logGetRewardApiResult(0, "")
                    logAdTaskDoneResult(taskKey, 0)
                }

                override fun onFailed(errorCode: Int, errorMsg: String) {
                    callback.onFail(errorCode, errorMsg)
                    RedPacketMonitor.logGetRewardApiResult(errorCode, errorMsg)
                    logAdTaskDoneResult(taskKey, errorCode)
                }
            })
    }


    /**
     * Null or empty input falls back to GOLD, while unmatched text gives null. Matching is exact,
     * so "cash" maps to RMB but "Cash" gives null.
     */
    fun getMoneyType(moneyType: String?): MoneyType? {
        if (TextUtils.isEmpty(moneyType)) {
            return MoneyType.GOLD
        }
        return when (moneyType) {
            "rmb", "cash" -> MoneyType.RMB
            "gold", "score" -> MoneyType.GOLD
            else -> null
        }
    }

    fun getRewardMoney(data: JSONObject): RewardMoney {
        // A positive reward_amount wins; otherwise amount is read. So {reward_amount: 0, amount:
        // 5} yields 5, and if both keys are missing the amount is 0. reward_type likewise falls
        // back to amount_type, and if both are absent the type becomes GOLD.
        var amount: Int = data.optInt("reward_amount", 0)
        var moneyTypeStr = data.optString("reward_type")
        if (amount <= 0) {
            amount = data.optInt("amount")
        }
        if (TextUtils.isEmpty(moneyTypeStr)) {
            moneyTypeStr = data.optString("amount_type")
        }
        val moneyType = getMoneyType(moneyTypeStr)
        val content = data.optString("content")
        val rewardMoney = RewardMoney()
        rewardMoney.setMoneyType(moneyType)
        rewardMoney.setAmount(amount)
        rewardMoney.setContent(content)
        rewardMoney.setRawData(data.toString())
        return rewardMoney
    }

    private fun logAdTaskDoneRequest(taskKey: String) {
        Track.log(
            "inspire_ad_task_done_request",
            "task_name" to taskKey,
        )
    }

    internal fun logAdTaskDoneResult(taskKey: String, errCode: Int) {
        Track.log(
            "inspire_ad_task_done_result",
            "task_name" to taskKey,
            "code" to errCode,
        )
    }
}
