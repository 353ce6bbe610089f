/*
 * Flattens a JSONObject's top-level entries into string pairs. A null object gives an empty map,
 * and nested objects, numbers and booleans become their optString text.
 */
package com.bytedance.ug.sdk.luckycat.utils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JsonUtils {

    public static Map<String, String> jsonToMap(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.optString(key));
        }
        return map;
    }
}
