/*
 * Handles a web-page bridge call that loads a rewarded video ad. It checks, in order, that the
 * host supplies a Context and a webview, that the params carry a "data" map, and that this map has
 * a non-empty "ad_rit". Each failed check replies once with its own code and then returns. When
 * every check passes, it hands the context, the rit and the whole data JSON to the config manager
 * singleton's loadExcitingVideoAd, and relays that callback's outcome through the same bridge
 * callback.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import android.content.Context
import android.text.TextUtils
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.utils.XReadableJSONUtils
import com.bytedance.ug.sdk.luckycat.api.callback.IRewardVideoAdCallback
import com.bytedance.ug.sdk.luckycat.api.callback.IViewListener
import com.bytedance.ug.sdk.luckycat.api.callback.RewardData
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.utils.Logger
import org.json.JSONException

class LoadRewardVideoAdMethodV2 : XCoreBridgeMethod() {
    override val name: String get() {
        return "luckycatLoadRewardVideoAd"
    }

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        Logger.d("js-bridge", "$name called with params $params")
        // The Context is looked up first, so a missing context is reported even when data is also
        // absent; it shares failure code 0 with the missing-webview case.
        val context = contextProviderFactory?.provideInstance(Context::class.java) ?: run {
            onFailure(callback, 0, "context not provided in host")
            return
        }

        // A missing "data" key leaves data null. The map is turned into a JSONObject so it can be
        // passed on whole to the ad loader.
        val data = params.getMap("data")?.let { XReadableJSONUtils.xReadableMapToJSONObject(it) }
        // The webview is only checked for presence; it is not passed to the ad loader.
        val webView = this.contextProviderFactory?.provideInstance(IViewListener::class.java)?.webview
        if (webView == null) {
            onFailure(callback, 0, "webview not provided in host")
            return
        }
        // Code 2 with error_code 90031 tells an absent data map apart from an empty rit, which
        // gets code 3 and 90012, though both carry error_msg "input_params_empty".
        if (data == null) {
            val errJsonObject: MutableMap<String, Any?> = mutableMapOf()
            try {
                errJsonObject["error_code"] = 90031
                errJsonObject["error_msg"] = "input_params_empty"
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            onFailure(
                callback, 2,
                "data empty", errJsonObject
            )
            return
        }

        // optString gives an empty string for a missing key, so an absent "ad_rit" and a blank one
        // both fall into the check below.
        val ritStr = data.optString("ad_rit")
        if (TextUtils.isEmpty(ritStr)) {
            val errJsonObject: MutableMap<String, Any?> = mutableMapOf()
            try {
                errJsonObject["error_code"] = 90012
                errJsonObject["error_msg"] = "input_params_empty"
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            onFailure(
                callback, 3,
                "failed", errJsonObject
            )
            return
        }
        LuckyCatConfigManager.getInstance()
                .loadExcitingVideoAd(context, ritStr, data, object :
                    IRewardVideoAdCallback {
                    // The success reply only reports whether the ad came from cache, as
                    // "hit_cache". If building or sending it throws, the exception is logged and
                    // no reply is sent.
                    override fun onRewardSuccess(rewardData: RewardData) {
                        try {
                            val hitCache = rewardData.hitCache
                            val jsonObject: MutableMap<String, Any?> = mutableMapOf<String, Any?>().apply {
                                put("hit_cache", hitCache)
                            }
                            onSuccess(callback, jsonObject)
                        } catch (ignore: Exception) {
                            Logger.e("ShowRewardVideoAdMethodV2", ignore.message ?: "reward error")
                        }
                    }

                    // Both the loader's error code and the lower-level sdkErrorCode are forwarded,
                    // and a null errorMsg becomes "" in both the message and "error_msg". Failure
                    // code -1 marks a loader failure, as opposed to the input-check codes 0, 2 and
                    // 3.
                    override fun onRewardFail(errorCode: Int, errorMsg: String?, sdkErrorCode: Int) {
                        try {
                            val errMessage = if (errorMsg != null) errorMsg else ""
                            val errJsonObject: MutableMap<String, Any?> = mutableMapOf<String, Any?>().apply {
                                put("sdk_error_code", sdkErrorCode)
                                put("error_code", errorCode)
                                put("error_msg", errorMsg ?: "")
                            }
                            onFailure(callback, -1, errMessage, errJsonObject)
                        } catch (ignore: Exception) {
                            Logger.e("luckycatLoadRewardVideoAd", ignore.message ?: "reward error")
                        }
                    }
                })
    }
}
