/*
 * Starts step monitoring for a web page, replies with today's step count, then keeps pushing new
 * counts to that page as "luckycatCurrentStepChange" events. The host must supply both an
 * Activity, used only for debug toasts, and a WebView, which sendCurrentStepCount targets. The
 * listener is registered before support is checked, so it is registered even when the reply
 * reports a failure.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import android.app.Activity
import android.webkit.WebView
import android.widget.Toast
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.sdk.bytebridge.web.conduct.JsBridge
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.utils.Logger
import com.bytedance.ug.sdk.stepcounter.api.IPedometerListener
import com.bytedance.ug.sdk.stepcounter.api.PedometerSDK
import org.json.JSONException
import org.json.JSONObject

class RegisterStepListenerMethod : XCoreBridgeMethod() {
    override val name: String
        get() = "luckycatRegisterStepListener"

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        Logger.d("js-bridge", "$name called with params $params")
        val activity = contextProviderFactory?.provideInstance(Activity::class.java)
        activity?.let {
            val webView = contextProviderFactory?.provideInstance(WebView::class.java)
            webView?.let {
                // Every listener update is forwarded to the WebView through sendCurrentStepCount,
                // so counts keep reaching the page after this call's single reply.
                PedometerSDK.startStepMonitor(object : IPedometerListener {
                    override fun getTodaySteps(currentSteps: Int) {
                        sendCurrentStepCount(currentSteps, webView)
                        if (LuckyCatConfigManager.getInstance().isDebug) {
                            Toast.makeText(activity, "当前步数:$currentSteps", Toast.LENGTH_SHORT).show()
                        }
                    }
                })
                val data = mutableMapOf<String, Any>()
                try {
                    // The reply carries the count read at this moment, for example {"count": 200}.
                    // Later changes arrive only as events.
                    data.put("count", PedometerSDK.getTodaySteps())
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                if (LuckyCatConfigManager.getInstance().isDebug) {
                    Toast.makeText(activity, if (PedometerSDK.isSupport()) "支持走路功能" else "不支持走路功能", Toast.LENGTH_SHORT).show()
                }
                // Both branches send the same data map, so an unsupported device still gets the
                // count, but as a failure with code 0.
                if (PedometerSDK.isSupport()) {
                    onSuccess(callback, data, "success")
                } else {
                    onFailure(callback, 0, "success", data)
                }
            } ?: run {
                onFailure(callback, 0, "webview not provided in host")
            }
        } ?: run {
            onFailure(callback, 0, "activity not provided in host")
        }
    }

    /**
     * 返回当前步数,data写成{"count":200}
     *
     * @param currentStep 当前步数
     *
     */
    private fun sendCurrentStepCount(currentStep: Int, webView: WebView) {
        // Builds {"code":1,"data":{"count":n},"message":"success"} and sends it as an event on the
        // given WebView. Any Exception thrown while building or sending is swallowed inside the
        // listener path.
        try {
            val params = JSONObject()
            params.put("code", 1) // 1成功
            val data = JSONObject()
            data.put("count", currentStep)
            params.put("data", data)
            params.put("message", "success")
            val observerEventName = "luckycatCurrentStepChange"
            JsBridge.sendEvent(observerEventName, params, webView)
        } catch (e: Exception) {
        }
    }
}
