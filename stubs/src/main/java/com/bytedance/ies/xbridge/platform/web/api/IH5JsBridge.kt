// Stand-in for the maker's XBridge library.
package com.bytedance.ies.xbridge.platform.web.api

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.sdk.bytebridge.base.context.AbsBridgeContext
import com.bytedance.sdk.bytebridge.base.dynamic.JsCallHandler
import org.json.JSONObject

interface IH5JsBridge {
    fun invokeJsCallback(context: AbsBridgeContext, result: JSONObject)
    fun registerJavaMethod(method: XBridgeMethod, func: JsCallHandler)
}

interface IJsCallListener {
    fun onCall(params: JSONObject?, context: AbsBridgeContext)
    fun onPostCall(method: XBridgeMethod, result: Map<String, Any>)
}
