/*
 * Receives a CPM result from the web page and forwards it to LuckyCatManager as either a CPM
 * change or a CPM error. The "result" field picks the path: 1 carries a cpm value and optional
 * biz_extra JSON, 0 carries an error object, and -1 or a missing result is reported as an error.
 * Once "data" is present, the bridge callback always gets success, whichever notification was
 * sent.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import android.text.TextUtils

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.utils.XReadableJSONUtils
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatManager
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatUtils
import com.bytedance.ug.sdk.luckycat.utils.Logger

import org.json.JSONException
import org.json.JSONObject

class NotifyCpm : XCoreBridgeMethod() {
    override val name = "luckycatNotifyCpm"

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        Logger.d("js-bridge", name + " called with params " + params)
        // A missing "data" map is the only case answered with failure, using bridge code 2 and
        // error 90031 in the extra map.
        val data = params.getMap("data")?.let { XReadableJSONUtils.xReadableMapToJSONObject(it) } ?: run {
            val error = mutableMapOf<String, Any>()
            try {
                error.put("error_code", 90031)
                error.put("error_msg", "input_params_empty")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            onFailure(callback, 2, "data empty", error)

            return
        }

        // optInt falls back to -1 when result is absent or not numeric, so such input goes to the
        // result == -1 branch; any other value sends no notification at all.
        val result = data?.optInt("result", -1)
        if(result == 1) {
            val cpm = data?.optString("cpm")
            if(cpm?.isNotEmpty() ?: false) {
                // The cpm string is wrapped under "return_value" before being handed to
                // getCpmFromData.
                val cpmJsonObj = JSONObject()
                cpmJsonObj.put("return_value", cpm)
                val cpmValue = LuckyCatUtils.getCpmFromData(cpmJsonObj)
                val extraString = data?.optString("biz_extra")
                var extra: JSONObject? = null
                // biz_extra that is empty or not valid JSON leaves extra as null instead of
                // failing the call.
                if(!TextUtils.isEmpty(extraString)) {
                    extra = try {
                        JSONObject(extraString)
                    } catch (ignore: JSONException) {
                        null
                    }
                }
                // A CPM of 0 is reported as error 90002, the same as an empty cpm string.
                if(cpmValue != 0) {
                    LuckyCatManager.getInstance().notifyCpmChange(cpmValue, extra)
                } else {
                    LuckyCatManager.getInstance().notifyCpmChangeError(90002, "data empty")
                }
            } else {
                LuckyCatManager.getInstance().notifyCpmChangeError(90002, "data empty")
            }
        } else if(result == 0) {
            val errorData = data?.optJSONObject("error")
            if (errorData != null) {
                val errorCode = errorData.optString("error_code")
                val errorMsg = errorData.optString("error_msg")
                try {
                    // error_code arrives as a string; a value such as "abc" fails toInt and the
                    // error is dropped without any notification.
                    LuckyCatManager.getInstance().notifyCpmChangeError(errorCode.toInt(), errorMsg)
                } catch (ignore: Exception) {
                }
            }

        } else if(result == -1) {
            LuckyCatManager.getInstance().notifyCpmChangeError(90002, "result code = -1")
        }
        onSuccess(callback, mutableMapOf<String, Any>(), "success")
    }


}
