/*
 * Holds a single-status task whose status code moves from 1 (done, unclaimed) to 2 (claimed) when
 * a reward is claimed; no other code here changes it.
 */
package com.bytedance.ug.sdk.luckycat.api.custom_task

data class TaskStatus(
    override var taskKey: String,
    override var rewardType: String,
    override var receiveMethod: String,
    override var rewardReceivedValue: Int,
    var statusCode: Int, //任务状态 2-已完成已领 1-已完成未领 0-未完成
    val target: Int,
    val current: Int
) : CustomTaskModel() {

    override fun canReceiveReward(): Boolean {
        return statusCode == TASK_STATUS_DONE_BUT_UNRECEIVED
    }

    override fun updateStatusWhenReceived() {
        if (canReceiveReward()) {
            statusCode = TASK_STATUS_RECEIVED
        }
    }

    fun getStepCountReceived(): Int {
        // Only the claimed status counts the current step; every other code, unknown ones
        // included, gives current minus one, so current 3 gives 2 unless claimed.
        return when (statusCode) {
            TASK_STATUS_UNDONE -> current - 1
            TASK_STATUS_DONE_BUT_UNRECEIVED -> current - 1
            TASK_STATUS_RECEIVED -> current
            else -> current - 1
        }
    }

    companion object {
        const val TASK_STATUS_RECEIVED = 2
        const val TASK_STATUS_DONE_BUT_UNRECEIVED = 1
        const val TASK_STATUS_UNDONE = 0
    }
}
