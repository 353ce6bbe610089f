package com.bytedance.ug.sdk.luckycat.api.custom_task

/**
 * 更新多次性任务回调
 */
interface IUpdateMultiTimeTaskCallback {
    /**
     * 成功回调
     * @param taskProgress 任务进度
     * @param autoRewardResult 发奖结果
     */
    fun onSuccess(taskProgress: TaskProgress, autoRewardResult: AutoRewardResult)
    /**
     * 失败回调
     * @param errCode 错误码
     * @param errMsg 错误信息
     */
    fun onFailed(errCode: Int, errMsg: String)
}
