/*
 * Handles "luckycatCommonCall" by converting the "data" map to a JSONObject and passing it, with
 * the "type" string, to CommonManager.onCommonCall for the business side. The data map is
 * required, while the type is optional.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.utils.XReadableJSONUtils
import com.bytedance.ug.sdk.luckycat.api.manager.CommonManager
import org.json.JSONException
import org.json.JSONObject

/**
 * 通用call 为业务方透传信息
 */
class CommonCallMethod : XCoreBridgeMethod() {
    override val name: String = "luckycatCommonCall"


    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        val data = params.getMap("data")?.let {
            XReadableJSONUtils.xReadableMapToJSONObject(it)
        }
        // A missing "data" map, or one that converts to null, fails with code 2 and an error body
        // holding error_code 90031 and error_msg input_params_empty.
        if (data == null) {
            var resultJson = mutableMapOf<String, Any>()
            try {
                resultJson.put("error_code", 90031)
                resultJson.put("error_msg", "input_params_empty")
            } catch (jsonException: JSONException) {
                jsonException.printStackTrace()
            }
            onFailure(callback, msg = "data empty", data = resultJson, code = 2)
            return
        }

        val type = params.getString("type")

        // A null or empty type skips forwarding, but the call still reports success.
        if (!type.isNullOrEmpty()) {
            CommonManager.onCommonCall(type, data)
        }


        onSuccess(callback, msg = "success")
    }
}
