/*
 * Carries the outcome of an automatic reward grant to the update-task success callbacks.
 */
package com.bytedance.ug.sdk.luckycat.api.custom_task

import com.bytedance.ug.sdk.luckycat.api.model.TaskReward

data class AutoRewardResult(val isSuccess: Boolean, val code: Int, val taskReward: TaskReward?, val serverCode: Int, val serverMsg: String?)
