package com.bytedance.ug.sdk.luckycat.api.model

/**
 *
 * 一个任务完成后可以获得的奖励
 * @param taskKey 任务Key
 * @param rewardType 奖励类型
 * @param rewardAmount 奖励数量
 */
data class TaskReward(
    val taskKey: String,
    val rewardType: String,
    val rewardAmount: Int
)
