/*
 * Forwards the end of a red-packet dialog flow back to the page, holding the bridge method and
 * WebView only through weak references so this callback does not keep them alive. Show, dismiss,
 * close, click and open events do nothing. onEnd logs the status name and passes it to
 * luckycatRedPacketEnd. The event is silently dropped if either reference has already been
 * cleared.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import android.webkit.WebView
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.sdk.luckycat.api.redpacket.DialogType
import com.bytedance.ug.sdk.luckycat.api.redpacket.EndStatus
import com.bytedance.ug.sdk.luckycat.api.redpacket.IRedCallback
import com.bytedance.ug.sdk.luckycat.utils.Logger
import java.lang.ref.WeakReference

class WeakRedCallback(
    val methodRef: WeakReference<XCoreBridgeMethod>,
    val callback: XBridgeMethod.Callback,
    val webviewRef: WeakReference<WebView>
) : IRedCallback {
    override fun onShow(type: DialogType) {
    }

    override fun onDismiss(type: DialogType) {
    }

    override fun onCloseClick(type: DialogType) {
    }

    override fun onClick(type: DialogType, action: String) {
    }

    override fun onOpenClick() {
    }

    override fun onEnd(status: EndStatus) {
        val statusName = status.name
        Logger.d("js-bridge", "luckycatRedPacketEnd: $statusName")
        // The WebView is checked before the method; both must still be reachable for the result to
        // be delivered.
        val webView = webviewRef.get();
        if (webView != null) {
            val method = methodRef.get();
            if (method != null) {
                luckycatRedPacketEnd(method, callback, webView, statusName)
            }
        }
    }
}
