/*
 * Exposes a JavaScript bridge call that makes an HTTP request for the web page and returns the
 * result. The handler first requires a host Context and a "data" map, then reads method, url,
 * params and body_content_type from it and hands them to SafeHttpRequest on ThreadPlus. The bridge
 * callback is answered later from that request's own callback, not from handle itself.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import android.content.Context

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.utils.XReadableJSONUtils
import com.bytedance.ug.sdk.luckycat.impl.network.request.SafeHttpRequest
import com.bytedance.ug.sdk.luckycat.impl.network.thread.ThreadPlus
import com.bytedance.ug.sdk.luckycat.utils.Logger

import org.json.JSONObject

class NetworkMethod : XCoreBridgeMethod() {
    override val name = "luckycatRequestNetwork"
    override val access = XBridgeMethod.Access.PUBLIC
    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        val context: Context
        // Without a host Context the call fails at once with code 0 and no request is sent.
        context = contextProviderFactory?.provideInstance(Context::class.java) ?: run {
            onFailure(callback, 0, "context not provided in host")
            return
        }
        // The "data" map is turned into a JSONObject, so the optString reads below give "" for any
        // missing key rather than null.
        val data = params.getMap("data")?.let { XReadableJSONUtils.xReadableMapToJSONObject(it) } ?: run {
            onFailure(callback, 0, "data empty")
            return
        }
        val method = data.optString("method")
        val url = data.optString("url")
        val paramsStr = data.optString("params")

        val bodyContentType = data.optString("body_content_type")
        Logger.d("js-bridge", """$name called with params url=$url, method=$method, params=$paramsStr, content_type=$bodyContentType""")
        // The request runs off the calling thread, so handle returns before either callback branch
        // below fires.
        ThreadPlus.submitRunnable(SafeHttpRequest(url, method, paramsStr, bodyContentType, object : SafeHttpRequest.ISafeHttRequestCallback {
            override fun onSuccess(response: String) {
                try {
                    // The response must parse as a JSON object to go into res_data; any other body
                    // throws and is reported through onFailure with the exception's text.
                    onSuccess(callback, mutableMapOf<String, Any>().apply {
                        put("error_code", 200)
                        put("error_message", "success")
                        put("res_data", JSONObject(response))
                    })
                    Logger.d("js-bridge", name + " onsuccess " + response)
                } catch (throwable: Throwable) {
                    onFailure(callback, 0, "$throwable")
                }
            }

            override fun onFailed(status: Int, msg: String) {
                Logger.d("js-bridge", """$name onFail $status $msg""")
                // The bridge code stays 0, while the HTTP status and message go back in the extra
                // map under error_code and error_message.
                onFailure(callback, 0, "request failed", mutableMapOf<String, Any>().apply {
                    put("error_code", status)
                    put("error_message", msg)
                })
            }
        }))
    }
}
