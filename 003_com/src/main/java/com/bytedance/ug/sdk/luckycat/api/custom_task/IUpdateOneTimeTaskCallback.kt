package com.bytedance.ug.sdk.luckycat.api.custom_task

/**
 * 更新一次性任务回调
 */
interface IUpdateOneTimeTaskCallback {
    /**
     * 成功回调
     * @param taskStatus 任务状态
     * @param autoRewardResult 发奖结果
     */
    fun onSuccess(taskStatus: TaskStatus, autoRewardResult: AutoRewardResult)
    /**
     * 失败回调
     * @param errCode 错误码
     * @param errMsg 错误信息
     */
    fun onFailed(errCode: Int, errMsg: String)
}
