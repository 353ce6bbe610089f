/*
 * Reads and updates custom tasks, and claims their rewards, by sending JSON POST requests through
 * LuckyCatConfigManager and reporting the outcome to caller callbacks. Each public method submits
 * a Runnable to ThreadPlus. That Runnable sends the request, checks the response (content present,
 * parseable JSON with both err_no and err_tips), and then posts the callback through one shared
 * main-looper Handler. The update runnables add reward fields through generateReqBody. The query
 * and update runnables turn the response's data object into a TaskProgress with
 * parseCustomTaskData, and the one-time runnables reduce it to a TaskStatus. An update whose
 * callbackRewardType is non-zero but whose tokenExtra is null is rejected before anything is
 * queued.
 */
package com.bytedance.ug.sdk.luckycat.impl.custom_task.req

import android.os.Handler
import android.os.Looper
import com.bytedance.ug.sdk.luckycat.api.custom_task.IMultiTimeTaskCallback
import com.bytedance.ug.sdk.luckycat.api.custom_task.IOneTimeTaskCallback
import com.bytedance.ug.sdk.luckycat.api.custom_task.TaskExtra
import com.bytedance.ug.sdk.luckycat.api.custom_task.TaskStatus
import com.bytedance.ug.sdk.luckycat.api.custom_task.TaskProgress
import com.bytedance.ug.sdk.luckycat.api.custom_task.TaskStep
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.network.thread.ThreadPlus
import com.bytedance.ug.sdk.luckycat.impl.utils.AesUtils
import com.bytedance.ug.sdk.luckycat.utils.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal object CustomTaskApi {

    private const val TAG: String = "CustomTaskApi"
    /**
     * Every result from the submitted runnables is delivered through this Handler, so callbacks
     * run on the main thread whichever thread made the request.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())

    private const val HOST = "https://api.tasks.example"
    /**
     * Both one-time and multi-time updates post to this URL, and both kinds of query post to
     * TASK_QUERY_URL. The server's data object is parsed the same way for either kind of task.
     */
    private const val TASK_DONE_URL = "$HOST/luckycat/open/v1/custom/report_progress"
    private const val TASK_QUERY_URL = "$HOST/luckycat/open/v1/custom/query_progress"
    private const val TASK_GET_REWARD = "$HOST/luckycat/open/v1/custom/get_reward"
    private const val ERROR_RESPONSE = "response illegal" // 响应异常
    /**
     * These are local codes handed to onFailed or the reward lambda in place of a server err_no,
     * for an unusable response, a failed reward claim or a missing token.
     */
    private const val ERROR_CODE_RESPONSE = -100 // 响应异常
    private const val ERROR_CODE_GET_REWARD = -101 // 领取奖励异常
    private const val ERROR_CODE_EMPTY_TOKEN = -102 //传入token为空

    /**
     * 查询一次性任务的状态
     * @param taskKey 任务唯一key
     * @param callback 任务查询回调
     */
    fun getOneTimeTaskStatus(taskKey: String, callback: IOneTimeTaskCallback) {
        // The callback later gets a TaskStatus on the main thread, or onFailed with either a
        // server err_no or ERROR_CODE_RESPONSE.
        ThreadPlus.submitRunnable(GetOneTimeTaskStatusRunnable(taskKey, callback))
    }

    /**
     * 更新一次性任务状态
     * @param taskKey 任务唯一key
     * @param callback 任务查询回调
     */
    fun updateOneTimeTaskDone(
        taskKey: String,
        callback: IOneTimeTaskCallback,
        toValue: Int,
        taskExtra: TaskExtra
    ) {
        // 如果是调用方自身激励接口，但是传入的token为空，返回错误
        if (taskExtra.callbackRewardType != 0 && taskExtra.tokenExtra == null) {
            // This failure is reported at once on the caller's thread, not through the handler,
            // unlike every failure found after the request is queued.
            callback.onFailed(ERROR_CODE_EMPTY_TOKEN, "empty token")
            return
        }
        ThreadPlus.submitRunnable(
            UpdateOneTimeTaskDoneRunnable(taskKey, toValue, taskExtra, callback)
        )
    }


    /**
     * 获取多次性任务详情
     * @param taskKey 任务唯一key
     * @param callback 多次性任务详情状态回调
     */
    fun getMultiTimeTaskProgress(
        taskKey: String,
        callback: IMultiTimeTaskCallback?
    ) {
        ThreadPlus.submitRunnable(GetMultiTimeTaskProgressRunnable(taskKey, callback))
    }

    /**
     * 更新多次性任务进度，满足条件更新任务完成状态，返回最新的任务进度
     * @param taskKey 任务唯一key
     * @param progressValue 任务每执行一次，累加任务进度
     * @param callback 多次性任务详情状态回调
     */
    fun updateMultiTimeTask(
        taskKey: String,
        progressValue: Int,
        callback: IMultiTimeTaskCallback?,
        taskExtra: TaskExtra
    ) {
        // 如果是调用方自身激励接口，但是传入的token为空，返回错误
        if (taskExtra.callbackRewardType != 0 && taskExtra.tokenExtra == null) {
            // The callback is nullable here, so with a null callback this rejection is silently
            // dropped and no request is sent.
            callback?.onFailed(ERROR_CODE_EMPTY_TOKEN, "empty token")
            return
        }
        ThreadPlus.submitRunnable(
            UpdateMultiTimeTaskRunnable(taskKey, progressValue, taskExtra, callback)
        )
    }

    /**
     * 领取任务奖励
     * @param taskKey 任务唯一key
     * @param callback 领取奖励回调
     */
    fun customTaskGetReward(
        taskKey: String,
        callback: (success: Boolean, errorNo: Int, errorMsg: String?, data: JSONObject?) -> Unit
    ) {
        // The reward claim uses an inline Runnable and a lambda callback. It sends only task_key,
        // with no reward fields from generateReqBody.
        ThreadPlus.submitRunnable(Runnable {
            val reqBody = JSONObject()
            reqBody.put("task_key", taskKey)
            val netResponse = LuckyCatConfigManager.getInstance()
                .executePost(
                    20 * 1024,
                    TASK_GET_REWARD,
                    reqBody
                )
            // A null response or empty content both end in ERROR_CODE_RESPONSE with ERROR_RESPONSE
            // as the message.
            if (netResponse == null || netResponse.content.isEmpty()) {
                handler.post { callback.invoke(false, ERROR_CODE_RESPONSE, ERROR_RESPONSE, null) }
                return@Runnable
            }
            // Non-JSON content gives null and is reported as a malformed response below.
            val res = try { JSONObject(netResponse.content) } catch (e: JSONException) { null }
            // Both keys must be present even when the call succeeded. A body with err_no 0 but no
            // err_tips is still treated as malformed.
            if (res == null || !res.has("err_no") || !res.has("err_tips")) {
                handler.post { callback.invoke(false, ERROR_CODE_RESPONSE, ERROR_RESPONSE, null) }
                return@Runnable
            }
            // Success needs err_no 0, a data object, and a reward_no of 0 inside it. Because
            // optInt reads a missing reward_no as 0, a data object without that key counts as
            // success.
            if (res.optInt("err_no") == 0) {
                val data = res.optJSONObject("data")
                if (data == null) {
                    handler.post { callback.invoke(false, ERROR_CODE_RESPONSE, ERROR_RESPONSE, null) }
                } else {
                    val reward_no = data.optInt("reward_no")
                    if (reward_no == 0) {
                        handler.post {
                            callback.invoke(true, 0, null, data)
                        }
                    } else {
                        handler.post {
                            callback.invoke(false, reward_no, null, null)
                        }
                    }
                }
                return@Runnable
            }
            // A non-zero err_no is passed through together with err_tips, and data is null.
            handler.post {
                callback.invoke(
                    false,
                    res.optInt("err_no"),
                    res.optString("err_tips"),
                    null
                )
            }
        })
    }

    // 写入资产和自定义信息
    private fun generateReqBody(reqBody: JSONObject, taskExtra: TaskExtra) {
        // 资产激励参数：1-按数额，2-按cpm
        when (taskExtra.callbackRewardType) {
            // Type 1 expects a positive amount and type 2 a positive cpm. A missing value is only
            // logged, and the request still goes out with the fields built below.
            1 -> {
                if (taskExtra.amount <= 0) {
                    Logger.e(TAG, "必须传入数额")
                }
            }
            2 -> {
                if (taskExtra.cpm <= 0) {
                    Logger.e(TAG, "必须传入cpm")
                }
            }
            else -> {
            }
        }
        // The type is always written, including 0 and any value other than 1 or 2, which add no
        // asset fields.
        reqBody.put("callback_reward_type", taskExtra.callbackRewardType)
        reqBody.put("mcp",
            if (taskExtra.callbackRewardType == 2) {
                // Only type 2 puts a value in mcp: the cpm as a decimal string, encrypted with
                // AesUtils and its key. For example, cpm 15 encrypts "15". Every other type sends
                // an empty string.
                AesUtils.aesEncrypt(taskExtra.cpm.toString(), AesUtils.getKey())
            } else {
                ""
            }
        )
        // mrd carries the amount only for type 1 and is 0 otherwise, so type 2 with amount 50
        // still sends mrd 0.
        reqBody.put("mrd", if (taskExtra.callbackRewardType == 1) taskExtra.amount else 0)
        // 自定义激励参数
        reqBody.put("reward_type", taskExtra.rewardType ?: "")
        reqBody.put("mrit", taskExtra.ritId ?: "")
        // is_sub_rit and extra are added only when non-null. Through the two update methods, a
        // non-zero type cannot reach this point without tokenExtra, so extra is always present for
        // those types.
        taskExtra.isSubRit?.let { reqBody.put("is_sub_rit", it) }
        taskExtra.tokenExtra?.let { reqBody.putOpt("extra", taskExtra.tokenExtra) }
    }

    /**
     * 处理返回的任务数据
     * @param taskData 单次性/多次性任务返回的数据
     * @param taskKey 任务唯一key
     */
    private fun parseCustomTaskData(
        taskData: JSONObject,
        taskKey: String
    ): TaskProgress? {
        //检查step_value字段是否存在
        if (!taskData.has("step_value")) return null
        // A missing step_value returns null first. Missing target_value or receive_method fall
        // back to 0 and an empty string through the opt getters.
        val stepValue = taskData.optInt("step_value")
        val targetValue = taskData.optInt("target_value")
        val rewardType = taskData.optString("receive_method")
        // A missing or empty reward_steps array returns null. This also guarantees the first() and
        // last() calls below always find a step. Callers turn null into ERROR_CODE_RESPONSE.
        val optRewardSteps = taskData.optJSONArray("reward_steps") ?: return null
        val rewardSteps: JSONArray? =
            if (optRewardSteps.length() > 0) optRewardSteps else null
        if (rewardSteps == null) return null
        val taskSteps = parseSteps(rewardSteps)
        //目标值还是阶梯中的最后阶段
        val isTaskCompleted = targetValue == 0
        val actualTargetValue = if (isTaskCompleted) taskSteps.last().stepValue else targetValue
        val taskTotalStepCount = taskSteps.size
        // parseSteps sorts by ascending stepValue, so last() is the highest step and first() the
        // lowest.
        val taskFinalValue = taskSteps.last().stepValue
        // 阶梯奖励状态：0-未完成，1-完成未领取，2-完成已领取
        val receivedRewardStepCount = taskSteps.count { it.rewardStatus == 2 }
        val unReceivedRewardStepCount = taskSteps.count { it.rewardStatus == 1 }
        val undoneStepCount = taskSteps.count { it.rewardStatus == 0 }
        val totalRewardValue = taskSteps.sumBy { if (it.rewardStatus == 2) it.rewardAmount else 0 }
        // For example, take steps (3, status 2, amount 10), (5, status 1, amount 20) and (10,
        // status 0, amount 50), with step_value 12 and target 10. Progress is capped at 10, final
        // is 10 and the count is 3, with 1 received, 1 unclaimed and 1 undone. Claimed total is
        // 10, claimable is 20 and all rewards total 80.
        return TaskProgress(
            taskKey,
            taskSteps.first().rewardType,
            rewardType,
            isTaskCompleted,
            stepValue.coerceAtMost(taskFinalValue),
            actualTargetValue,
            taskFinalValue,
            taskTotalStepCount,
            receivedRewardStepCount,
            unReceivedRewardStepCount,
            undoneStepCount,
            totalRewardValue,
            taskSteps,
            rewardCanReceive = taskSteps.sumBy { if (it.rewardStatus == 1) it.rewardAmount else 0 },
            rewardAmountTotal = taskSteps.sumBy { it.rewardAmount }
        )
    }

    /**
     * 阶梯奖励列表
     */
    private fun parseSteps(rewardSteps: JSONArray): List<TaskStep> {
        val taskStepsList = ArrayList<TaskStep>()
        for (i in 0 until rewardSteps.length()) {
            // Each missing field in a step becomes an empty string or 0 through the opt getters,
            // so a step with no step_value sorts as 0.
            val rewardStep: JSONObject = rewardSteps.getJSONObject(i)
            val desc: String = rewardStep.optString("desc")
            val stepValue: Int = rewardStep.optInt("step_value")
            val rewardType: String = rewardStep.optString("reward_type")
            val rewardAmount: Int = rewardStep.optInt("reward_amount")
            val rewardStatus: Int = rewardStep.optInt("step_status")
            val taskStep = TaskStep(desc, stepValue, rewardType, rewardAmount, rewardStatus)
            taskStepsList.add(taskStep)
        }
        // sortedBy returns a new list and keeps server order among steps with equal stepValue.
        return taskStepsList.sortedBy { it.stepValue }
    }

    /**
     * Reports a progress value for a multi-time task to TASK_DONE_URL and returns the full parsed
     * TaskProgress. Every failure path goes through the handler, and with a null callback every
     * outcome is dropped.
     */
    private class UpdateMultiTimeTaskRunnable(
        private val taskKey: String,
        private val progress: Int,
        private val taskExtra: TaskExtra,
        private val callback: IMultiTimeTaskCallback?
    ) : Runnable {
        override fun run() {
            val reqBody = JSONObject()
            reqBody.put("task_key", taskKey)
            reqBody.put("value", progress)
            // The reward fields are merged into the same body after task_key and value, so the
            // body holds all of them in one request.
            generateReqBody(reqBody, taskExtra)
            val netResponse = LuckyCatConfigManager.getInstance()
                .executePost(
                    20 * 1024,
                    TASK_DONE_URL,
                    reqBody
                )
            if (netResponse == null || netResponse.content.isEmpty()) {
                handler.post { callback?.onFailed(ERROR_CODE_RESPONSE, ERROR_RESPONSE) }
                return
            }

            val res = try { JSONObject(netResponse.content) } catch (e: JSONException) { null }
            if (res == null || !res.has("err_no") || !res.has("err_tips")) {
                handler.post { callback?.onFailed(ERROR_CODE_RESPONSE, ERROR_RESPONSE) }
                return
            }

            if (res.optInt("err_no") == 0) {
                val data = res.optJSONObject("data")
                if (data == null) {
                    handler.post { callback?.onFailed(ERROR_CODE_RESPONSE, ERROR_RESPONSE) }
                    return
                }
                // A successful envelope whose data lacks step_value or steps is still reported as
                // ERROR_CODE_RESPONSE rather than as a success.
                val taskProgress = parseCustomTaskData(data, taskKey)
                if (taskProgress == null) {
                    handler.post {
                        callback?.onFailed(
                            ERROR_CODE_RESPONSE,
                            ERROR_RESPONSE
                        )
                    }
                } else {
                    handler.post {
                        callback?.onSuccess(taskProgress)
                    }
                }
            } else {
                handler.post {
                    callback?.onFailed(
                        res.optInt("err_no"),
                        res.optString("err_tips")
                    )
                }
            }
        }
    }

    /**
     * Queries multi-time task progress. Unlike the update runnable, it posts the named runnables
     * below, which read the callback from this instance when they run on the main thread.
     */
    private class GetMultiTimeTaskProgressRunnable(
        val taskKey: String,
        val callback: IMultiTimeTaskCallback?
    ) : Runnable {
        override fun run() {
            val reqBody = JSONObject()
            reqBody.put("task_key", taskKey)
            val netResponse = LuckyCatConfigManager.getInstance()
                .executePost(
                    20 * 1024,
                    TASK_QUERY_URL,
                    reqBody
                )
            if (netResponse == null || netResponse.content.isEmpty()) {
                handler.post { callback?.onFailed(ERROR_CODE_RESPONSE, ERROR_RESPONSE) }
                return
            }

            val res = try { JSONObject(netResponse.content) } catch (e: JSONException) { null }
            if (res == null || !res.has("err_no") || !res.has("err_tips")) {
                handler.post { callback?.onFailed(ERROR_CODE_RESPONSE, ERROR_RESPONSE) }
                return
            }
            if (res.optInt("err_no") == 0) {
                val data = res.optJSONObject("data")
                if (data == null) {
                    handler.post { callback?.onFailed(ERROR_CODE_RESPONSE, ERROR_RESPONSE) }
                    return
                }
                val taskProgress = parseCustomTaskData(data, taskKey)
                if (taskProgress == null) {
                    handler.post { callback?.onFailed(ERROR_CODE_RESPONSE, ERROR_RESPONSE) }
                } else {
                    // Posting a separate Runnable keeps this instance, and so its callback,
                    // reachable until the main thread runs the post.
                    handler.post(MultiTimeTaskProgressSuccess(taskProgress, this))
                }
            } else {
                handler.post(MultiTimeTaskProgressFailure(res, this))
            }
        }
    }

    /**
     * Holds the parsed progress and the owning query, and calls the owner's callback on the main
     * thread if one was given.
     */
    private class MultiTimeTaskProgressSuccess(
        val taskProgress: TaskProgress,
        val owner: GetMultiTimeTaskProgressRunnable
    ) : Runnable {
        override fun run() {
            owner.callback?.onSuccess(taskProgress)
        }
    }

    /**
     * Holds the whole response object and reads err_no and err_tips only when run on the main
     * thread. These are the same values the inline failure paths pass.
     */
    private class MultiTimeTaskProgressFailure(
        val res: JSONObject,
        val owner: GetMultiTimeTaskProgressRunnable
    ) : Runnable {
        override fun run() {
            val errorNo = res.optInt("err_no")
            val errorTips = res.optString("err_tips")
            owner.callback?.let { it.onFailed(errorNo, errorTips) }
        }
    }

    /**
     * Reports a value for a one-time task to the shared update URL, then turns the parsed
     * TaskProgress into a TaskStatus. The callback is non-null, so every outcome reaches it.
     */
    private class UpdateOneTimeTaskDoneRunnable(
        val taskKey: String,
        val progress: Int,
        val taskExtra: TaskExtra,
        val callback: IOneTimeTaskCallback
    ) : Runnable {
        override fun run() {
            val reqBody = JSONObject()
            reqBody.put("task_key", taskKey)
            reqBody.put("value", progress)
            generateReqBody(reqBody, taskExtra)
            val netResponse = LuckyCatConfigManager.getInstance()
                .executePost(
                    20 * 1024,
                    TASK_DONE_URL,
                    reqBody
                )
            if (netResponse == null || netResponse.content.isEmpty()) {
                handler.post { callback.onFailed(ERROR_CODE_RESPONSE, ERROR_RESPONSE) }
                return
            }

            val res = try { JSONObject(netResponse.content) } catch (e: JSONException) { null }
            if (res == null || !res.has("err_no") || !res.has("err_tips")) {
                handler.post { callback.onFailed(ERROR_CODE_RESPONSE, ERROR_RESPONSE) }
                return
            }

            if (res.optInt("err_no") == 0) {
                val data = res.optJSONObject("data")
                if (data == null) {
                    handler.post { callback.onFailed(ERROR_CODE_RESPONSE, ERROR_RESPONSE) }
                    return
                }
                val task = parseCustomTaskData(data, taskKey)
                if (task == null) {
                    handler.post { callback.onFailed(ERROR_CODE_RESPONSE, ERROR_RESPONSE) }
                    return
                }
                // The status takes the first sorted step's rewardStatus, the lowest step value, as
                // the task's 0, 1 or 2 state. The other fields come from the parsed TaskProgress.
                val taskStatus = TaskStatus(task.taskKey, task.rewardType, task.receiveMethod, task.rewardReceivedValue,
                    task.detailTaskSteps.first().rewardStatus, task.progressTotalValue, task.progressValue)
                handler.post { callback.onSuccess(taskStatus) }
            } else {
                handler.post {
                    callback.onFailed(
                        res.optInt("err_no"),
                        res.optString("err_tips")
                    )
                }
            }
        }
    }

    /**
     * Queries a one-time task. It follows the same path as UpdateOneTimeTaskDoneRunnable but sends
     * only task_key to the query URL, with no value or reward fields.
     */
    private class GetOneTimeTaskStatusRunnable(
        private val taskKey: String,
        private val callback: IOneTimeTaskCallback
    ) : Runnable {
        override fun run() {
            val reqBody = JSONObject()
            reqBody.put("task_key", taskKey)
            val netResponse = LuckyCatConfigManager.getInstance()
                .executePost(
                    20 * 1024,
                    TASK_QUERY_URL,
                    reqBody
                )
            if (netResponse == null || netResponse.content.isEmpty()) {
                handler.post { callback.onFailed(ERROR_CODE_RESPONSE, ERROR_RESPONSE) }
                return
            }

            val res = try { JSONObject(netResponse.content) } catch (e: JSONException) { null }
            if (res == null || !res.has("err_no") || !res.has("err_tips")) {
                handler.post { callback.onFailed(ERROR_CODE_RESPONSE, ERROR_RESPONSE) }
                return
            }
            if (res.optInt("err_no") == 0) {
                val data = res.optJSONObject("data")
                if (data == null) {
                    handler.post { callback.onFailed(ERROR_CODE_RESPONSE, ERROR_RESPONSE) }
                    return
                }
                val task = parseCustomTaskData(data, taskKey)
                if (task == null) {
                    handler.post { callback.onFailed(ERROR_CODE_RESPONSE, ERROR_RESPONSE) }
                    return
                }
                // The TaskStatus is built exactly as in the one-time update path, so a query and
                // an update return the same shape for the same server data.
                val taskStatus = TaskStatus(task.taskKey, task.rewardType, task.receiveMethod, task.rewardReceivedValue,
                    task.detailTaskSteps.first().rewardStatus, task.progressTotalValue, task.progressValue)
                handler.post { callback.onSuccess(taskStatus) }
            } else {
                handler.post {
                    callback.onFailed(
                        res.optInt("err_no"),
                        res.optString("err_tips")
                    )
                }
            }
        }
    }
}
