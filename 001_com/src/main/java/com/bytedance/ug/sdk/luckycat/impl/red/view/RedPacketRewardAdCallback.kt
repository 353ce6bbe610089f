/*
 * Turns reward-video ad results for the red packet done dialog into reward requests through
 * GetRewardApi, and reports a failed play with a toast and a log line. Two volatile flags keep the
 * first watch and the watch-again apart, so each kind of reward is requested until one request for
 * it succeeds. A failed request leaves its flag false, so a later success callback of the same
 * kind sends the request again.
 */
package com.bytedance.ug.sdk.luckycat.impl.red.view

import com.bytedance.ug.sdk.luckycat.api.callback.IRewardVideoAdCallback
import com.bytedance.ug.sdk.luckycat.api.callback.RewardData
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney
import com.bytedance.ug.sdk.luckycat.api.redpacket.RedManager
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.red.req.GetRewardApi
import com.bytedance.ug.sdk.luckycat.impl.red.req.IRewardCallback
import com.bytedance.ug.sdk.luckycat.utils.Logger
import org.json.JSONException
import org.json.JSONObject

internal class RedPacketRewardAdCallback(private val activity: RedPacketDoneDialogActivity, private val extra: JSONObject) : IRewardVideoAdCallback {

    // 是否发放过奖励
    @Volatile
    var isAward: Boolean = false

    // 是否发放过再次观看奖励
    @Volatile
    var isAwardAgain = false

    override fun onRewardSuccess(rewardData: RewardData) {
        // Only a resultCode of 2 goes on to a reward request; any other code returns without doing
        // anything.
        if (rewardData.resultCode != 2) {
            return
        }
        if (!rewardData.isAwardAgain) {
            if (isAward) {
                return
            }
            // The third argument, false here and true in the watch-again branch, tells
            // GetRewardApi which of the two rewards is requested; mRedModel is read with !!, so a
            // null model throws here.
            GetRewardApi.getReward(activity.mRedModel!!.adTaskKey, extra, false, object : IRewardCallback {
                override fun onSuccess(reward: RewardMoney) {
                    isAward = true
                }
                // Nothing is changed on failure, so isAward stays false and the next qualifying
                // callback retries.
                override fun onFail(errCode: Int, errMsg: String) {

                }
            }, mutableMapOf<String, String>().apply {
                if (RedManager.isFromH5) {
                    put("alralin_luckycat_source", "1")
                }
            })
        } else {
            // 再次观看
            if (isAwardAgain) {
                return
            }
            GetRewardApi.getReward(activity.mRedModel!!.adTaskKey, extra, true, object : IRewardCallback {
                override fun onSuccess(reward: RewardMoney) {
                    // Only this flag is set, so a success here has no effect on the first-watch
                    // reward.
                    isAwardAgain = true
                }
                override fun onFail(errCode: Int, errMsg: String) {

                }
            }, mutableMapOf<String, String>().apply {
                if (RedManager.isFromH5) {
                    put("alralin_luckycat_source", "1")
                }
            })
        }
    }

    override fun onRewardFail(errorCode: Int, errorMsg: String?, sdkErrorCode: Int) {
        // The JSON is built only for the error log below; nothing else receives it.
        val dataJson = JSONObject()
        try {
            dataJson.put("error_code", errorCode)
            // error_msg is always this fixed text, while the ad's own message and SDK code go in
            // the detail_ fields.
            dataJson.put("error_msg", "start exciting video ad error")
            dataJson.put("detail_error_sdk", sdkErrorCode)
            dataJson.put("detail_error_msg", errorMsg)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        LuckyCatConfigManager.getInstance().showToast(activity, "播放失败，请稍后重试")
        Logger.e("CommonDoneDialogActivity", "start exciting video ad error, error info = $dataJson")
    }
}
