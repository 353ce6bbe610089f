/*
 * Handles luckycatCustomTaskRewardCallback by turning the data map into a TaskReward and passing
 * it to the manager's notifyTaskReward. It then always reports success with an empty map, even
 * when no reward was sent.
 */
package unnamed

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.utils.XReadableJSONUtils
import com.bytedance.ug.sdk.luckycat.api.model.TaskReward
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatManager
import com.bytedance.ug.sdk.luckycat.utils.Logger

@Suppress("unused")
class CustomTaskRewardCallbackMethod : XCoreBridgeMethod() {

    override val name: String get() {
        return "luckycatCustomTaskRewardCallback"
    }

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        Logger.d("js-bridge", "$name called with params $params")

        params.getMap("data")?.let {
            val jsonObject = XReadableJSONUtils.xReadableMapToJSONObject(it)
            jsonObject?.run {
                // optString returns an empty string for a missing key and optInt returns 0, so a
                // missing reward_amount still yields a reward of 0.
                val taskKey = optString("task_key")
                val rewardType = optString("reward_type")
                val rewardAmount = optInt("reward_amount")
                // Both task_key and reward_type are required; a reward missing either one is
                // dropped without any error to the caller.
                if (taskKey.isNotEmpty() && rewardType.isNotEmpty()) {
                    val taskReward =
                        TaskReward(taskKey, rewardType, rewardAmount)
                    LuckyCatManager.getInstance().notifyTaskReward(taskReward)
                }
            }
        }

        onSuccess(callback, mutableMapOf<String, Any>(), "success")
    }
}
