/*
 * Bridge call that turns the page's "data" object into a ToastContent and passes it to
 * LuckyCatConfigManager to show an icon toast. A Context from the host provider is required. The
 * nested map is converted to a JSONObject so each field can be read with an opt* default. A
 * missing context fails with code 0; missing data fails with code 2 plus an error map.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import android.content.Context
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.utils.XReadableJSONUtils
import com.bytedance.ug.sdk.luckycat.api.model.ToastContent
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.utils.Logger
import org.json.JSONException
import org.json.JSONObject

class ShowIconToast : XCoreBridgeMethod() {
    override val name: String
        get() = "luckycatShowIconToast"

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        Logger.d("js-bridge", "$name called with params $params")
        val context = contextProviderFactory?.provideInstance(Context::class.java)
        context?.let { ctx ->
            val param = params.getMap("data")
            // An absent or null "data" map leaves data null, which routes to the error branch
            // below.
            val data: JSONObject? = param?.let {
                XReadableJSONUtils.xReadableMapToJSONObject(it)
            }
            data?.let {
                // opt* reads never throw on absent keys: a missing string becomes "" and a missing
                // int becomes 0. For example, {"toast_title":"Hi"} gives an empty image_url,
                // image_type 0 and display time 0.
                val imageUrl = it.optString("image_url")
                val imageType = it.optInt("image_type")
                val toastTitle = it.optString("toast_title")
                val toastTitleSub = it.optString("toast_title_sub")
                val toastDisplayTime = it.optInt("toast_display_time")
                val toastContent =
                    ToastContent(
                        imageUrl,
                        imageType,
                        toastTitle,
                        toastTitleSub,
                        toastDisplayTime
                    )
                LuckyCatConfigManager.getInstance().showLuckyCatToast(ctx, toastContent)
                onSuccess(callback, data = mutableMapOf<String, Any>(), msg = "success")
            } ?: run {
                val error = mutableMapOf<String, Any>()
                try {
                    error.put("error_code", 90031)
                    error.put("error_msg", "input_params_empty")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // Code 2, with error_code 90031 and error_msg "input_params_empty", separates
                // empty input from the code 0 reply sent when the host supplies no context.
                onFailure(callback, 2, "data empty", error)
            }
        } ?: run {
            onFailure(callback, 0, "context not provided in host")
        }
    }
}
