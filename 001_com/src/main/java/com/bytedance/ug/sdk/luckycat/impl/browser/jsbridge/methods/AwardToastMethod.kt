/*
 * Implements the awardToast bridge call, which shows the text parameter as a toast through
 * LuckyCatConfigManager, using a Context supplied by the host's context provider.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import android.content.Context
import android.text.TextUtils
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.utils.Logger

class AwardToastMethod : XCoreBridgeMethod() {
    override val name: String
        get() = "awardToast"

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        Logger.d("js-bridge", "$name called with params $params")
        val contextProviderFactory = this.contextProviderFactory
        // A missing provider and a provider that yields no Context both fail with the same
        // message, before the text is read.
        if (contextProviderFactory == null) {
            onFailure(callback, 0, "context not provided in host")
            return
        }
        val context = contextProviderFactory.provideInstance(Context::class.java)
        if (context == null) {
            onFailure(callback, 0, "context not provided in host")
            return
        }
        val text = params.getString("text")
        // An empty or absent text shows no toast but still reports success, so callers cannot tell
        // whether anything was shown.
        if (!TextUtils.isEmpty(text) && context != null) {
            LuckyCatConfigManager.getInstance().showToast(context, text)
        }
        onSuccess(callback, LinkedHashMap<String, Any>(), "success")
    }
}
