/*
 * Wraps a one-time task callback so each success or failure, after reaching the wrapped callback,
 * also logs the end of the update for taskKey.
 */
package com.bytedance.ug.sdk.luckycat.api.custom_task

class OneTimeTaskCallbackWrapper(private val callback: IUpdateOneTimeTaskCallback, private val taskKey: String) : IUpdateOneTimeTaskCallback {
    override fun onSuccess(taskStatus: TaskStatus, autoRewardResult: AutoRewardResult, ) {
        callback.onSuccess(taskStatus, autoRewardResult)
        CustomTaskManager.logTaskUpdateEnd(taskKey)
    }

    override fun onFailed(errCode: Int, errMsg: String) {
        callback.onFailed(errCode, errMsg)
        CustomTaskManager.logTaskUpdateEnd(taskKey)
    }
}
