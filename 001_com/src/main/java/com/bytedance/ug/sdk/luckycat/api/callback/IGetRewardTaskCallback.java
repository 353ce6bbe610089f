package com.bytedance.ug.sdk.luckycat.api.callback;

import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;

/**
 * 获取奖励任务回调。
 */
public interface IGetRewardTaskCallback {

    /**
     * 获取奖励任务成功。
     *
     * @param info 任务信息
     */
    void onSuccess(String msg, RewardMoney info);

    /**
     * 获取奖励任务失败。
     */
    void onFailed(int errorType, String errorMsg);
}
