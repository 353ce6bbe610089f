package com.bytedance.ug.sdk.luckycat.api.custom_task

/**
 * 多次任务回调
 */
public interface IMultiTimeTaskCallback {
    /**
     * 回调成功
     * @param taskProgress 任务进度
     */
    public fun onSuccess(taskProgress: TaskProgress)

    /**
     * 回调失败
     * @param errCode 错误码
     * @param errMsg 错误信息
     */
    public fun onFailed(errCode: Int, errMsg: String)
}
