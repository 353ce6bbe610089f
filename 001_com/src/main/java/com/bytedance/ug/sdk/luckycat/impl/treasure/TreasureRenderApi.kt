/*
 * Fetches treasure timing from a fixed endpoint on a ThreadPlus worker, parses the JSON reply, and
 * reports back through ITreasureDoneApiCallback on the main thread. Each path through the parsing
 * chain posts one callback: onResult with CurTime and NextTime, or onFail with the server's
 * err_no, -2 for missing data, or -1 for anything else.
 */
package com.bytedance.ug.sdk.luckycat.impl.treasure

import android.os.Handler
import android.os.Looper
import com.bytedance.ug.sdk.luckycat.impl.common_done_dialog.CommonDoneModel
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.network.thread.ThreadPlus
import org.json.JSONException
import org.json.JSONObject

object TreasureRenderApi {
    private const val HOST: String = "https://reward-api.treasure-service.example"
    private const val URL: String = "$HOST/luckycat/open/v1/task/treasure_detail"

    /**
     * Bound to the main looper so that callbacks run on the UI thread even though the request runs
     * on a worker.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())

    fun requestTreasureDetail(callback: ITreasureDoneApiCallback) {
        ThreadPlus.submitRunnable {
            LuckyCatConfigManager.getInstance()
                .executeGet(20 * 1024, URL)
                ?.takeIf { it.content.isNotEmpty() }
                ?.let {
                    // Unparseable content, or a reply lacking err_no or err_tips, becomes null
                    // here and falls through to the final onFail(-1, "unknown") branch, as does a
                    // null or empty response.
                    val jsonObject = try {
                        JSONObject(it.content)
                    } catch (e: JSONException) {
                        return@let null
                    }
                    if (jsonObject.has("err_no") && jsonObject.has("err_tips")) {
                        jsonObject
                    } else {
                        null
                    }
                }?.let { jsonObject ->
                    val errNo = jsonObject.optInt("err_no")
                    val errTips = jsonObject.optString("err_tips")

                    if (errNo == 0) {
                        val data = jsonObject.optJSONObject("data")
                        if (data != null) {
                            // A missing treasure_detail object or a missing key yields 0, so a
                            // reply that has data but no timing still reports success with
                            // TreasureDetail(0, 0).
                            val curTime =
                                data.optJSONObject("treasure_detail")?.optLong("CurTime") ?: 0
                            val nextTime =
                                data.optJSONObject("treasure_detail")?.optLong("NextTime") ?: 0
                            handler.post {
                                callback.onResult(
                                    TreasureDetail(curTime, nextTime),
                                    CommonDoneModel()
                                )
                            }
                        } else {
                            handler.post { callback.onFail(-2, "data empty") }
                        }
                    } else {
                        handler.post { callback.onFail(errNo, errTips) }
                    }
                } ?: handler.post { callback.onFail(-1, "unknown") }
        }
    }
}
