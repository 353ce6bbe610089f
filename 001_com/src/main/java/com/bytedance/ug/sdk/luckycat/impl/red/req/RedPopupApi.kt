/*
 * Fetches the red packet popup data and reports that a popup was read, both as blocking HTTP calls
 * submitted to ThreadPlus so the caller's thread never waits on them. requestPopup turns the JSON
 * reply into a RedPopupModel, hands it to the callback on the main thread through the shared
 * handler, and reports the outcome to RedPacketMonitor. onPopupReport sends the popup key back and
 * only logs the server's answer, returning nothing to the caller.
 */
package com.bytedance.ug.sdk.luckycat.impl.red.req

import android.os.Handler
import android.os.Looper

import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.network.thread.ThreadPlus
import com.bytedance.ug.sdk.luckycat.impl.red.RedPacketMonitor
import com.bytedance.ug.sdk.luckycat.impl.red.model.RedPopupModel
import com.bytedance.ug.sdk.luckycat.impl.utils.UrlUtils
import com.bytedance.ug.sdk.luckycat.utils.Logger

import org.json.JSONException
import org.json.JSONObject

/**
 * Function: 红包弹窗api
 */
object RedPopupApi {
    private const val TAG = "RedPopupApi"
    private const val HOST = "https://reward-api.csjplatform.com"
    private const val URL = "$HOST/luckycat/open/v1/task/redpack_popup"
    private const val REPORT_URL = "$HOST/luckycat/open/v1/message/read"

    /**
     * Bound to the main looper so callback results arrive on the UI thread, not on the pool thread
     * that ran the request.
     */
    private var handler = Handler(Looper.getMainLooper())

    /**
     * Any reply that cannot be used (a null response, empty content, unparsable JSON, or a body
     * lacking err_no or err_tips) ends in the fallback below rather than throwing.
     */
    fun requestPopup(urlParams: Map<String, String>, callback: IRedPopupApiCallback) {
        ThreadPlus.submitRunnable {
            val resp = LuckyCatConfigManager.getInstance().executeGet(
                20 * 1024, UrlUtils.appendParams(URL, urlParams)
            )
            var modelStruct: RedPopupModel
            val respStr = resp?.takeIf {
                it.content.isNotEmpty()
            }?.content
            respStr?.let {
                val data = try { JSONObject(it) } catch (e: JSONException) { null }
                data?.takeIf { json ->
                    json.has("err_no") && json.has("err_tips")
                }?.let {
                    val errNo = it.optInt("err_no")
                    val errTips = it.optString("err_tips")
                    val dataObj = it.optJSONObject("data")
                    // When err_no and err_tips are present but there is no data object, the
                    // callback gets a model holding only the error number, and no monitor result
                    // is logged.
                    modelStruct = if (dataObj == null) {
                        RedPopupModel(errNo)
                    } else {
                        val isPop = dataObj.optBoolean("is_pop")
                        val pop = dataObj.optJSONObject("pop")
                        val postLogin = !dataObj.optBoolean("is_post_login", false)
                        val key = dataObj.optString("key", "")
                        // If pop is missing, amount falls back to 8 and the display strings fall
                        // back to empty; a pop that is present but has no amount gives 0 from
                        // optInt.
                        val model = RedPopupModel(
                            errNo,
                            isPop,
                            pop?.optInt("amount") ?: 8,
                            postLogin,
                            pop?.optString("display_title") ?: "",
                            pop?.optString("display_unit") ?: "",
                            pop?.optString("display_tag") ?: "",
                            pop?.optString("display_open_icon_url") ?: "",
                            key
                        )
                        model
                    }
                    handler.post {
                        callback.onResult(modelStruct)
                    }
                    // only a response carrying "data" is reported as a success
                    if (dataObj != null) {
                        RedPacketMonitor.logRedPopupApiResult(0, "")
                    }
                    // Skips the fallback so the callback fires exactly once per request.
                    return@submitRunnable
                }
            }
            // Reached for every unusable reply: the caller gets the 90002 model and the monitor
            // logs -1.
            handler.post {
                callback.onResult(RedPopupModel(90002))
            }
            RedPacketMonitor.logRedPopupApiResult(-1, "unknown")
        }
    }

    fun onPopupReport(urlParams: Map<String, String>, key: String) {
        ThreadPlus.submitRunnable {
            val body = JSONObject()
            body.put("key", key)
            val resp = LuckyCatConfigManager.getInstance().executePost(
                20 * 1024, UrlUtils.appendParams(REPORT_URL, urlParams), body
            )
            val respStr = resp?.takeIf {
                it.content.isNotEmpty()
            }?.content
            respStr?.let {
                // A parse failure or a missing data key is dropped silently, so the report has no
                // retry or error path.
                val data = try { JSONObject(it) } catch (e: JSONException) { null }
                data?.takeIf { json ->
                    json.has("data")
                }?.let {
                    val dataObj = it.optJSONObject("data")
                    val success = dataObj?.optBoolean("success") ?: false
                    Logger.d(TAG, "popup report success? $success")
                }
            }
        }
    }
}
