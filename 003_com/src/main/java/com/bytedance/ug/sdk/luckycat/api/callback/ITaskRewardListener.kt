/*
 * Receives TaskReward updates; it is added through registerTaskRewardListener.
 */
package com.bytedance.ug.sdk.luckycat.api.callback

import com.bytedance.ug.sdk.luckycat.api.model.TaskReward

interface ITaskRewardListener {
    fun onTaskReward(taskReward: TaskReward)
}
