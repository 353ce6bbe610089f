/*
 * Sends the treasure-task done request and turns the JSON reply into a TreasureDetail plus a
 * CommonDoneModel, or into an error code. requestTreasureTask does its work on a ThreadPlus
 * worker: it runs the POST through LuckyCatConfigManager, checks the err_no/err_tips envelope and
 * reads the data object. Each outcome is then posted to a main-looper handler, so the callback
 * runs on the UI thread. The only state shared between calls is that handler.
 */
package com.bytedance.ug.sdk.luckycat.impl.treasure

import android.os.Handler
import android.os.Looper
import com.bytedance.ug.sdk.luckycat.impl.common_done_dialog.CommonDoneModel
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.network.thread.ThreadPlus
import org.json.JSONObject

object TreasureApi {
    private const val HOST =
        "https://reward-api.example"
    private const val URL = "$HOST/luckycat/open/v1/task/done/treasure_task"

    /**
     * Bound to the main looper when the object is created, and used for every callback delivery
     * below.
     */
    private var handler = Handler(Looper.getMainLooper())

    fun requestTreasureTask(callback: ITreasureDoneApiCallback) {
        ThreadPlus.submitRunnable {
            val result = LuckyCatConfigManager.getInstance()
                .executePost(20480, URL, JSONObject())
            // A null result or empty content skips this block and reaches the fallback at the end
            // with -1.
            result?.takeIf { it.content.isNotEmpty() }?.run {
                // Malformed JSON becomes null here instead of throwing on the worker thread.
                val obj = runCatching { JSONObject(this.content) }.getOrNull()
                // Both envelope keys must be present. Otherwise this chain yields null and the
                // fallback reports -1 "unknown".
                obj?.takeIf { ob -> ob.has("err_no") && ob.has("err_tips") }?.also { jsonObject ->
                    val errNo = jsonObject.optInt("err_no")
                    val errTips = jsonObject.optString("err_tips")
                    if (errNo == 0) {
                        val data = jsonObject.optJSONObject("data")
                        if (data != null) {
                            // Parse on the worker thread, deliver on the main thread
                            val rewardType = data.optString("reward_type")
                            val rewardAmount = data.optInt("reward_amount")
                            val showAd = data.optBoolean("is_ad")
                            // The default of 100 applies only when the "ad" object is absent. If
                            // "ad" exists without "amount", optInt returns 0.
                            val adAmount = data.optJSONObject("ad")?.optInt("amount") ?: 100
                            val adRit = data.optJSONObject("ad")?.optInt("rit") ?: 0
                            val adTaskKey = data.optJSONObject("ad")?.optString("ad_task_key") ?: ""
                            val displayBtn = data.optJSONObject("ad")?.optString("display_btn") ?: ""
                            val displayTag = data.optJSONObject("ad")?.optString("display_tag") ?: ""
                            val displayTitleFirst = data.optString("display_title_first") ?: ""
                            val displayTitleSecond = data.optString("display_title_second") ?: ""
                            // Becomes 0 when treasure_detail is missing or lacks the key. For
                            // example, {"treasure_detail":{"CurTime":5}} gives curTime 5 and
                            // nextTime 0.
                            val curTime = data.optJSONObject("treasure_detail")?.optLong("CurTime") ?: 0L
                            val nextTime = data.optJSONObject("treasure_detail")?.optLong("NextTime") ?: 0L
                            handler.post {
                                callback.onResult(
                                    TreasureDetail(
                                        curTime,
                                        nextTime,
                                    ),
                                    CommonDoneModel(
                                        0,
                                        "success",
                                        rewardType,
                                        rewardAmount,
                                        showAd,
                                        adAmount,
                                        adRit,
                                        adTaskKey,
                                        displayBtn,
                                        displayTag,
                                        displayTitleFirst,
                                        displayTitleSecond
                                    )
                                )
                            }
                        } else {
                            handler.post {
                                // Success envelope (err_no 0) with no data object.
                                callback.onFail(-2, "data empty")
                            }
                        }
                    } else {
                        handler.post {
                            // The server's own err_no and err_tips are passed through unchanged.
                            callback.onFail(errNo, errTips)
                        }
                    }
                }
            } ?: let {
                handler.post {
                    callback.onFail(-1, "unknown")
                }
            }
        }
    }
}
