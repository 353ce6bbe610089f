/*
 * Reports a step value for a task key to the report-progress endpoint and passes the server's
 * updated task back to an IMultiTimeTaskCallback on CustomTaskApi.handler. The request body starts
 * with the key and value, and CustomTaskApi.generateReqBody is then applied with the TaskExtra
 * before posting. Replies are handled in the same way as in the query tasks. When err_no is 0 the
 * parsed task goes to onSuccess, other codes forward err_no and err_tips, and an unusable reply
 * gives onFailed(-100).
 */
package com.bytedance.ug.sdk.luckycat.impl.custom_task.req

import com.bytedance.ug.sdk.luckycat.api.custom_task.IMultiTimeTaskCallback
import com.bytedance.ug.sdk.luckycat.api.custom_task.TaskExtra
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import org.json.JSONException
import org.json.JSONObject

/**
 * 上报流程任务进度
 */
internal class UpdateMultiTimeTaskTask(
    private val taskKey: String,
    private val progressValue: Int,
    private val taskExtra: TaskExtra,
    private val callback: IMultiTimeTaskCallback?
) : Runnable {
    override fun run() {
        val reqBody = JSONObject().apply {
            put("task_key", taskKey)
            put("step_value", progressValue)
        }
        // Called with reqBody after task_key and step_value are set; its return value is ignored
        // and reqBody is what gets posted.
        CustomTaskApi.generateReqBody(reqBody, taskExtra)
        val response = LuckyCatConfigManager.getInstance().executePost(
            20480, "https://rewards.example/luckycat/open/v1/custom/report_progress", reqBody
        )
        response?.takeIf {
            it.content.isNotEmpty()
        }?.run {
            val resp = (try { JSONObject(content) } catch (e: JSONException) { null })?.run {
                takeIf {
                    has("err_no")
                            && has("err_tips")
                }
            }
            resp?.run {
                if (optInt("err_no") == 0) {
                    optJSONObject("data")?.run {
                        val task = CustomTaskApi.parseCustomTaskData(this, taskKey)
                        task?.run {
                            CustomTaskApi.handler.post {
                                // The callback is nullable, so with a null callback the report is
                                // still sent but no result is delivered.
                                callback?.onSuccess(this)
                            }
                        } ?: CustomTaskApi.handler.post {
                            callback?.onFailed(-100, "response illegal")
                        }
                    }

                } else {
                    CustomTaskApi.handler.post {
                        callback?.onFailed(optInt("err_no"), optString("err_tips"))
                    }
                }
                return
            }
        }
        CustomTaskApi.handler.post {
            callback?.onFailed(-100, "response illegal")
        }
    }
}
