/*
 * Reacts to a one-time task's current status, following the same flow as the multi-time callback
 * but keyed on a status code. A nonzero status skips the request and goes straight to
 * CustomTaskManager.handleAutoGetReward. A zero status computes a capped target value and sends it
 * through CustomTaskApi.updateOneTimeTaskDone, whose callback logs completion and timing before
 * the same auto-reward step. Every success ends in callback.onSuccess with the auto-reward model
 * cast to TaskStatus, and failures go to callback.onFailed.
 */
package com.bytedance.ug.sdk.luckycat.api.custom_task

import android.os.SystemClock
import android.widget.Toast

import com.bytedance.ug.sdk.luckycat.impl.custom_task.req.CustomTaskApi
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.utils.Logger

class OneTimeTaskDoneSelfCallback(
    private val showToast: Boolean,
    private val callback: IUpdateOneTimeTaskCallback, private val step: Int, private val taskKey: String,
    private val taskExtra: TaskExtra
) : IOneTimeTaskCallback {

    override fun onSuccess(taskStatusOld: TaskStatus) {
        // status 0: not yet completed
        if (taskStatusOld.statusCode != 0) {
            Logger.d("CustomTaskManager", "already done")
            CustomTaskManager.handleAutoGetReward(
                taskStatusOld as CustomTaskModel,
                object : CustomTaskManager.IAutoRewardCallback {
                    override fun onResult(
                        autoRewardResult: AutoRewardResult,
                        updatedTaskModel: CustomTaskModel
                    ) {
                        // The toast is shown only for a -1 auto-reward code, an old status of 1
                        // and showToast set; status 2 or any other nonzero code never shows it.
                        if (autoRewardResult.code == -1 && taskStatusOld.statusCode == 1 && showToast) {
                            Toast.makeText(
                                LuckyCatConfigManager.getInstance().appContext,
                                "已完成，请到任务首页领取金币",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                        callback.onSuccess(updatedTaskModel as TaskStatus, autoRewardResult)
                    }
                })
        } else {
            // The new value is capped at the target: current 3, step 5, target 5 gives min(8, 5) =
            // 5, so the requested value never exceeds the target.
            val toValue = (taskStatusOld.current + step).coerceAtMost(taskStatusOld.target)
            val startTime = SystemClock.elapsedRealtime()
            CustomTaskApi.updateOneTimeTaskDone(taskKey,
                object : IOneTimeTaskCallback {
                    override fun onSuccess(taskStatus: TaskStatus) {
                        // Completion is logged only when this update moves the status from 0 to 1
                        // or 2, so a later call on a finished task takes the done path and does
                        // not log it again.
                        if ((taskStatus.statusCode == 1||taskStatus.statusCode == 2)
                            && taskStatusOld.statusCode == 0
                        ) {
                            CustomTaskManager.logTaskComplete(taskKey)
                        }
                        // Error code 0 with a null message marks a successful report; the elapsed
                        // time spans from just before the request to this response.
                        CustomTaskManager.logUpdateStepReportOneTime(taskKey, 0, taskStatus, null, SystemClock.elapsedRealtime() - startTime)
                        CustomTaskManager.handleAutoGetReward(taskStatus as CustomTaskModel, object : CustomTaskManager.IAutoRewardCallback {
                            override fun onResult(
                                autoRewardResult: AutoRewardResult,
                                updatedTaskModel: CustomTaskModel
                            ) {
                                // Same toast rule as the done path, applied to the status returned
                                // by the update.
                                if (autoRewardResult.code == -1 && taskStatus.statusCode == 1 && showToast) {
                                    Toast.makeText(
                                        LuckyCatConfigManager.getInstance().appContext,
                                        "已完成，请到任务首页领取金币", Toast.LENGTH_SHORT
                                    ).show()
                                }
                                callback.onSuccess(updatedTaskModel as TaskStatus, autoRewardResult)
                            }
                        })
                    }

                    override fun onFailed(errCode: Int, errMsg: String) {
                        callback.onFailed(errCode, errMsg)
                        CustomTaskManager.logUpdateStepReportOneTime(taskKey, errCode, null, errMsg, SystemClock.elapsedRealtime() - startTime)
                    }
                },
                toValue, taskExtra
            )
        }
    }

    override fun onFailed(errCode: Int, errMsg: String) {
        callback.onFailed(errCode, errMsg)
    }

}
