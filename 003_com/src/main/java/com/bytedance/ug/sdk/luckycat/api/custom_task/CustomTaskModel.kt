package com.bytedance.ug.sdk.luckycat.api.custom_task

/**
 * @desc 任务系统中更新任务、领取奖励的检查字段
 */
public abstract class CustomTaskModel {
    /**
     * Subclasses must back all four properties, since the checks read them directly.
     */
    abstract var taskKey: String
    // 领取方式, 按钮领取, 还是直接发奖
    abstract var receiveMethod: String
    // 领取奖励类型
    abstract var rewardType: String
    // 是否已领取
    abstract var rewardReceivedValue: Int

    /**
     * Exact, case-sensitive match against RECEIVE_METHOD_IMMEDIACY; any other string, including
     * RECEIVE_METHOD_PAGE, counts as not automatic.
     */
    open fun isAutoReward() = receiveMethod == RECEIVE_METHOD_IMMEDIACY

    /**
     * 判断是否可以领取奖励
     * true 为可以领取
     */
    abstract fun canReceiveReward(): Boolean

    /**
     * 当领取奖励成功后, 更新状态,
     * 更新完状态后, 可用 [CustomTaskModel.canReceiveReward] 判断是否有修改正确
     */
    abstract fun updateStatusWhenReceived()
}
