package com.bytedance.ug.sdk.luckycat.api.callback

import com.bytedance.ug.sdk.luckycat.api.view.IExposeView
import org.json.JSONObject

/**
 * 领取得奖励回调
 */
abstract class IGoRewardCallback {
    /**
     * 提供预期奖励
     * @param context 上下文Map
     * @param callback 回调
     */
    open fun provideExpectReward(context: Map<String, Any>, callback: ITaskExtraCallback) {

    }

    /**
     * 领取奖励成功回调
     * @param extra 业务信息
     * @param exposeView 曝光视图
     */
    open fun onSuccess(extra: JSONObject?, exposeView: IExposeView?) {

    }

    /**
     * 领取奖励失败回调
     * @param code 错误码
     * @param msg 错误消息
     */
    open fun onFail(code: Int, msg: String?) {

    }

    /**
     * 获取奖励事件的回调
     * @param event 事件码
     */
    open fun onRewardEvent(event: Int) {

    }
}
