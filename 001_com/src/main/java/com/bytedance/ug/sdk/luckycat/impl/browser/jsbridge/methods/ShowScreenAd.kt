/*
 * Shows a screen video ad and reports the final outcome through the JS callback itself. It answers
 * success when the ad manager calls onSuccess, or failure with the manager's code and message. The
 * context, webview and activity are looked up in that order, and the first one missing ends the
 * call with code 0. The path of the page's URL is passed to the ad manager with the activity.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.sdk.luckycat.api.callback.IViewListener
import com.bytedance.ug.sdk.luckycat.impl.manager.ILuckyCatAdCallback
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatAdManager
import com.bytedance.ug.sdk.luckycat.utils.Logger

class ShowScreenAd : XCoreBridgeMethod() {
    override val name: String get() {
        return "luckycatShowScreenAd"
    }

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        Logger.d("js-bridge", "${this.name} called with params $params")
        val context = contextProviderFactory?.provideInstance(Context::class.java) ?: run {
            onFailure(callback, 0, "context not provided in host")
            return
        }
        val webview = contextProviderFactory?.provideInstance(IViewListener::class.java)?.webview
            ?: run {
                onFailure(callback, 0, "webview not provided in host")
                return
            }
        val activity = contextProviderFactory?.provideInstance(Activity::class.java) ?: run {
            onFailure(callback, 0, "activity not provided in host")
            return
        }

        // The bridge callback is answered later from this listener, not when handle returns.
        // onAdShow and onAdClose do nothing, so the page hears nothing when the ad shows or
        // closes.
        LuckyCatAdManager.startScreenVideo(activity, object : ILuckyCatAdCallback {
            override fun onSuccess() {
                val data = mutableMapOf<String, Any>()
                // Qualified so the call reaches the bridge method's onSuccess and not the
                // listener's own onSuccess.
                this@ShowScreenAd.onSuccess(callback, data, "success")
            }

            override fun onFail(code: Int, msg: String) {
                this@ShowScreenAd.onFailure(callback, code, msg)
            }

            override fun onAdShow() {}

            override fun onAdClose() {}
        }, getPath(webview.url))
    }

    private fun getPath(url: String?): String? {
        var path: String? = null
        try {
            val uri = Uri.parse(url)
            path = uri.path
        } catch (e: Exception) {
        }
        return path
    }
}
