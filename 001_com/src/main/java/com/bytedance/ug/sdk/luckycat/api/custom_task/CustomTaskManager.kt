/*
 * Runs custom task status queries, task updates and automatic reward claims through CustomTaskApi,
 * and logs the timing and outcome of each stage through Track. A caller's callback is wrapped so
 * the caller is notified first and the matching log event is written afterwards. An update logs a
 * start event, then queries the current status or progress; OneTimeTaskDoneSelfCallback or
 * MultiTimeTaskSelfCallback handles the rest of the update. handleAutoGetReward checks the task
 * model locally before calling the API. It reports every outcome through IAutoRewardCallback, with
 * its own negative codes for local and request failures.
 */
package com.bytedance.ug.sdk.luckycat.api.custom_task

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import com.bytedance.ug.sdk.luckycat.api.model.TaskReward
import com.bytedance.ug.sdk.luckycat.impl.custom_task.req.CustomTaskApi
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatManager
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatSecManager
import com.bytedance.ug.sdk.luckycat.impl.model.Track
import com.bytedance.ug.sdk.luckycat.utils.Logger

import org.json.JSONObject

/**
 * 描述:自定义任务业务类
 */
object CustomTaskManager {

    private const val TAG = "CustomTaskManager"
    private const val TASK_TYPE_ONE_TIME_TASK = "one_time_task"
    private const val TASK_TYPE_MULTI_TIME_TASK = "multi_time_task"
    private val mHandler = Handler(Looper.getMainLooper())

    fun getOneTimeTaskStatus(taskKey: String, callback: IOneTimeTaskCallback) {
        // Measured before the request, so the logged duration covers the whole round trip until
        // the callback fires.
        val start = SystemClock.elapsedRealtime()
        CustomTaskApi.getOneTimeTaskStatus(taskKey, object : IOneTimeTaskCallback {
            override fun onSuccess(taskStatus: TaskStatus) {
                callback.onSuccess(taskStatus)
                // A successful query is logged with code 0 and a null message, so it can be told
                // apart from failures in the same event.
                logTaskUpdateStepQuery(taskKey, 0, null, SystemClock.elapsedRealtime() - start)
            }

            override fun onFailed(errCode: Int, errMsg: String) {
                callback.onFailed(errCode, errMsg)
                logTaskUpdateStepQuery(taskKey, errCode, errMsg, SystemClock.elapsedRealtime() - start)
            }
        })
    }

    /**
     * Because step has a default but taskExtra after it does not, a caller who omits step must
     * pass taskExtra by name.
     */
    fun updateOneTimeTaskDone(
        taskKey: String,
        showToast: Boolean,
        callback: IUpdateOneTimeTaskCallback,
        step: Int = 1,
        taskExtra: TaskExtra
    ) {
        logTaskUpdateStart(taskKey, TASK_TYPE_ONE_TIME_TASK, step, 0, showToast, taskExtra)
        LuckyCatSecManager.secReport("custom_task_complete")
        // The wrapper is passed down instead of the caller's callback, so the whole status query
        // and update flow reports through it.
        val rollBack = OneTimeTaskCallbackWrapper(callback, taskKey)
        updateOneTimeTaskDoneSelf(taskKey, showToast, rollBack, step, taskExtra)
    }

    private fun updateOneTimeTaskDoneSelf(
        taskKey: String,
        showToast: Boolean,
        callback: IUpdateOneTimeTaskCallback,
        step: Int = 1,
        taskExtra: TaskExtra
    ) {
        // The status query result is what drives the update: OneTimeTaskDoneSelfCallback receives
        // the fetched status together with the original arguments.
        getOneTimeTaskStatus(taskKey, OneTimeTaskDoneSelfCallback(showToast, callback, step, taskKey, taskExtra))
    }


    /**
     * 获取多次任务进度
     */
    fun getMultiTimeTaskProgress(taskKey: String, callback: IMultiTimeTaskCallback) {
        val start = SystemClock.elapsedRealtime()
        CustomTaskApi.getMultiTimeTaskProgress(taskKey, object : IMultiTimeTaskCallback {
            override fun onSuccess(taskProgress: TaskProgress) {
                callback.onSuccess(taskProgress)
                logTaskUpdateStepQuery(taskKey, 0, null, SystemClock.elapsedRealtime() - start)
            }

            override fun onFailed(errCode: Int, errMsg: String) {
                callback.onFailed(errCode, errMsg)
                logTaskUpdateStepQuery(taskKey, errCode, errMsg, SystemClock.elapsedRealtime() - start)
            }
        })
    }

