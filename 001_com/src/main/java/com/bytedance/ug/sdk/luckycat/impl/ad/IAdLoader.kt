/*
 * Contract for ad loaders: one method loads a full-screen ad, one loads a banner, and a default
 * helper turns the uid and extra map into the JSON user-data string.
 */
package com.bytedance.ug.sdk.luckycat.impl.ad

import android.app.Activity
import org.json.JSONArray
import org.json.JSONObject

interface IAdLoader {
    fun loadScreenAd(
        context: Activity,
        rit: String,
        userData: Map<String, String>,
        callback: IScreenAdCallback
    )

    fun loadBannerAd(
        context: Activity,
        rit: String,
        userData: Map<String, String>,
        callback: IBannerAdCallback
    )

    /**
     * Example: userId 42 and extra {jf_req_id=a} give
     * [{"name":"external_uid","value":"42"},{"name":"jf_req_id","value":"a"}]; with userId 0 the
     * first element is {} instead.
     */
    fun getData(userId: Long, extra: Map<String, String>): String {
        var data = ""
        try {
            val jsonArray = JSONArray()
            val jsonObject = JSONObject()
            if (userId > 0) {
                jsonObject.put("name", "external_uid")
                jsonObject.put("value", userId.toString())
            }
            jsonArray.put(jsonObject)
            for (item in extra.keys) {
                val subObject = JSONObject()
                subObject.put("name", item)
                subObject.put("value", extra[item])
                jsonArray.put(subObject)
            }
            data = jsonArray.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return data
    }

}
