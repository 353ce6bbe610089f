/*
 * Implements the luckycatAuthWX bridge call, the WeChat counterpart of the Alipay flow. It checks
 * that the WeChat package is installed, then calls LuckyCatConfigManager.authWechat from a
 * runnable handed to ThreadPlus and relays the IAuthCallback result to JavaScript. Unlike the
 * Alipay call, it reads no parameters from params.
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

class AuthWXMethod : XCoreBridgeMethod() {
    override val name: String
        get() = "luckycatAuthWX"

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        Logger.d("js-bridge", "$name called with params $params")

        // Without the WeChat package installed, the call fails at once with error_code and
        // error_msg in the result map, and nothing is submitted to ThreadPlus.
        if (!ToolUtils.isInstalledApp("com.tencent.mm")) {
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

        ThreadPlus.submitRunnable(object : Runnable {
            override fun run() {
                LuckyCatConfigManager.getInstance().authWechat(object : IAuthCallback {
                    // Copies each top-level key of the JSONObject unchanged into an
                    // insertion-ordered map, so JavaScript sees the same fields the manager
                    // returned.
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

                    // Bridge failure is always code 0 with an empty message. The manager's errCode
                    // and errMsg are only visible inside the result map.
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
        })
    }
}
