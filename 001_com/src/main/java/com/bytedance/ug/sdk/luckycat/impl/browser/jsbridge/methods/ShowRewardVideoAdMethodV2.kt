/*
 * Starts a reward video ad from a web page. It gets the host activity and webview from the context
 * provider, checks the "data" map and its ad_rit, and passes them to the config manager. It then
 * answers the JS caller at once. That answer only means the ad was requested. The ad's outcome
 * reaches the page later as "rewardAdVideoStatusChange" events sent to the same webview. Failure
 * codes are 0 for a missing host object, 2 for missing data and 3 for an empty ad_rit.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import android.app.Activity
import android.text.TextUtils
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.utils.XReadableJSONUtils
import com.bytedance.sdk.bytebridge.web.conduct.JsBridge
import com.bytedance.ug.sdk.luckycat.api.callback.IRewardVideoAdCallback
import com.bytedance.ug.sdk.luckycat.api.callback.IViewListener
import com.bytedance.ug.sdk.luckycat.api.callback.RewardData
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.utils.Logger
import org.json.JSONException
import org.json.JSONObject

class ShowRewardVideoAdMethodV2 : XCoreBridgeMethod() {
    override val name: String get() {
        return "luckycatShowRewardVideoAd"
    }

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        Logger.d("js-bridge", "${this.name} called with params $params")
        // The activity and webview lookups run before the data check, so a missing webview is
        // reported with code 0 even when data is also missing.
        val activity = contextProviderFactory?.provideInstance(Activity::class.java)
            ?: run {
                onFailure(callback, 0, "activity not provided in host")
                return
            }
        // The map is converted to a JSONObject so it can be passed to the ad call and later placed
        // inside the success event.
        val jsonObj = params.getMap("data")?.let { XReadableJSONUtils.xReadableMapToJSONObject(it) }
        val webview = contextProviderFactory?.provideInstance(IViewListener::class.java)?.webview
            ?: run {
                onFailure(callback, 0, "webview not provided in host")
                return
            }
        if (jsonObj == null) {
            val error = mutableMapOf<String, Any>()
            try {
                error["error_code"] = 90031
                error["error_msg"] = "input_params_empty"
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            onFailure(callback, 2, "data empty", error)
            return
        }

        // optString yields an empty string for a missing key, so this check catches both an absent
        // and an empty ad_rit.
        val adRit = jsonObj.optString("ad_rit")
        if (TextUtils.isEmpty(adRit)) {
            val error = mutableMapOf<String, Any>()
            try {
                error["error_code"] = 90012
                error["error_msg"] = "input_params_empty"
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            onFailure(callback, 3, "failed", error)
            return
        }

        LuckyCatConfigManager.getInstance().startExcitingVideoAdV2(activity,
            adRit,
            jsonObj,
            "task",
            object : IRewardVideoAdCallback {
                // Runs after the ad, not during handle, and pushes its result as an event because
                // the bridge callback has already been answered.
                override fun onRewardSuccess(rewardData: RewardData) {
                    try {
                        val event = "rewardAdVideoStatusChange"
                        val extraMap = JSONObject().apply {
                            // Only result code 2 attaches the request's own jsonObj as "extra",
                            // with is_sub_rit added to that same object. For example, code 2 with
                            // isAwardAgain true sends extra.is_sub_rit=true, is_award_again=true
                            // and result_code=2.
                            if (rewardData.resultCode == 2) {
                                jsonObj.put("is_sub_rit", rewardData.isAwardAgain)
                                put("extra", jsonObj)
                            }
                            put("is_new_version", true)
                            put("is_award_again", rewardData.isAwardAgain)
                            put("result_code", rewardData.resultCode)
                            put("hit_cache", rewardData.hitCache)
                        }
                        JsBridge.sendEvent(event, extraMap, webview)
                    } catch (ignore: Exception) {
                        Logger.e("ShowRewardVideoAdMethodV2", ignore.message ?: "reward error")
                    }
                }

                // Uses the same event name as success, so the page tells the two apart by the
                // keys: error_code and sdk_error_code here, result_code on success. A null message
                // is sent as an empty string.
                override fun onRewardFail(errorCode: Int, errorMsg: String?, sdkErrorCode: Int) {
                    try {
                        val event = "rewardAdVideoStatusChange"
                        val resultMap = JSONObject().apply {
                            put("sdk_error_code", sdkErrorCode)
                            put("error_code", errorCode)
                            put("error_msg", errorMsg ?: "")
                        }
                        JsBridge.sendEvent(event, resultMap, webview)
                    } catch (ignore: Exception) {
                        Logger.e("ShowRewardVideoAdMethodV2", ignore.message ?: "reward error")
                    }
                }
            })

        // is_new_version in the immediate reply tells the page that the outcome will arrive
        // through status events.
        val data = mutableMapOf<String, Any>()
        data["is_new_version"] = true
        onSuccess(callback, data, "success")
    }
}
