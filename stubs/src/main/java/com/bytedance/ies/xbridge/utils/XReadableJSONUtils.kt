// Stand-in for the maker's XBridge library.
package com.bytedance.ies.xbridge.utils

import com.bytedance.ies.xbridge.XReadableArray
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.platform.web.inner.ReadableArrayImpl
import com.bytedance.ies.xbridge.platform.web.inner.ReadableMapImpl
import org.json.JSONArray
import org.json.JSONObject

object XReadableJSONUtils {
    @JvmStatic
    fun xReadableMapToJSONObject(map: XReadableMap): JSONObject =
        if (map is ReadableMapImpl) map.json else JSONObject(map.toMap())

    @JvmStatic
    fun xReadableArrayToJSONArray(array: XReadableArray): JSONArray =
        if (array is ReadableArrayImpl) array.json else JSONArray(array.toList())
}
