/*
 * Runs a binding POST on a background thread through the shared config manager. It reports success
 * or failure to the caller on the main thread, and hands back the caller's key unchanged so the
 * caller can tell which request answered.
 */
package com.bytedance.ug.sdk.luckycat.impl.account

import android.os.Handler
import android.os.Looper

import com.bytedance.ug.sdk.luckycat.impl.network.thread.ThreadPlus

import org.json.JSONException
import org.json.JSONObject

import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager

object AccountBindingApi {
    private const val HOST = "https://reward-api.csjplatform.com"
    private const val URL = "$HOST/luckycat/open/v1/callback/binding"
    /**
     * Bound to the main looper, so every callback runs on the UI thread whichever worker ran the
     * request.
     */
    private var handler = Handler(Looper.getMainLooper())

    fun binding(key: String, callback: (isSuccess: Boolean, uid: String) -> Unit) {
        ThreadPlus.submitRunnable(Runnable {
            val result = LuckyCatConfigManager.getInstance().executePost(20480, URL, JSONObject())
            if (result != null && result.content.isNotEmpty()) {
                val resp = try { JSONObject(result.content) } catch (e: JSONException) { null }
                // A non-empty body that fails to parse counts as failure. A parsed body with no
                // err_no also reads 0 through optInt, so it counts as success.
                if (resp != null && resp.optInt("err_no") == 0) {
                    handler.post { callback(true, key) }
                } else {
                    handler.post { callback(false, key) }
                }
            } else {
                handler.post { callback(false, key) }
            }
        })
    }
}
