/*
 * Exchanges an authorization code for access and refresh tokens and reports the outcome on the
 * main thread. run does a GET to the configured token URL with the code as a query parameter, then
 * checks the result in order: null response, non-200 status, empty body, API-level failure,
 * missing data object, missing token fields. Each failed check posts one onFailure with its own
 * code and returns. Only when all checks pass is onSuccess posted with a WXTokenData. Any
 * exception, including malformed JSON, ends in onFailure with code 90003.
 */
package com.bytedance.ug.sdk.luckycat.impl.network.request

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.bytedance.ug.sdk.luckycat.api.model.NetResponse
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.utils.RedPacketApiUtils
import com.bytedance.ug.sdk.luckycat.impl.wxauth.WXTokenData
import com.bytedance.ug.sdk.luckycat.impl.wxauth.WXTokenHelper
import com.bytedance.ug.sdk.luckycat.utils.Logger
import org.json.JSONObject

class GetWXTokenRequest(private val authCode: String, val callback: WXTokenHelper.Callback?) : Runnable {

    /**
     * Bound to the main looper so every callback runs on the UI thread, whichever thread executes
     * run.
     */
    val handler = Handler(Looper.getMainLooper())
    companion object {
        private const val TAG = "GetWXTokenRequest"
    }

    override fun run() {
        try {
            val url = LuckyCatConfigManager.getInstance().wxTokenUrl + "?weixin_code=" + authCode
            val response: NetResponse? = LuckyCatConfigManager.getInstance().executeGet(20 * 1024, url, null)

            // executeGet may return null here, so this is checked before the response's fields are
            // touched.
            if (response == null) {
                Logger.i(TAG, "response is null")
                handler.post {
                    callback?.onFailure(90110, "response is null")
                }
                return
            }

            // The HTTP status itself becomes the error code; for example, a 500 response is
            // reported as onFailure(500, "response error").
            if (response.code != 200) {
                Logger.i(TAG, "response error, errCode = " + response.code)
                handler.post { callback?.onFailure(response.code, "response error") }
                return
            }
            if (TextUtils.isEmpty(response.content)) {
                Logger.i(TAG, "response.content is null")
                handler.post { callback?.onFailure(90001, "response content empty") }
                return
            }
            val res = JSONObject(response.content)
            // A 200 response can still be an API failure, as decided by isApiSuccess. If err_no or
            // err_tips are absent, optInt and optString fall back to 0 and an empty string.
            if (!RedPacketApiUtils.isApiSuccess(res)) {
                val errCode = res.optInt("err_no")
                val msg = res.optString("err_tips")
                Logger.i(TAG, "response errcode = $errCode, msg = $msg")
                handler.post{
                    callback?.onFailure(errCode, msg)
                }
                return
            }

            Logger.i(TAG, "GetWXTokenRequest : response received")
            val data: JSONObject? = res.optJSONObject("data")
            if (data != null) {

                val accessToken = data.optString("access_token")
                val refreshToken = data.optString("refresh_token")
                val openId = data.optString("openid")
                // optString returns an empty string for a missing key, so an absent field fails
                // these checks just as an empty one does.
                if (!accessToken.isNullOrEmpty() && !refreshToken.isNullOrEmpty() && !openId.isNullOrEmpty()) {
                    handler.post {
                        // Only the three tokens are read from this response. The remaining
                        // WXTokenData arguments are fixed zeros and empty strings.
                        callback?.onSuccess(WXTokenData(0, "", accessToken, 0, refreshToken, openId, ""))
                    }
                } else {
                    Logger.i(TAG, "data is null, accessToken empty = ${accessToken.isNullOrEmpty()}, refreshToken empty = ${refreshToken.isNullOrEmpty()}, openId = $openId")
                    handler.post { callback?.onFailure(90031, "data is null or empty.") }
                }
            } else {
                Logger.i(TAG, "GetWXTokenRequest data is null")
                handler.post { callback?.onFailure(90002, "data null") }
            }

        } catch (e: Exception) {
            // Reached on JSON parse errors or any failure inside executeGet. e.toString() carries
            // the exception type and message to the callback.
            Logger.i(TAG, "GetWXTokenRequest error: " + e.message)
            handler.post { callback?.onFailure(90003, e.toString()) }
        }
    }
}
