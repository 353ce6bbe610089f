/*
 * Runnable that posts a task key to the query-progress endpoint and routes the answer to an
 * IMultiTimeTaskCallback through CustomTaskApi.handler. A reply is used only when it parses as
 * JSON holding both err_no and err_tips. When err_no is 0 the data object is parsed into a task,
 * and any other code goes to the failure runnable. An empty, unparseable or incomplete reply ends
 * in onFailed(-100, "response illegal").
 */
package com.bytedance.ug.sdk.luckycat.impl.custom_task.req

import com.bytedance.ug.sdk.luckycat.api.custom_task.IMultiTimeTaskCallback
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import org.json.JSONException
import org.json.JSONObject

/**
 * 查询流程任务进度
 */
internal class MultiTimeTaskProgressTask(
    private val taskKey: String,
    val callback: IMultiTimeTaskCallback?
) : Runnable {
    override fun run() {
        val reqBody = JSONObject().apply {
            put("task_key", taskKey)
        }
        val response = LuckyCatConfigManager.getInstance().executePost(
            20480, "https://rewards.example/luckycat/open/v1/custom/query_progress", reqBody
        )
        // A null response or an empty body skips straight to the fallback failure at the end of
        // run.
        response?.takeIf {
            it.content.isNotEmpty()
        }?.run {
            // JSONException is caught and turned into null, so malformed text counts as an illegal
            // response instead of throwing out of run.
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
                            CustomTaskApi.handler.post(MultiTimeTaskProgressSuccessTask(this,this@MultiTimeTaskProgressTask))
                        } ?: CustomTaskApi.handler.post {
                            callback?.onFailed(-100, "response illegal")
                        }
                    }

                } else {
                    CustomTaskApi.handler.post(MultiTimeTaskProgressFailureTask(this,this@MultiTimeTaskProgressTask))
                }
                return
            }
        }
        CustomTaskApi.handler.post {
            callback?.onFailed(-100, "response illegal")
        }
    }
}
