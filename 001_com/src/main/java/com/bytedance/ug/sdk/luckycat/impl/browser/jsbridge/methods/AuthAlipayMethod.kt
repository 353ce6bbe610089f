/*
 * Implements the luckycatAuthAlipay bridge call. It fails straight away when the Alipay package is
 * not installed. Otherwise it passes the auth_info string to LuckyCatConfigManager.authAlipay from
 * a runnable handed to ThreadPlus, and relays the IAuthCallback outcome back to JavaScript.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.sdk.luckycat.api.callback.IAuthCallback
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.network.thread.ThreadPlus
import com.bytedance.ug.sdk.luckycat.impl.utils.ToolUtils
import com.bytedance.ug.sdk.luckycat.utils.Logger
import org.json.JSONException
import org.json.JSONObject

class AuthAlipayMethod : XCoreBridgeMethod() {
    override val name: String
        get() = "luckycatAuthAlipay"

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        Logger.d("js-bridge", "$name called with params $params")
        val authInfo = params.getString("auth_info")
        // The install check comes first, so no authorization is attempted without the app. The
        // early failure carries its own error_code and error_msg in the result map and returns
        // before any work is submitted.
        if (!ToolUtils.isInstalledApp("com.eg.android.AlipayGphone")) {
            val result: MutableMap<String, Any> = LinkedHashMap()
            try {
                result["error_code"] = 90021
                result["error_msg"] = "wx_not_install"
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            onFailure(callback, 0, "", result)
            return
        }

        ThreadPlus.submitRunnable {
            LuckyCatConfigManager.getInstance().authAlipay(authInfo, object : IAuthCallback {
                // Every top-level key of the returned JSONObject is copied unchanged into the
                // result map in iteration order. Nested JSONObject or JSONArray values are not
                // converted.
                override fun onSuccess(result: JSONObject) {
                    val resultMap: MutableMap<String, Any> = LinkedHashMap()
                    val keys = result.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val o = result[key]
                        resultMap[key] = o
                    }
                    onSuccess(callback, resultMap)
                }

                // The manager's error code and message travel in the result map, while the
                // bridge-level failure itself uses code 0 and an empty message.
                override fun onFailed(errCode: Int, errMsg: String) {
                    val result: MutableMap<String, Any> = LinkedHashMap()
                    try {
                        result["error_code"] = errCode
                        result["error_msg"] = errMsg
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    onFailure(callback, 0, "", result)
                }
            })
        }
    }
}
