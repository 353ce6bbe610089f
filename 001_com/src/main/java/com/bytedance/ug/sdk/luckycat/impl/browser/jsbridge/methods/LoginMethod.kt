/*
 * Handles a web-page login bridge call. It requires an Activity from the host and stores this
 * callback and method on the shared bridge helper as the pending login. It then starts the config
 * manager's login with "platform" and "enter_from" from the params. When login ends either way,
 * the listener replies through whatever callback the helper holds at that moment, not a captured
 * one, and then clears both pending fields. So if a later login call has overwritten the helper's
 * fields, that later call receives the reply.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import android.app.Activity
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.sdk.luckycat.api.callback.ILoginCallback
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.LuckycatJsBridgeHelper
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.utils.Logger
import org.json.JSONException
import org.json.JSONObject

class LoginMethod : XCoreBridgeMethod() {
    override val name: String get() {
        return "luckycatLogin"
    }

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        Logger.d("js-bridge", "$name called with params $params")
        // Login is started with this Activity. If none is provided, the call fails with code 0
        // before any pending state is set.
        val ctx = contextProviderFactory?.provideInstance(Activity::class.java) ?: run {
            onFailure(callback, 0, "activity not provided in host")
            return
        }
        // If the host provides no helper, no pending state is kept and neither reply is ever sent,
        // since both replies are read from the helper's field.
        val helper = contextProviderFactory?.provideInstance(LuckycatJsBridgeHelper::class.java)
        helper?.mPendingLoginBridgeContext = callback
        helper?.mPendingLoginMethod = this
        val platForm = params.getString("platform")
        val enterFrom = params.getString("enter_from")
        LuckyCatConfigManager.getInstance().login(ctx, platForm, enterFrom, object : ILoginCallback {
            override fun loginSuccess() {
                val successResult = JSONObject()
                try {
                    successResult.put("status", 1)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                helper?.mPendingLoginBridgeContext?.let {
                    // Success replies with an empty map and the message "success".
                    onSuccess(it, mutableMapOf<String, Any>(), "success")
                }
                helper?.mPendingLoginBridgeContext = null
                helper?.mPendingLoginMethod = null
            }

            override fun loginFailed(errCode: Int, errMsg: String?) {
                val errJsonObject: MutableMap<String, Any?> = mutableMapOf()
                try {
                    // Failure places login's own code and message under the detail_ keys along
                    // with status 0, while the bridge code stays 0 with the message "login
                    // failed".
                    errJsonObject["detail_err_code"] = errCode
                    errJsonObject["detail_err_msg"] = errMsg ?: ""
                    errJsonObject["status"] = 0
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                helper?.mPendingLoginBridgeContext?.let {
                    onFailure(it, 0, "login failed", errJsonObject)
                }
                // Clearing right after replying means a pending login callback is answered at most
                // once.
                helper?.mPendingLoginBridgeContext = null
                helper?.mPendingLoginMethod = null
            }
        })
    }
}
