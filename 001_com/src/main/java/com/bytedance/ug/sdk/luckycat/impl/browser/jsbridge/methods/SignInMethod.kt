/*
 * Handles the "signIn" bridge call. It ignores its params, asks the red dot manager to request the
 * "signIn" red dot, and replies success with an empty map at once, without waiting for that
 * request.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.sdk.luckycat.impl.reddot.RedDotManager

class SignInMethod : XCoreBridgeMethod() {
    override val name: String get() {
        return "signIn"
    }

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        val data = mutableMapOf<String, Any>()
        RedDotManager.getInstance().requestRedDot("signIn")
        onSuccess(callback, data, "success")
    }
}
