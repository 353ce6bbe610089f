/*
 * Sends a POST to the red-packet "done" endpoint on a worker thread and turns the JSON reply into
 * a CommonDoneModel. The callback always runs on the main thread, posted through a shared Handler.
 * Each call ends on exactly one of three paths: full reward model, error model, or onFail. Each
 * path also logs its outcome to RedPacketMonitor.
 */
package com.bytedance.ug.sdk.luckycat.impl.red.req

import android.os.Handler
import android.os.Looper
import com.bytedance.ug.sdk.luckycat.impl.common_done_dialog.CommonDoneModel
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.network.thread.ThreadPlus
import com.bytedance.ug.sdk.luckycat.impl.red.RedPacketMonitor
import com.bytedance.ug.sdk.luckycat.impl.utils.UrlUtils
import org.json.JSONException
import org.json.JSONObject

object RedDoneApi {

    /**
     * Bound to the main looper, so onResult and onFail reach callers on the UI thread. The monitor
     * logging below stays on the worker thread, so it may run before the callback does.
     */
    private var handler = Handler(Looper.getMainLooper())

    fun requestRedDone(urlParams: Map<String, String>, callback: IRedDoneApiCallback) {
        // The request and all parsing run inside this runnable, so requestRedDone returns at once.
        // The request body is an empty JSONObject, and the URL params are appended to the query
        // string.
        ThreadPlus.submitRunnable {
            val resp = LuckyCatConfigManager.getInstance().executePost(
                20480,
                UrlUtils.appendParams(URL, urlParams),
                JSONObject()
            )
            if (resp != null && resp.content.isNotEmpty()) {
                // A malformed body becomes an empty object. That object lacks err_no, so it ends
                // on the onFail path.
                var json: JSONObject = try { JSONObject(resp.content) } catch (e: JSONException) { JSONObject() }
                var errNo: Int = json.optInt("err_no")
                var errTips: String = json.optString("err_tips")
                // Both keys must be present. For example, {"err_no":0,"data":{}} without err_tips
                // still ends in onFail.
                if (json.has("err_no") && json.has("err_tips")) {
                    if (errNo == 0) {
                        var innerJson: JSONObject? = json.optJSONObject("data")
                        if (innerJson != null) {
                            var rewardNo: Int = innerJson.optInt("reward_no")
                            var rewardTips: String = innerJson.optString("reward_tips")
                            var rewardType: String = innerJson.optString("reward_type")
                            var rewardAmount: Int = innerJson.optInt("reward_amount")
                            var showAd: Boolean = innerJson.optBoolean("is_ad")
                            // The 100 default applies only when the "ad" object is absent. If "ad"
                            // exists but has no amount, optInt yields 0.
                            var adAmount: Int = innerJson.optJSONObject("ad")?.optInt("amount") ?: 100
                            // adRit and adTaskKey stay null when "ad" is missing. The model
                            // construction turns them into 0 and "".
                            var adRit: Int? = innerJson.optJSONObject("ad")?.optInt("rit")
                            var adTaskKey: String? = innerJson.optJSONObject("ad")?.optString("ad_task_key")
                            var adDisplayBtn: String = innerJson.optJSONObject("ad")?.optString("display_btn") ?: ""
                            var adDisplayTag: String = innerJson.optJSONObject("ad")?.optString("display_tag") ?: ""
                            var displayTitleFirst: String = innerJson.optString("display_title_first") ?: ""
                            var displayTitleSecond: String = innerJson.optString("display_title_second") ?: ""
                            var btmDisplayBtn: String = innerJson.optJSONObject("btm")?.optString("display_btn") ?: ""
                            var btmSchema: String = innerJson.optJSONObject("btm")?.optString("schema") ?: ""

                            var withdrawDisplayBtn: String = innerJson.optJSONObject("withdraw")?.optString("display_title") ?: ""
                            var withdrawDisplayTag: String = ""
                            // a withdraw title takes the place of the ad button and clears its tag
                            if (withdrawDisplayBtn.isNotEmpty()) {
                                adDisplayBtn = withdrawDisplayBtn
                                adDisplayTag = withdrawDisplayTag
                            }
                            // The schema comes from withdraw's display_btn, while the button text
                            // above came from its display_title.
                            var withdrawSchema: String = innerJson.optJSONObject("withdraw")?.optString("display_btn") ?: ""
                            var withdrawTaskKey: String = innerJson.optJSONObject("take_cash")?.optString("task_key") ?: ""
                            var withdrawAmount: Int = innerJson.optJSONObject("take_cash")?.optInt("cash_amount") ?: 0
                            // Every field is read into locals first, so the main-thread lambda
                            // builds the model only from captured values.
                            handler.post {
                                val model = CommonDoneModel(rewardNo, rewardTips, rewardType, rewardAmount, showAd, adAmount, adRit ?: 0, adTaskKey ?: "", adDisplayBtn, adDisplayTag, displayTitleFirst, displayTitleSecond, btmDisplayBtn, btmSchema, withdrawSchema, withdrawTaskKey, withdrawAmount)
                                callback.onResult(model)

                            }
                            RedPacketMonitor.logRedDoneApiResult(
                                0,
                                ""
                            )
                            // Returning here keeps a successful parse from also reaching the
                            // failure block at the end.
                            return@submitRunnable
                        }
                    } else {
                        // A non-zero err_no produces the two-argument model carrying the server's
                        // err_no and err_tips instead of reward data.
                        handler.post {
                            var model = CommonDoneModel(errNo, errTips)
                            callback.onResult(model)
                        }
                        RedPacketMonitor.logRedDoneApiResult(
                            errNo,
                            errTips
                        )
                        return@submitRunnable
                    }
                }
            }
            // Reached when the response is null, its content is empty or unparseable, either key
            // is missing, or err_no is 0 but "data" is not an object. The monitor then records -1
            // and "unknown".
            handler.post {
                callback.onFail(90002)
            }
            RedPacketMonitor.logRedDoneApiResult(
                -1,
                "unknown"
            )
        }
    }

    private const val HOST = "https://api.popup-service.example"
    private const val URL = "$HOST/luckycat/open/v1/task/done/redpack_popup"
}
