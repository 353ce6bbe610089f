// Stand-in for the maker's XBridge library (not served): the members the SDK calls, doing the real routing.
package com.bytedance.ies.xbridge

import org.json.JSONArray
import org.json.JSONObject

enum class XBridgePlatformType { ALL, WEB, LYNX }

interface XReadableMap {
    fun hasKey(name: String): Boolean
    fun getString(name: String): String
    fun getBoolean(name: String): Boolean
    fun getInt(name: String): Int
    fun getDouble(name: String): Double
    fun getMap(name: String): XReadableMap?
    fun getArray(name: String): XReadableArray?
    fun toMap(): Map<String, Any?>
}

interface XReadableArray {
    fun size(): Int
    fun toList(): List<Any?>
}

interface XBridgeMethod {
    enum class Access { PUBLIC, PROTECT, PRIVATE, SECURE }

    interface Callback {
        fun invoke(data: Map<String, Any?>)
    }

    interface JsEventDelegate {
        fun sendJsEvent(eventName: String, params: XReadableMap?)
    }

    val name: String
    val access: Access
    fun handle(params: XReadableMap, callback: Callback, type: XBridgePlatformType)
}

/** The global registry of bridge method classes; a class registered twice stays once. */
object XBridge {
    internal val methods = LinkedHashSet<Class<out XBridgeMethod>>()

    @JvmStatic
    fun registerMethod(clazz: Class<out XBridgeMethod>) {
        registerMethod(clazz, XBridgePlatformType.ALL)
    }

    @JvmStatic
    fun registerMethod(clazz: Class<out XBridgeMethod>, type: XBridgePlatformType) {
        synchronized(methods) { methods.add(clazz) }
    }
}

internal fun jsonToMap(json: JSONObject): Map<String, Any?> {
    val map = LinkedHashMap<String, Any?>()
    json.keys().forEach { key -> map[key] = unwrap(json.opt(key)) }
    return map
}

internal fun unwrap(value: Any?): Any? = when (value) {
    JSONObject.NULL -> null
    is JSONObject -> jsonToMap(value)
    is JSONArray -> (0 until value.length()).map { unwrap(value.opt(it)) }
    else -> value
}
