/*
 * Reacts to a multi-time task's current progress by either rewarding it directly or pushing a
 * progress update first. When the received progress is already done, no request is made and
 * CustomTaskManager.handleAutoGetReward runs on that model. Otherwise
 * CustomTaskApi.updateMultiTimeTask sends progressValue with taskExtra, and its nested callback
 * logs completions and timing before running the same auto-reward step. Each success path ends by
 * passing the model from handleAutoGetReward, cast back to TaskProgress, to callback.onSuccess,
 * and failures are forwarded to callback.onFailed.
 */
package com.bytedance.ug.sdk.luckycat.api.custom_task

import android.os.SystemClock
import android.widget.Toast

import com.bytedance.ug.sdk.luckycat.impl.custom_task.req.CustomTaskApi
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.utils.Logger

/**
 * showToast only gates the toast, taskKey tags every log call and the request, and progressValue
 * and taskExtra are sent only when an update is needed.
 */
class MultiTimeTaskSelfCallback(
    private val showToast: Boolean,
    private val callback: IUpdateMultiTimeTaskCallback, private val taskKey: String, private val progressValue: Int,
    private val taskExtra: TaskExtra
) : IMultiTimeTaskCallback {

    override fun onSuccess(taskProgressOld: TaskProgress) {
        if (taskProgressOld.isTaskDone) {
            Logger.d("CustomTaskManager", "already done")
            CustomTaskManager.handleAutoGetReward(
                taskProgressOld as CustomTaskModel,
                object : CustomTaskManager.IAutoRewardCallback {
                    override fun onResult(
                        autoRewardResult: AutoRewardResult,
                        updatedTaskModel: CustomTaskModel
                    ) {
                        // The toast appears only when auto-reward returns code -1, the old
                        // progress still has unreceived rewards and showToast is true; the
                        // callback is called either way.
                        if (autoRewardResult.code == -1 && taskProgressOld.rewardUnreceivedCount > 0 && showToast) {
                            Toast.makeText(
                                LuckyCatConfigManager.getInstance().appContext,
                                "已完成，请到任务首页领取金币",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                        callback.onSuccess(updatedTaskModel as TaskProgress, autoRewardResult)
                    }
                })
        } else {
            // The start time uses elapsedRealtime, so the duration logged in both inner callbacks
            // is not affected by wall-clock changes.
            val startTime = SystemClock.elapsedRealtime()
            CustomTaskApi.updateMultiTimeTask(taskKey, progressValue,
                object : IMultiTimeTaskCallback {
                    override fun onSuccess(taskProgress: TaskProgress) {
                        // One update can add several completions; for example, an unreceived count
                        // going from 1 to 3 gives 2 and logs two completions, while a difference
                        // of 0 or less logs none.
                        var countTimes = taskProgress.rewardUnreceivedCount - taskProgressOld.rewardUnreceivedCount
                        if (countTimes > 0) {
                            // 对于统计完成次数而言，会出现多次累积完成的情况。因此针对该情况额外进行report
                            for (i in 0 until countTimes) {
                                CustomTaskManager.logTaskComplete(taskKey)
                            }
                        }
                        CustomTaskManager.logUpdateStepReportMultiTime(taskKey, 0, taskProgress, null, SystemClock.elapsedRealtime() - startTime)
                        CustomTaskManager.handleAutoGetReward(
                            taskProgress as CustomTaskModel,
                            object : CustomTaskManager.IAutoRewardCallback {
                                override fun onResult(
                                    autoRewardResult: AutoRewardResult,
                                    updatedTaskModel: CustomTaskModel
                                ) {
                                    // Same toast rule as the done path, but checked against the
                                    // updated progress instead of the old one.
                                    if (autoRewardResult.code == -1 && taskProgress.rewardUnreceivedCount > 0 && showToast) {
                                        Toast.makeText(
                                            LuckyCatConfigManager.getInstance().appContext,
                                            "已完成，请到任务首页领取金币", Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                    callback.onSuccess(updatedTaskModel as TaskProgress, autoRewardResult)
                                }
                            }
                        )
                    }

                    // The caller is told of the failure first, then the update report is logged
                    // with a null progress and the error message.
                    override fun onFailed(errCode: Int, errMsg: String) {
                        callback.onFailed(errCode, errMsg)
                        CustomTaskManager.logUpdateStepReportMultiTime(taskKey, errCode, null, errMsg, SystemClock.elapsedRealtime() - startTime)
                    }
                }, taskExtra)
        }
    }

    override fun onFailed(errCode: Int, errMsg: String) {
        callback.onFailed(errCode, errMsg)
    }

}
