package com.bytedance.ug.sdk.luckycat.api.callback;

import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;

/**
 * 消耗型任务请求 Callback。
 */
public interface IConsumeTaskCallback {

    /**
     * 请求上报消耗型任务成功
     *
     * @param msg        上报结果信息
     * @param rewardInfo 任务奖励 Info
     */
    void onSuccess(String msg, RewardMoney rewardInfo);

    /**
     * 请求上报消耗型任务失败
     *
     * @param errorType 错误类型
     * @param msg       描述信息
     */
    void onFailed(int errorType, String msg);
}
