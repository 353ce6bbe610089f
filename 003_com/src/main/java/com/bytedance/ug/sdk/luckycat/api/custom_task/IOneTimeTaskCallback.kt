package com.bytedance.ug.sdk.luckycat.api.custom_task

/**
 * 一次性任务回调
 */
interface IOneTimeTaskCallback {
    /**
     * 回调成功
     * @param taskStatus 任务状态
     */
    fun onSuccess(taskStatus: TaskStatus)

    /**
     * 回调失败
     * @param errCode 错误码
     * @param errMsg 错误信息
     */
    fun onFailed(errCode: Int, errMsg: String)
}
