/*
 * Implements the broadcast bridge call. It converts the data map to a JSONObject and acts on two
 * event names by notifying LuckyCatManager of reward changes or task rewards. It then forwards
 * every event, handled or not, to LuckyCatConfigManager.onJsbBroadcast before reporting success.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.utils.XReadableJSONUtils
import com.bytedance.ug.sdk.luckycat.api.callback.CurrentRewardData
import com.bytedance.ug.sdk.luckycat.api.model.TaskReward
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatManager
import com.bytedance.ug.sdk.luckycat.utils.Logger
import org.json.JSONObject

class BroadcastMethod : XCoreBridgeMethod() {
    override val name: String
        get() = "broadcast"

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        val eventName = params.getString("eventName")
        val map = params.getMap("data")
        // Stays null when no data map was sent, which selects the fallback values below.
        var data: JSONObject? = null
        if (map != null) {
            data = XReadableJSONUtils.xReadableMapToJSONObject(map)
        }
        Logger.d("js-bridge", "luckycatPublishEvent  $eventName  $data ")
        when (eventName) {
            "notify_reward_change" -> {
                // The fallbacks apply only when data is null; a data object lacking a key yields
                // optBoolean false and optInt 0 instead. For example, {"coin":5} gives
                // needQueryReward false, coin 5, cash 0 and display_gold 0, while no data at all
                // gives true, 0, 0, -1, -1.
                val needQueryReward = data?.optBoolean(
                    "is_need_query_reward") ?: true
                val coin = data?.optInt("coin") ?: 0
                val cash = data?.optInt("cash") ?: 0
                val displayGold =
                    data?.optInt("display_gold") ?: -1
                val displayRmb =
                    data?.optInt("display_rmb") ?: -1
                LuckyCatManager.getInstance().notifyRewardChange(
                    needQueryReward,
                    CurrentRewardData(
                        coin,
                        cash,
                        displayGold,
                        displayRmb
                    )
                )
            }

            "custom_task_reward" -> {
                val taskKey = data?.optString("task_key") ?: ""
                val rewardTypeStr =
                    data?.optString("reward_type") ?: ""
                val rewardAmount = data?.optInt("reward_amount") ?: 0

                // A missing task_key or reward_type reads as an empty string, so the reward
                // notification is skipped. An absent reward_amount still becomes 0.
                if (taskKey.isNotEmpty() && rewardTypeStr.isNotEmpty()) {
                    val taskReward = TaskReward(taskKey, rewardTypeStr, rewardAmount)
                    LuckyCatManager.getInstance().notifyTaskReward(taskReward)
                }
            }
        }
        LuckyCatConfigManager.getInstance().onJsbBroadcast(eventName, data)
        onSuccess(callback, LinkedHashMap<String, Any>(), "success")
    }
}
