/*
 * Implements the bridge call "luckycatGetDebugInfos", which returns uid, device id, oaid and SDK
 * version to the web page only when LuckyCatConfigManager reports debug mode; otherwise the page
 * gets a failure with code 0. handle collects all values up front and passes them to sendCallback,
 * which builds the result map and picks success or failure from the status.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import com.bytedance.applog.AppLog
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.utils.Logger
import org.json.JSONException

class InternalDebuggingToolMethod : XCoreBridgeMethod() {

    override val name = "luckycatGetDebugInfos"

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        // The values are read even in non-debug mode, but they are then dropped because the early
        // return calls sendCallback with only the status.
        val uid = LuckyCatConfigManager.getInstance().uid.toString()
        val did = AppLog.getDid()
        val oaid = LuckyCatConfigManager.getInstance().oaid
        val luckycatVersion = LuckyCatSDK.VERSION_NAME
        if (!LuckyCatConfigManager.getInstance().isDebug) {
            sendCallback(this, callback, 0)
            return
        }
        sendCallback(
            this,
            callback,
            1,
            uid = uid,
            did = did,
            oaid = oaid,
            luckycatVersion = luckycatVersion
        )
    }

    // status 1 reports success with the debug infos, anything else reports failure
    private fun sendCallback(
        method: XCoreBridgeMethod,
        callback: XBridgeMethod.Callback,
        status: Int,
        uid: String = "",
        did: String = "",
        oaid: String = "",
        luckycatVersion: String = ""
    ) {
        // All four keys are always added, with empty strings for any value the caller didn't pass,
        // but the map is only sent on success.
        val result = mutableMapOf<String, String>()
        try {
            result["uid"] = uid
            result["did"] = did
            result["oaid"] = oaid
            result["luckycat_version"] = luckycatVersion
        } catch (e: JSONException) {
            Logger.e("$e")
        }
        if (status == 1) {
            method.onSuccess(callback, result, "success")
        } else {
            // The status itself becomes the failure code, so the non-debug case reports 0 with an
            // empty data map.
            method.onFailure(callback, status, "failed", mutableMapOf())
        }
    }

}
