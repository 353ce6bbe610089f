/*
 * Opens the page's "url" parameter through LuckyCatConfigManager.openSchema. The URL is checked
 * before the Context is requested, so an empty url fails without touching the host, and the
 * boolean from openSchema alone decides between success and failure.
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

class OpenPageMethod : XCoreBridgeMethod() {
    override val name = "openPage"
    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        Logger.d("js-bridge", name + " called with params " + params)
        val url = params.getString("url")
        // TextUtils.isEmpty treats both null and "" as empty, so a missing key fails here too.
        if (TextUtils.isEmpty(url)) {
            onFailure(callback, 0, "failed")
            return
        }
        // Without a host Context the call fails and openSchema is never reached.
        val context = contextProviderFactory?.provideInstance(Context::class.java) ?: run {
            onFailure(callback, 0, "context not provided in host")
            return
        }
        val isSuccess = LuckyCatConfigManager.getInstance().openSchema(context, url)
        if (isSuccess) {
            onSuccess(callback, mutableMapOf<String, Any>(), "success")
        } else {
            onFailure(callback, 0, "failed")
        }
    }
}
