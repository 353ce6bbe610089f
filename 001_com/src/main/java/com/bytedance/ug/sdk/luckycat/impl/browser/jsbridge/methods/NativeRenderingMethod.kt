/*
 * Handles a web-page request to act on a natively rendered ad view. checkParams turns the params
 * into a RenderObject through a Gson round trip and stores it in the renderObject field. It
 * rejects the object when action or view_id is empty, or, for action "show", when ad_rit is empty
 * or the bounds width is not positive. handle then passes the stored object to the browser page's
 * renderAdView and maps the listener's status to a success or failure reply, echoing view_id,
 * action and status in both.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import android.text.TextUtils
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.RenderObject
import com.bytedance.ug.sdk.luckycat.impl.browser.page.LuckycatBrowserPage
import com.bytedance.ug.sdk.luckycat.utils.Logger
import com.google.gson.Gson

class NativeRenderingMethod : XCoreBridgeMethod() {

    private val TAG = "NativeRenderingMethod"
    private val gson = Gson()
    /**
     * Reassigned by checkParams on every call and read by handle right after. The !! in handle
     * relies on checkParams having returned true, which only happens when this is non-null.
     */
    private var renderObject: RenderObject? = null

    override val name: String get() {
        return "luckycatNativeView"
    }

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        // Validation runs before the page lookup, so bad params are reported even when the host
        // provides no page.
        if (!checkParams(params)) {
            onFailure(callback, 0, "Absent necessary data.")
            return
        }
        val page = contextProviderFactory?.provideInstance(LuckycatBrowserPage::class.java) ?: run {
            onFailure(callback, 0, "page not provided in host")
            return
        }
        page.renderAdView(renderObject!!, object : RenderObject.RenderResultListener {
            override fun result(viewId: String, action: String, status: Int) {
                // Only status 1 counts as success. Any other value, such as 0, gets failure code 0
                // with the same data map.
                if (status == 1) {
                    onSuccess(callback, writeMap(viewId, action, status))
                } else {
                    onFailure(callback, 0, "Render view failed.", writeMap(viewId, action, status))
                }
            }
        })
    }

    /**
     * Nests the three values under one "data" key, e.g. viewId "v1", action "show", status 1 gives
     * {"data":{"view_id":"v1","action":"show","status":1}}.
     */
    private fun writeMap(viewId: String, action: String, status: Int): MutableMap<String, Any> {
        return mutableMapOf<String, Any>().apply {
            put("data", mutableMapOf<String, Any>().apply {
                put("view_id", viewId)
                put("action", action)
                put("status", status)
            })
        }
    }

    private fun checkParams(params: XReadableMap): Boolean {
        val isEmpty: (String?) -> Boolean = {
            TextUtils.isEmpty(it)
        }
        // Serialising the params map to JSON and parsing it back lets Gson fill RenderObject
        // fields from keys with matching names, such as view_id and ad_rit.
        renderObject = gson.toJson(params.toMap())?.let { gson.fromJson(it, RenderObject::class.java) }
        renderObject?.let {
            if (isEmpty(it.action) || isEmpty(it.view_id)) {
                Logger.e(TAG, "Render action or view id is null.")
                return false
            }
            // Only "show" needs a rit and a width above zero; other actions pass with just action
            // and view_id, and height is never checked.
            if (it.action == "show") {
                if (isEmpty(it.ad_rit) || it.bounds.width <= 0) {
                    Logger.e(TAG, "Render rit or bounds is null.")
                    return false
                }
            }
        } ?: run {
            Logger.e(TAG, "Render object is null.")
            return false
        }
        return true
    }
}
