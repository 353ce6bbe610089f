/*
 * Immutable record of one task step and the reward tied to it.
 */
package com.bytedance.ug.sdk.luckycat.api.custom_task

data class TaskStep(
    val desc: String,
    val stepValue: Int,
    val rewardType: String,
    val rewardAmount: Int,
    val rewardStatus: Int
)