    /**
     * If taskExtra is omitted, a default TaskExtra is used, and the start event logs its reward
     * type and amount.
     */
    fun updateMultiTimeTask(
        taskKey: String,
        showToast: Boolean,
        progressValue: Int,
        callback: IUpdateMultiTimeTaskCallback,
        taskExtra: TaskExtra = TaskExtra(0, 0, 0, "")
    ) {
        // Passes 0 as the step; logTaskUpdateStart would log 0 for a multi-time task anyway.
        logTaskUpdateStart(taskKey, TASK_TYPE_MULTI_TIME_TASK, 0, progressValue, showToast, taskExtra)
        // The end event is logged on both success and failure, always after the caller has been
        // notified.
        val rollBack = object : IUpdateMultiTimeTaskCallback {
            override fun onSuccess(taskProgress: TaskProgress, autoRewardResult: AutoRewardResult) {
                callback.onSuccess(taskProgress, autoRewardResult)
                logTaskUpdateEnd(taskKey)
            }

            override fun onFailed(errCode: Int, errMsg: String) {
                callback.onFailed(errCode, errMsg)
                logTaskUpdateEnd(taskKey)
            }

        }
        updateMultiTimeTaskSelf(taskKey, showToast, progressValue, rollBack, taskExtra)
    }

    private fun updateMultiTimeTaskSelf(
        taskKey: String,
        showToast: Boolean,
        progressValue: Int,
        callback: IUpdateMultiTimeTaskCallback,
        taskExtra: TaskExtra = TaskExtra(0, 0, 0, "")
    ) {
        // The current progress is fetched first; MultiTimeTaskSelfCallback then continues the
        // update with progressValue.
        getMultiTimeTaskProgress(
            taskKey,
            MultiTimeTaskSelfCallback(showToast, callback, taskKey, progressValue, taskExtra)
        )
    }

    fun logTaskComplete(taskKey: String) {
        // Goes through LuckyCatConfigManager's app log hook rather than Track, unlike most events
        // here.
        LuckyCatConfigManager.getInstance().onAppLogEvent(
                "customize_task_complete",
                JSONObject().also {
                    it.put("task_name", taskKey)
                })
        Logger.d(TAG, "logTaskComplete")
    }

    /**
     * handleAutoGetReward calls this after a reward request succeeds.
     */
    fun logTaskDone(taskKey: String) {
        LuckyCatConfigManager.getInstance().onAppLogEvent(
                "do_task_done",
                JSONObject().also {
                    it.put("task_name", taskKey)
                }
        )
        Logger.d(TAG, "logTaskDone")
    }

    fun logTaskFail(taskKey: String, code: Int) {
        Track.log("do_task_fail", "task_name" to taskKey, "code" to code)
    }

    /**
     * Result codes: -1 means the task is not an auto-reward task, -2 means nothing can be
     * received, -3 means the request failed, and 0 means success. The server's own code and
     * message are passed through as separate fields.
     */
    fun handleAutoGetReward(task: CustomTaskModel, callback: IAutoRewardCallback) {
        if (!task.isAutoReward()) {
            Logger.d(TAG, "无法自动领奖 该任务不是自动领奖类型")
            callback.onResult(AutoRewardResult(false, -1, null, 0, ""), task)
            return
        }
        if (!task.canReceiveReward()) {
            Logger.d(TAG, "无法自动领奖 该任务无可领取奖励")
            callback.onResult(AutoRewardResult(false, -2, null, 0, ""), task)
            return
        }
        val start = SystemClock.elapsedRealtime()
        // Success needs both isSuccess and non-null data. A successful response with null data
        // takes the failure branch with -3.
        CustomTaskApi.customTaskGetReward(task.taskKey) { isSuccess, code, msg, jsonData ->
            if (isSuccess && jsonData != null) {
                logTaskDone(task.taskKey)
                // The model is updated before the callback, so the callback receives the task
                // already marked as received.
                task.updateStatusWhenReceived()
                // optInt and optString fall back to 0 and an empty string when a key is missing,
                // so the reward is built even from incomplete data.
                val rewardAmount = jsonData.optInt("reward_amount")
                val rewardType = jsonData.optString("reward_type")
                val taskReward = TaskReward(task.taskKey, rewardType, rewardAmount)
                logUpdateStepReward(task.taskKey, 0, taskReward, null, SystemClock.elapsedRealtime() - start)
                callback.onResult(AutoRewardResult(true, 0, taskReward, code, msg), task)
                // Listeners are told about the reward change only after the caller has its result.
                LuckyCatManager.getInstance().notifyRewardChange(true, null)
            } else {
                logUpdateStepReward(task.taskKey, code, null, msg, SystemClock.elapsedRealtime() - start)
                callback.onResult(AutoRewardResult(false, -3, null, code, msg), task)
                logTaskFail(task.taskKey, code)
            }
        }
    }

