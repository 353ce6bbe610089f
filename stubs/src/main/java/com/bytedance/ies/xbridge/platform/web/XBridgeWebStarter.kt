// Stand-in for the maker's XBridge library: hands every registered method to a page's bridge, by name.
package com.bytedance.ies.xbridge.platform.web

import com.bytedance.ies.xbridge.XBridge
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory
import com.bytedance.ies.xbridge.platform.web.api.IH5JsBridge
import com.bytedance.ies.xbridge.platform.web.api.IJsCallListener
import com.bytedance.ies.xbridge.platform.web.inner.ReadableMapImpl
import com.bytedance.sdk.bytebridge.base.context.AbsBridgeContext
import com.bytedance.sdk.bytebridge.base.dynamic.JsCallHandler
import org.json.JSONObject

object XBridgeWebStarter {
    @JvmStatic
    fun registerXBridgeModuleBridge(provider: XContextProviderFactory?, bridge: IH5JsBridge, listener: IJsCallListener) {
        val classes = synchronized(XBridge.methods) { XBridge.methods.toList() }
        for (clazz in classes) {
            val method = clazz.newInstance()
            if (method is XCoreBridgeMethod) {
                method.contextProviderFactory = provider
            }
            bridge.registerJavaMethod(method, object : JsCallHandler {
                override fun call(params: JSONObject?, context: AbsBridgeContext) {
                    listener.onCall(params, context)
                    method.handle(ReadableMapImpl(params ?: JSONObject()), object : XBridgeMethod.Callback {
                        @Suppress("UNCHECKED_CAST")
                        override fun invoke(data: Map<String, Any?>) {
                            listener.onPostCall(method, data.filterValues { it != null } as Map<String, Any>)
                            bridge.invokeJsCallback(context, JSONObject(data))
                        }
                    }, XBridgePlatformType.WEB)
                }
            })
        }
    }
}
