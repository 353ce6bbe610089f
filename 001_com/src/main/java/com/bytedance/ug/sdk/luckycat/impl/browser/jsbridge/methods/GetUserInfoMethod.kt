/*
 * Handles "luckycatGetUserInfo" by returning the uid held by LuckyCatConfigManager under the key
 * "uid". It needs no context and never reports failure.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.utils.Logger

class GetUserInfoMethod : XCoreBridgeMethod() {

    override val name: String = "luckycatGetUserInfo"


    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        Logger.d(JSB_TAG, "luckycatGetUserInfo")

        // The uid is sent as a Long exactly as the config manager returns it, whatever its value.
        val id: Long = LuckyCatConfigManager.getInstance().getUid()
        val data = mutableMapOf<String, Any>(
            "uid" to id,
        )
        onSuccess(callback, data, "success")
    }

}
