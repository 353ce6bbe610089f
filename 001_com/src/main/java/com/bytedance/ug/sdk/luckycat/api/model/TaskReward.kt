/*
 * Reward given for a task: its taskKey, reward type and amount.
 */
package com.bytedance.ug.sdk.luckycat.api.model

data class TaskReward(
    val taskKey: String,
    val rewardType: String,
    val rewardAmount: Int
)
