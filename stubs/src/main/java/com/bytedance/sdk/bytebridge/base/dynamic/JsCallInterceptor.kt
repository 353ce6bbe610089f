// Stand-in for the maker's ByteBridge library: the page's calls routed by method name.
package com.bytedance.sdk.bytebridge.base.dynamic

import com.bytedance.sdk.bytebridge.base.context.AbsBridgeContext
import org.json.JSONObject

interface JsCallHandler {
    fun call(params: JSONObject?, context: AbsBridgeContext)
}

class JsCallInterceptor {
    private val handlers = LinkedHashMap<String, Pair<JsCallHandler, String>>()

    fun registerJsHandlerWithPrivilege(name: String, handler: JsCallHandler, privilege: String) {
        synchronized(handlers) { handlers[name] = handler to privilege }
    }

    /** Returns false when no method of that name is registered. */
    fun intercept(params: JSONObject?, context: AbsBridgeContext): Boolean {
        val handler = synchronized(handlers) { handlers[context.name] } ?: return false
        handler.first.call(params, context)
        return true
    }
}
