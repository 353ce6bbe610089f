/*
 * Asks the query-progress endpoint about one task key and reports the result as a TaskStatus to an
 * IOneTimeTaskCallback, posting each callback on CustomTaskApi.handler. A reply must parse as JSON
 * with both err_no and err_tips. When err_no is 0 the parsed data goes to onSuccess. Any other
 * code passes the server's err_no and err_tips to onFailed. A reply that is unusable or cannot be
 * parsed gets onFailed(-100, "response illegal").
 */
package com.bytedance.ug.sdk.luckycat.impl.custom_task.req

import com.bytedance.ug.sdk.luckycat.api.custom_task.IOneTimeTaskCallback
import com.bytedance.ug.sdk.luckycat.api.custom_task.TaskStatus
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import org.json.JSONObject

/**
 * 查询一次性任务状态
 */
internal class OneTimeTaskStatusTask(
    private val taskKey: String,
    private val callback: IOneTimeTaskCallback
) : Runnable {
    override fun run() {
        val reqBody = JSONObject().apply {
            put("task_key", taskKey)
        }
        val response = LuckyCatConfigManager.getInstance().executePost(
            20480, "https://rewards.example/luckycat/open/v1/custom/query_progress", reqBody
        )
        response?.takeIf {
            it.content.isNotEmpty()
        }?.run {
            // runCatching turns any exception from parsing into null, which then falls through to
            // the fallback failure.
            val resp = runCatching { JSONObject(content) }.getOrNull()?.run {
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
                                // rewardStatus is read from the first detail step, so this expects
                                // parseCustomTaskData to yield at least one step; first() throws
                                // on an empty list.
                                callback.onSuccess(
                                    TaskStatus(
                                        taskKey = taskKey,
                                        rewardType = rewardType,
                                        receiveMethod = receiveMethod,
                                        rewardGet = rewardReceivedValue,
                                        rewardStatus = detailTaskSteps.first().rewardStatus,
                                        totalStep = progressTotalValue,
                                        currStep = progressValue
                                    )
                                )
                            }
                        } ?: CustomTaskApi.handler.post {
                            callback.onFailed(-100, "response illegal")
                        }
                    }

                } else {
                    CustomTaskApi.handler.post {
                        callback.onFailed(optInt("err_no"), optString("err_tips"))
                    }
                }
                // Returning here keeps the fallback failure below from also firing once a
                // recognised reply has been handled.
                return
            }
        }
        CustomTaskApi.handler.post {
            callback.onFailed(-100, "response illegal")
        }
    }
}
