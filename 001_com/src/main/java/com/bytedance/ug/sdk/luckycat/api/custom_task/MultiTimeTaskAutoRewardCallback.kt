/*
 * Finishes a multi-time update after an auto-reward attempt: it may show a toast, then reports
 * success upward.
 */
package com.bytedance.ug.sdk.luckycat.api.custom_task

import android.widget.Toast

import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager

class MultiTimeTaskAutoRewardCallback(
    private val outer: MultiTimeTaskSelfSuccess,
    private val taskProgress: TaskProgress
) : CustomTaskManager.IAutoRewardCallback {
    override fun onResult(autoRewardResult: AutoRewardResult, updatedTaskModel: CustomTaskModel) {
        // A toast appears only for non-auto-reward tasks with unreceived rewards when showToast is
        // set.
        if (autoRewardResult.code == -1 && taskProgress.rewardUnreceivedCount > 0 && outer.parent.showToast) {
            Toast.makeText(
                LuckyCatConfigManager.getInstance().appContext,
                "已完成，请到任务首页领取金币",
                Toast.LENGTH_SHORT
            ).show()
        }
        // Success is forwarded even when the reward failed. updatedTaskModel must be a
        // TaskProgress.
        outer.parent.callback.onSuccess(updatedTaskModel as TaskProgress, autoRewardResult)
    }

}
