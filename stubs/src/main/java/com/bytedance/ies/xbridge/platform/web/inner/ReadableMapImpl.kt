// Stand-in for the maker's XBridge library: a page's parameters read as a map.
package com.bytedance.ies.xbridge.platform.web.inner

import com.bytedance.ies.xbridge.XReadableArray
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.jsonToMap
import com.bytedance.ies.xbridge.unwrap
import org.json.JSONArray
import org.json.JSONObject

class ReadableMapImpl(val json: JSONObject) : XReadableMap {
    override fun hasKey(name: String) = json.has(name)
    override fun getString(name: String): String = json.optString(name, "")
    override fun getBoolean(name: String) = json.optBoolean(name, false)
    override fun getInt(name: String) = json.optInt(name, 0)
    override fun getDouble(name: String) = json.optDouble(name, 0.0)
    override fun getMap(name: String): XReadableMap? = json.optJSONObject(name)?.let { ReadableMapImpl(it) }
    override fun getArray(name: String): XReadableArray? = json.optJSONArray(name)?.let { ReadableArrayImpl(it) }
    override fun toMap(): Map<String, Any?> = jsonToMap(json)
    override fun toString(): String = json.toString()
}

class ReadableArrayImpl(val json: JSONArray) : XReadableArray {
    override fun size() = json.length()
    override fun toList(): List<Any?> = (0 until json.length()).map { unwrap(json.opt(it)) }
    override fun toString(): String = json.toString()
}
