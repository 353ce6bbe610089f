// Stand-in for the maker's ByteBridge library: the JS <-> native entry of a WebView.
// A page calls window.LuckyCatJSBridge.call('{"func":NAME,"params":{..},"__callback_id":ID}');
// replies come back as LuckyCatJSBridge._handleMessage({"__msg_type":"callback","__callback_id":ID,"__params":{..}})
// and events as {"__msg_type":"event","__event_id":NAME,"__params":{..}}.
package com.bytedance.sdk.bytebridge.web.conduct

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.bytedance.sdk.bytebridge.base.context.AbsBridgeContext
import com.bytedance.sdk.bytebridge.base.dynamic.JsCallInterceptor
import com.bytedance.sdk.bytebridge.base.result.BridgeSyncResult
import org.json.JSONObject
import java.util.WeakHashMap

interface IJsLoadUrlResult {
    fun loadUrlResult(status: Int, value: String)
}

object JsBridge {
    const val INTERFACE_NAME = "LuckyCatJSBridge"
    private val interceptors = WeakHashMap<WebView, MutableList<JsCallInterceptor>>()
    private val publicEvents = HashSet<String>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun addInterceptor(webView: WebView, interceptor: JsCallInterceptor) {
        synchronized(interceptors) { interceptors.getOrPut(webView) { ArrayList() }.add(interceptor) }
    }

    @JvmStatic
    fun delegateJavaScriptInterface(webView: WebView) {
        webView.addJavascriptInterface(Entry(webView), INTERFACE_NAME)
    }

    @JvmStatic
    fun registerEvent(name: String, privilege: String) {
        synchronized(publicEvents) { publicEvents.add(name) }
    }

    @JvmStatic
    fun sendEvent(name: String, data: JSONObject, webView: WebView) {
        sendEvent(name, data, webView, null)
    }

    @JvmStatic
    fun sendEvent(name: String, data: JSONObject, webView: WebView, result: IJsLoadUrlResult?) {
        if (!synchronized(publicEvents) { publicEvents.contains(name) }) {
            result?.loadUrlResult(0, "event not registered: $name")
            return
        }
        val message = JSONObject().put("__msg_type", "event").put("__event_id", name).put("__params", data)
        send(webView, message)
        result?.loadUrlResult(1, message.toString())
    }

    private fun send(webView: WebView, message: JSONObject) {
        val script = "$INTERFACE_NAME._handleMessage($message)"
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, null)
        } else {
            mainHandler.post { webView.evaluateJavascript(script, null) }
        }
    }

    class Entry(private val webView: WebView) {
        /** The page's call; returns false when no method of that name is registered. */
        @JavascriptInterface
        fun call(message: String): Boolean {
            val json = JSONObject(message)
            val callbackId = json.optString("__callback_id")
            val context = object : AbsBridgeContext(json.optString("func"), callbackId) {
                override fun monitorAndCallback(result: BridgeSyncResult) {
                    send(webView, JSONObject().put("__msg_type", "callback").put("__callback_id", callbackId).put("__params", result.data))
                }
            }
            val list = synchronized(interceptors) { interceptors[webView]?.toList() } ?: emptyList()
            if (list.any { it.intercept(json.optJSONObject("params"), context) }) {
                return true
            }
            context.monitorAndCallback(BridgeSyncResult.createSyncResult(
                JSONObject().put("code", -2).put("message", "method not found: ${context.name}")))
            return false
        }
    }
}
