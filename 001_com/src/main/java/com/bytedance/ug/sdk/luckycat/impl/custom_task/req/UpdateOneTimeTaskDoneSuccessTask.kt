/*
 * Converts a parsed TaskProgress into a TaskStatus and hands it to the outer task's
 * callback.onSuccess, taking rewardStatus from the first detail step.
 */
package com.bytedance.ug.sdk.luckycat.impl.custom_task.req

import com.bytedance.ug.sdk.luckycat.api.custom_task.TaskProgress
import com.bytedance.ug.sdk.luckycat.api.custom_task.TaskStatus

internal class UpdateOneTimeTaskDoneSuccessTask(private val progress: TaskProgress, private val outer: UpdateOneTimeTaskDoneTask) : Runnable {
    override fun run() {
        // detailTaskSteps must be non-empty here, because first() throws NoSuchElementException on
        // an empty list.
        outer.callback.onSuccess(TaskStatus(
            taskKey = progress.taskKey,
            rewardType = progress.rewardType,
            receiveMethod = progress.receiveMethod,
            rewardGet = progress.rewardReceivedValue,
            rewardStatus = progress.detailTaskSteps.first().rewardStatus,
            totalStep = progress.progressTotalValue,
            currStep = progress.progressValue
        ))
    }
}
