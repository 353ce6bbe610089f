/*
 * Renews an access token by sending an app id and a stored refresh token to the token endpoint,
 * then reports the result on the main thread. run builds the URL, lets UrlUtils.appendParams add
 * the optional urlParams, does a GET and reads the tokens from the top-level JSON body. Success
 * needs a non-empty access token, refresh token and openid. The scope and expires_in values are
 * also copied into WXTokenData. An empty body, missing fields and exceptions each post a single
 * onFailure.
 */
package com.bytedance.ug.sdk.luckycat.impl.network.request

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.bytedance.ug.sdk.luckycat.api.model.NetResponse
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.utils.UrlUtils
import com.bytedance.ug.sdk.luckycat.impl.wxauth.WXTokenData
import com.bytedance.ug.sdk.luckycat.impl.wxauth.WXTokenHelper
import com.bytedance.ug.sdk.luckycat.utils.Logger
import org.json.JSONObject

class RefreshWXTokenRequest(private val appId: String,
                            private val refreshToken: String,
                            val callback: WXTokenHelper.Callback?,
                            val urlParams: Map<String, String>? = null
) : Runnable {

    val handler = Handler(Looper.getMainLooper())
    companion object {
        private const val TAG = "RefreshWXTokenRequest"
    }

    override fun run() {
        try {
            val url = UrlUtils.appendParams("https://api.weixin.qq.com/sns/oauth2/refresh_token?" +
                    "appid=$appId&grant_type=refresh_token&refresh_token=$refreshToken", urlParams)
            // The status code is not checked here. An error body goes on to the field checks below
            // and fails there with 90031.
            val response: NetResponse = LuckyCatConfigManager.getInstance().executeGet( url, null)
            if (TextUtils.isEmpty(response.content)) {
                Logger.i(TAG, "response.content is null")
                handler.post { callback?.onFailure(90001, "response empty") }
                return
            }
            Logger.i(TAG, "response received")
            val res = JSONObject(response.content)
            val accessToken = res.optString("access_token")
            // This local shadows the constructor's refreshToken. From here on the name means the
            // newly returned token, and that is the value WXTokenData receives.
            val refreshToken = res.optString("refresh_token")
            val openId = res.optString("openid")
            var scope: String? = null
            var expireTime: Int? = null
            // A missing scope gives an empty string and a missing expires_in gives 0, and those
            // are the values passed on.
            try {
                scope = res.optString("scope")
                expireTime = res.optInt("expires_in")
            } catch (e: Exception) {
                // optional fields, keep them null on failure
            }

            // This is the same three-field rule as the code-exchange request.
            if (!accessToken.isNullOrEmpty() && !refreshToken.isNullOrEmpty() && !openId.isNullOrEmpty()) {
                Logger.i(TAG, "RefreshWXTokenRequest, return success, openId = $openId")
                handler.post {
                    callback?.onSuccess(
                        WXTokenData(0, "", accessToken, expireTime, refreshToken, openId, scope)
                    )
                }
            } else {
                Logger.i(TAG, "RefreshWXTokenRequest, data is null, accessToken empty = ${accessToken.isNullOrEmpty()}, refreshToken empty = ${refreshToken.isNullOrEmpty()}, openId = $openId")
                handler.post { callback?.onFailure(90031, "data is null or empty or parse failed.") }
            }

        } catch (e: Exception) {
            // Catches JSON parse errors and network failures alike and reports them as 90003 with
            // the exception text.
            Logger.i(TAG, "RefreshWXTokenRequest: error: " + e.message)
            handler.post { callback?.onFailure(90003, e.toString()) }
        }
    }
}
