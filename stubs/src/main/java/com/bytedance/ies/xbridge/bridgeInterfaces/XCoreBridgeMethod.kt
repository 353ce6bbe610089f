// Stand-in for the maker's XBridge library: base of every bridge method; replies go to the caller's callback.
package com.bytedance.ies.xbridge.bridgeInterfaces

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory

abstract class XCoreBridgeMethod : XBridgeMethod {
    override val access: XBridgeMethod.Access = XBridgeMethod.Access.PUBLIC

    var contextProviderFactory: XContextProviderFactory? = null

    fun onSuccess(callback: XBridgeMethod.Callback, data: Map<String, Any?> = emptyMap(), msg: String = "") {
        callback.invoke(linkedMapOf("code" to 1, "message" to msg, "data" to data))
    }

    fun onFailure(callback: XBridgeMethod.Callback, code: Int = 0, msg: String = "", data: Map<String, Any?> = emptyMap()) {
        callback.invoke(linkedMapOf("code" to code, "message" to msg, "data" to data))
    }
}
