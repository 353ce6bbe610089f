/*
 * Answers "isWechatPaySupport" by reporting whether WXAuth, built for the host context, says its
 * authorization is available, along with a fixed SDK identifier string. It fails only when the
 * host provides no Context; otherwise it always succeeds, and an unavailable authorization is
 * reported as a false flag rather than an error.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import android.content.Context
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.sdk.luckycat.impl.wxauth.WXAuth
import com.bytedance.ug.sdk.luckycat.utils.Logger

class CheckSupportWxAuthMethod : XCoreBridgeMethod() {

    override val name: String = "isWechatPaySupport"

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        Logger.d("WXAuth", "$name called with params $params")
        val context = contextProviderFactory?.provideInstance(Context::class.java)
        if (context == null) {
            onFailure(callback, msg = "context not provided in host")
            return
        }
        // openSdkVersion is a literal string and is not read from the installed SDK at runtime.
        val data = mutableMapOf<String, Any>(
            "isSupport" to WXAuth.getInstance(context).isWxAuthAvailable,
            "openSdkVersion" to "com.tencent.mm.opensdk:wechat-sdk-android:6.8.0"
        )
        onSuccess(callback, data, "success")
    }

}
