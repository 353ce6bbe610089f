/*
 * Hooks for the goReward flow. Every method has an empty default body, so a subclass overrides
 * only what it needs. The companion pairs two error codes with messages for onFail.
 * provideExpectReward answers through setTaskExtra on the callback it receives.
 */
package com.bytedance.ug.sdk.luckycat.api.callback

import com.bytedance.ug.sdk.luckycat.api.view.IExposeView

import org.json.JSONObject

abstract class IGoRewardCallback {
    open fun onSuccess(extra: JSONObject?, getExposeView: IExposeView?) {

    }

    open fun onFail(code: Int, msg: String?) {

    }

    companion object {
        val CODE_USER_CANCEL = -1001 to "user cancel"
        val CODE_CONTEXT_ILLEGAL = -1002 to "context illegal"
    }


    /**
     * 领取回调
     */
    open fun onRewardEvent(eventType: Int) {

    }

    /**
     * 提供任务额外信息
     *
     * @param context 上下文环境
     * @param callback 任务额外信息回调--callback.setTaskExtra(taskExtra)
     */
    open fun provideExpectReward(context: Map<String, Any?>, callback: ITaskExtraCallback) {

    }
}
