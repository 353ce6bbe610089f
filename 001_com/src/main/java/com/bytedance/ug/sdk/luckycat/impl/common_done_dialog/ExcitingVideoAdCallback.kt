/*
 * Turns the result of a reward video ad started from a CommonDoneDialog into a reward request or a
 * failure message. A success with result code 2 asks GetRewardApi for the reward on the dialog's
 * ad task key, choosing a first-award or award-again request by the flag in the reward data. Two
 * volatile flags, not set here, let each kind of request be skipped once set. A failure shows a
 * toast and logs the details.
 */
package com.bytedance.ug.sdk.luckycat.impl.common_done_dialog

import com.bytedance.ug.sdk.luckycat.api.callback.IRewardVideoAdCallback
import com.bytedance.ug.sdk.luckycat.api.callback.RewardData
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.red.req.GetRewardApi
import com.bytedance.ug.sdk.luckycat.utils.Logger
import org.json.JSONException
import org.json.JSONObject

class ExcitingVideoAdCallback(private val dialog: CommonDoneDialog, private val extra: JSONObject) :
    IRewardVideoAdCallback {


    /**
     * When true, first-award requests are skipped; volatile so a write on another thread is seen
     * here.
     */
    @Volatile
    var isAward = false

    @Volatile
    var isAwardAgain = false

    override fun onRewardSuccess(rewardData: RewardData) {
        val resultCode = rewardData.resultCode

        // Any other result code is ignored.
        if (resultCode == 2) {
            if (!rewardData.isAwardAgain) {
                //非重复发奖
                if (isAward) {
                    return
                }
                // mRedModel is force-unwrapped, so a null model throws here.
                GetRewardApi.getReward(dialog.mRedModel!!.adTaskKey, extra, false, ExcitingVideoAdAwardCallback(this))
            } else {
                if (isAwardAgain) {
                    return
                }
                GetRewardApi.getReward(dialog.mRedModel!!.adTaskKey, extra, true, ExcitingVideoAdAwardAgainCallback(this))
            }
        }
    }

    override fun onRewardFail(errorCode: Int, errorMsg: String?, sdkErrorCode: Int) {
        // This JSON is only logged, never sent.
        val error = JSONObject()
        try {
            error.put("error_code", errorCode)
            error.put("error_msg", "start exciting video ad error")
            error.put("detail_error_sdk", sdkErrorCode)
            error.put("detail_error_msg", errorMsg)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        LuckyCatConfigManager.getInstance().showToast(dialog.context, "播放失败，请稍后重试")
        Logger.e("CommonDoneDialog", "start exciting video ad error, error info = $error")
    }
}
