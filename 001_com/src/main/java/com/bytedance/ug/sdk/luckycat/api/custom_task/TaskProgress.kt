/*
 * Holds a staged task's progress and reward tallies. When a reward is claimed, it rebuilds every
 * step so that completed-but-unclaimed steps become claimed, then recomputes all counts and sums
 * from the rebuilt steps. The update runs only when canReceiveReward sees unclaimed steps.
 */
package com.bytedance.ug.sdk.luckycat.api.custom_task

/**
 * 阶段型任务
 */
data class TaskProgress(
    override var taskKey: String,
    override var rewardType: String,
    override var receiveMethod: String,
    val isTaskDone: Boolean,    //任务是否完成
    val progressValue: Int,
    val progressNextValue: Int,
    val progressTotalValue: Int,    //进度信息
    val totalStepCount: Int,
    var rewardReceivedCount: Int,
    var rewardUnreceivedCount: Int,
    val stepUndoneCount: Int,
    override var rewardReceivedValue: Int,
    var detailTaskSteps: List<TaskStep>,
    var rewardCanReceive: Int,      //能领的奖励
    var rewardAmountTotal: Int      //本任务总的能领取到的奖励
) : CustomTaskModel() {

    override fun canReceiveReward(): Boolean {
        return rewardUnreceivedCount > 0
    }

    override fun updateStatusWhenReceived() {
        if (canReceiveReward()) {
            // 奖励状态：2-已领取 1-已完成未领取
            val updatedSteps = arrayListOf<TaskStep>()
            detailTaskSteps.forEach {
                // Each step is copied rather than edited in place: status 1 becomes 2 and other
                // statuses stay, so statuses [2,1,0] become [2,2,0].
                val step = TaskStep(
                    it.desc, it.stepValue, it.rewardType, it.rewardAmount,
                    if (it.rewardStatus == 1) 2 else it.rewardStatus
                )
                updatedSteps.add(step)
            }
            detailTaskSteps = updatedSteps
            // The tallies are derived from the new list so they agree with it; with amounts
            // [5,3,4] and statuses [2,2,0] this gives 2 received, 0 unreceived, received value 8,
            // claimable 0 and total 12.
            rewardReceivedCount = detailTaskSteps.count {
                it.rewardStatus == 2
            }
            rewardUnreceivedCount = detailTaskSteps.count {
                it.rewardStatus == 1
            }
            rewardReceivedValue = detailTaskSteps.sumBy {
                if (it.rewardStatus == 2) it.rewardAmount else 0
            }
            rewardCanReceive = detailTaskSteps.sumBy {
                if (it.rewardStatus == 1) it.rewardAmount else 0
            }
            rewardAmountTotal = detailTaskSteps.sumBy {
                it.rewardAmount
            }
        }
    }

    fun getCountDone(): Int {   //完成的步骤数量 = 已领取 + 完成了但尚未领取
        return rewardReceivedCount + rewardUnreceivedCount
    }
}
