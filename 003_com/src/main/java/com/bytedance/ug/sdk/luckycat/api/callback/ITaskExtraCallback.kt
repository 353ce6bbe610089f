/*
 * Hands a TaskExtra back to provideExpectReward in IGoRewardCallback.
 */
package com.bytedance.ug.sdk.luckycat.api.callback

import com.bytedance.ug.sdk.luckycat.api.custom_task.TaskExtra

interface ITaskExtraCallback  {
    fun setTaskExtra(taskExtra: TaskExtra)
}
