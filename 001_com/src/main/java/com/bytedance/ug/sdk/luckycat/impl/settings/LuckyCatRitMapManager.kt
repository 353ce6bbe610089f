/*
 * Caches a map from task keys to rit id strings in one JSONObject kept in shared preferences.
 * executeRitMapData merges non-empty ids from the server's "rit_map" object, and clearRitMapData
 * empties the map. getRitId answers from the cache or, when the key has no id, runs a
 * PostTaskInfoRequest on ThreadPlus and forwards its result. getCommonAdId reads the cache without
 * fetching.
 */
package com.bytedance.ug.sdk.luckycat.impl.settings

import android.text.TextUtils
import com.bytedance.ug.sdk.luckycat.api.callback.ITaskInfoCallback
import com.bytedance.ug.sdk.luckycat.impl.network.request.PostTaskInfoRequest
import com.bytedance.ug.sdk.luckycat.impl.network.thread.ThreadPlus
import com.bytedance.ug.sdk.luckycat.impl.utils.SharePrefHelper
import com.bytedance.ug.sdk.luckycat.utils.Logger
import org.json.JSONObject

object LuckyCatRitMapManager {

    const val TASK_KEY_SCREEN = "task_key_screen"
    const val TASK_KEY_BANNER = "task_key_banner"

    /**
     * The same JSONObject instance is changed in place and saved whole after each change.
     */
    private val ritMap = SharePrefHelper.getInstance().getPref(SP_RIT_MAP, JSONObject())

    private const val SP_RIT_MAP = "sp_rit_map"

    fun executeRitMapData(data: JSONObject) {
        val ritJson = data.optJSONObject("rit_map")
        if (ritJson != null) {
            val keys = ritJson.keys()
            while (keys.hasNext()) {
                val taskKey = keys.next()
                val ritId = ritJson.optString(taskKey) ?: ""
                // Keys with an empty value are skipped, so an id already cached for them is kept.
                if (!TextUtils.isEmpty(ritId)) {
                    // put overwrites the id for a key in the payload; keys absent from the payload
                    // keep their old ids.
                    ritMap.put(taskKey, ritId)
                }
            }
            SharePrefHelper.getInstance().setPref(SP_RIT_MAP, ritMap)
        }
    }

    fun clearRitMapData() {
        // 先复制key列表，避免遍历时修改
        ritMap.keys().asSequence().toList().forEach { key ->
            ritMap.remove(key)
        }
        SharePrefHelper.getInstance().setPref(SP_RIT_MAP, ritMap)
    }

    fun getRitId(taskKey: String, callback: ITaskInfoCallback) {
        val ritId = ritMap.optString(taskKey)
        if (!TextUtils.isEmpty(ritId)) {
            // On a cache hit the callback runs at once on the caller's thread.
            callback.onSuccess(ritId)
        } else {
            ThreadPlus.submitRunnable(PostTaskInfoRequest(taskKey, object : ITaskInfoCallback {
                override fun onSuccess(ritId: String) {
                    // The fetched id is passed on but not put into ritMap here, so later misses
                    // for the same key send the request again.
                    callback.onSuccess(ritId)
                }
                override fun onFailed(errorCode: Int, errorMsg: String?) {
                    Logger.e("PostTaskInfoRequest onFailed $errorCode $errorMsg")
                    // The caller gets the request's message with a "post task info error:" prefix.
                    callback.onFailed(errorCode, "post task info error:" + errorMsg)
                }
            }))
        }
    }

    fun getCommonAdId(taskKey: String): String {
        // optString returns an empty string when the key has no entry.
        return ritMap.optString(taskKey)
    }
}
