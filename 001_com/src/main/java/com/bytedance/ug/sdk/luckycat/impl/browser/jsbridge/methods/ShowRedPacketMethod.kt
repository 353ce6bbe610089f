/*
 * Bridge call that asks RedManager to show a red packet for a web page, after checking that the
 * page is still attached and visible. It needs a LuckycatBrowserPage and an IViewListener with a
 * non-null webview. The request gets a WeakRedCallback built from weak references to this method
 * and the WebView, plus the caller's callback. Attach and visibility failures do not use
 * onFailure; they finish through luckycatRedPacketEnd with a success reply that carries an
 * end_status string.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import android.webkit.WebView
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.sdk.luckycat.api.callback.IViewListener
import com.bytedance.ug.sdk.luckycat.api.redpacket.IRedCallback
import com.bytedance.ug.sdk.luckycat.api.redpacket.RedManager
import com.bytedance.ug.sdk.luckycat.impl.browser.page.LuckycatBrowserPage
import com.bytedance.ug.sdk.luckycat.utils.Logger
import java.lang.ref.WeakReference

class ShowRedPacketMethod : XCoreBridgeMethod() {
    override val name: String
        get() = "luckycatShowRedPacket"
    private var mCallback: IRedCallback? = null
    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        Logger.d("js-bridge", "$name called with params $params")
        contextProviderFactory?.provideInstance(LuckycatBrowserPage::class.java)?.let { page ->
            var messageReadKey = params.getString("message_read_key")
            var forceShow = params.getBoolean("force")
            var rawAmount = params.getInt("amount")
            // Zero or negative amounts become null, so RedManager gets no amount: 0 gives null, 5
            // gives 5.
            var amount = if (rawAmount > 0) rawAmount else null
            contextProviderFactory?.provideInstance(IViewListener::class.java)?.let {
                val webView = it.webview
                webView?.let {
                    val webViewRef = WeakReference<WebView>(it)
                    // 页面是否还attach?
                    if (!page.isAttached) {
                        luckycatRedPacketEnd(this, callback, it, "FAIL_PAGE_NO_ATTACH")
                        return
                    }
                    // 页面不可见
                    if (page.currentVisibility != 1) {
                        // Any currentVisibility other than 1 ends the call here with
                        // FAIL_PAGE_INVISIBLE.
                        luckycatRedPacketEnd(this, callback, it, "FAIL_PAGE_INVISIBLE")
                        return
                    }
                    RedManager.tryShowRedpacketByJs(
                        messageReadKey,
                        WeakRedCallback(WeakReference(this), callback, webViewRef),
                        forceShow,
                        amount
                    )
                } ?: run {
                    onFailure(callback, 0, "webview not provided in host")
                }
            } ?: run {
                // This uses the same message as the null-webview case, so the page cannot tell a
                // missing IViewListener from a missing webview.
                onFailure(callback, 0, "webview not provided in host")
            }
        } ?: run {
            onFailure(callback, 0, "page not provided in host")
        }
    }
}
