/*
 * Handles the "luckycatToast" bridge call. It shows the page's "text" param as a toast through the
 * config manager, using the host context, and then replies success with an empty map. If the
 * context is missing, the call fails with code 0 before any toast is shown.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import android.content.Context
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.utils.Logger

class ToastMethod : XCoreBridgeMethod() {
    override val name: String get() {
        return "luckycatToast"
    }

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        Logger.d("js-bridge", "${this.name} called with params $params")
        val context = contextProviderFactory?.provideInstance(Context::class.java) ?: run {
            onFailure(callback, 0, "context not provided in host")
            return
        }
        // The text is passed on unchecked, so the reply is success whatever value it holds.
        val text = params.getString("text")
        LuckyCatConfigManager.getInstance().showToast(context, text)
        val data = mutableMapOf<String, Any>()
        onSuccess(callback, data, "success")
    }
}
