/*
 * Implements the bridge call "luckycatIsLogin", answering the web page with is_login set to 1 when
 * LuckyCatConfigManager reports a logged-in user and 0 otherwise.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.utils.Logger
import org.json.JSONException

class IsLoginMethod : XCoreBridgeMethod() {

    override val name = "luckycatIsLogin"

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        Logger.d("js-bridge", "${name} called with params $params")

        val data = mutableMapOf<String, Any>()

        try {
            // The login flag is sent as an integer rather than a boolean.
            data["is_login"] = if (LuckyCatConfigManager.getInstance().isLogin) 1 else 0
            onSuccess(callback, data, "success")
        } catch (e: JSONException) {
            // A failure here uses code 0, and the message is empty when the exception carries
            // none.
            onFailure(callback, 0, e.message ?: "")
        }
    }
}