    private fun logTaskUpdateStart(
        taskKey: String,
        taskType: String,
        updateStep: Int,
        progress: Int,
        showToast: Boolean,
        taskExtra: TaskExtra
    ) {
        // update_step is kept only for one-time tasks and progress only for multi-time tasks; the
        // other is logged as 0. For example, a multi-time update with progress 5 logs update_step
        // 0 and progress 5.
        Track.log(
            "customize_task_update_start",
            "task_name" to taskKey,
            "task_type" to taskType,
            "update_step" to if (taskType == TASK_TYPE_ONE_TIME_TASK) updateStep else 0,
            "progress" to if (taskType == TASK_TYPE_MULTI_TIME_TASK) progress else 0,
            "show_toast" to showToast,
            "extra_reward_type" to taskExtra.rewardType,
            "extra_reward_amount" to taskExtra.amount
        )
    }

    fun logTaskUpdateStepQuery(taskKey: String, code: Int, msg: String?, duration: Long) {
        Track.log(
            "customize_task_update_step_query",
            "task_name" to taskKey,
            "code" to code,
            "msg" to msg,
            "duration" to duration
        )
    }

    fun logTaskUpdateEnd(taskKey: String) {
        Track.log(
            "customize_task_update_end",
            "task_name" to taskKey
        )
    }

    fun logUpdateStepReportMultiTime(
        taskKey: String,
        code: Int,
        taskProgress: TaskProgress?,
        msg: String?,
        duration: Long
    ) {
        // On failure taskProgress is null, so every task field is logged as null and only the code
        // and message carry information.
        Track.log(
            "customize_task_update_step_report",
            "task_name" to taskKey,
            "code" to code,
            "reward_type" to taskProgress?.rewardType,
            "receive_method" to taskProgress?.receiveMethod,
            "step_count_total" to taskProgress?.totalStepCount,
            "step_count_done" to taskProgress?.getCountDone(),
            "step_count_received" to taskProgress?.rewardReceivedCount,
            "progress" to taskProgress?.progressValue,
            "reward_amount_total" to taskProgress?.rewardAmountTotal,
            "reward_amount_can_receive" to taskProgress?.rewardCanReceive,
            "reward_amount_received" to taskProgress?.rewardReceivedValue,
            "msg" to msg,
            "duration" to duration
        )
    }

    fun logUpdateStepReportOneTime(
        taskKey: String,
        code: Int,
        taskStatus: TaskStatus?,
        msg: String?,
        duration: Long
    ) {
        // Several report fields are filled from the same status values. target is used for both
        // totals, and current for both done count and progress. reward_amount_can_receive is 1
        // only when statusCode is 1 and 0 otherwise, including for a null status; for example,
        // statusCode 2 logs 0.
        Track.log(
            "customize_task_update_step_report",
            "task_name" to taskKey,
            "code" to code,
            "reward_type" to taskStatus?.rewardType,
            "receive_method" to taskStatus?.receiveMethod,
            "step_count_total" to taskStatus?.target,
            "step_count_done" to taskStatus?.current,
            "step_count_received" to taskStatus?.getStepCountReceived(),
            "progress" to taskStatus?.current,
            "reward_amount_total" to taskStatus?.target,
            "reward_amount_can_receive" to if (taskStatus?.statusCode == 1) 1 else 0,
            "reward_amount_received" to taskStatus?.getStepCountReceived(),
            "msg" to msg,
            "duration" to duration
        )
    }

    fun logUpdateStepReward(
        taskKey: String,
        code: Int,
        taskReward: TaskReward?,
        msg: String?,
        duration: Long
    ) {
        // The claimed amount is logged under the reward_amount_can_receive key.
        Track.log(
            "customize_task_update_step_reward",
            "task_name" to taskKey,
            "code" to code,
            "reward_type" to taskReward?.rewardType,
            "reward_amount_can_receive" to taskReward?.rewardAmount,
            "msg" to msg,
            "duration" to duration
        )
    }

    /**
     * On success, updatedTaskModel is the same model whose status was updated before the call.
     */
    interface IAutoRewardCallback {
        fun onResult(autoRewardResult: AutoRewardResult, updatedTaskModel: CustomTaskModel)
    }
}
