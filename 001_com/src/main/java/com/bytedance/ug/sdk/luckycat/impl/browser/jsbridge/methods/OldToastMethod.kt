/*
 * Shows a toast with the page's "text" parameter through LuckyCatConfigManager, using the host
 * Context; it fails only when no Context is provided, and otherwise reports success once showToast
 * returns.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import android.content.Context

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.utils.Logger

class OldToastMethod : XCoreBridgeMethod() {
    override val name = "toast"
    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        Logger.d("js-bridge", name + " called with params " + params)
        val context = contextProviderFactory?.provideInstance(Context::class.java) ?: run {
            onFailure(callback, 0, "context not provided in host")
            return
        }
        val text = params.getString("text")
        LuckyCatConfigManager.getInstance().showToast(context, text)
        onSuccess(callback, mutableMapOf<String, Any>(), "success")
    }
}
