package com.bytedance.ug.sdk.luckycat.api.custom_task

/**
 * @param desc 任务描述
 * @param stepValue 阶段目标
 * @param rewardType 奖励类型
 * @param rewardAmount 奖励数量
 * @param rewardStatus 奖励状态
 */
data class TaskStep(
    val desc: String,
    val stepValue: Int,
    val rewardType: String,
    val rewardAmount: Int,
    val rewardStatus: Int,
)
