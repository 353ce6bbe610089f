/*
 * Ends a red-packet bridge call with a success reply whose data is {"end_status": endStatus}. A
 * failure such as FAIL_PAGE_INVISIBLE therefore still arrives through onSuccess.
 */
@file:JvmName("ShowRedPacketMethodKt")

package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import android.webkit.WebView
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod

fun luckycatRedPacketEnd(
    method: XCoreBridgeMethod,
    callback: XBridgeMethod.Callback,
    webview: WebView,
    endStatus: String,
) {
    val jsonObject = mutableMapOf<String, Any>()
    jsonObject.put("end_status", endStatus)
    method.onSuccess(callback, data = jsonObject, msg = "success")
}
