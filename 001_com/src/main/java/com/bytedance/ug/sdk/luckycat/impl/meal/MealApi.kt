/*
 * Fetches the meal task page status with an HTTP GET handed to ThreadPlus, parses the JSON reply
 * and reports the outcome through IMealCallback. Every result path, success or failure, is posted
 * to a Handler on the main looper, so callers receive onSuccess or onFail on the main thread.
 */
package com.bytedance.ug.sdk.luckycat.impl.meal

import android.os.Handler
import android.os.Looper
import com.bytedance.ug.sdk.luckycat.api.model.NetResponse
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.network.thread.ThreadPlus
import org.json.JSONException
import org.json.JSONObject

object MealApi {

    private const val HOST = "https://reward-api.service.example"
    private const val URL = "$HOST/luckycat/open/v1/task/meal/page"
    private var handler = Handler(Looper.getMainLooper())

    fun requestMeal(callback: IMealCallback) {
        ThreadPlus.submitRunnable(object : Runnable {
            override fun run() {
                val response: NetResponse? = LuckyCatConfigManager.getInstance().executeGet(20480, URL)
                if (response == null || response.content.isEmpty()) {
                    handler.post { callback.onFail(-1, "unknown") }
                    return
                }

                // A body that is not valid JSON, or lacks either key, is treated like an empty
                // response.
                val resp = try { JSONObject(response.content) } catch (e: JSONException) { null }
                if (resp == null || !resp.has("err_no") || !resp.has("err_tips")) {
                    handler.post { callback.onFail(-1, "unknown") }
                    return
                }
                val errNo = resp.optInt("err_no")
                val errTips = resp.optString("err_tips")
                // An err_no of 0 means success, but a success without a data object is reported as
                // onFail(-2, "data empty") rather than as an empty status.
                if (errNo == 0) {
                    val data = resp.optJSONObject("data")
                    if (data == null) {
                        handler.post { callback.onFail(-2, "data empty") }
                        return
                    }
                    // optString yields an empty string when status is absent, so onSuccess may
                    // receive an empty status.
                    val status = data.optString("status")
                    handler.post { callback.onSuccess(status) }
                    return
                }
                // Any nonzero err_no is passed on unchanged, with err_tips as the message.
                handler.post { callback.onFail(errNo, errTips) }
            }
        })
    }
}
