package com.bytedance.ug.sdk.luckycat.api.callback;

import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;

/**
 * 任务详情回调。
 */
public interface IQueyTaskCallback {

    /**
     * 任务详情查询成功。
     *
     * @param model 任务详情信息
     */
    void onSuccess(RewardMoney model);

    /**
     * 任务详情查询失败。
     */
    void onFailed(int errCode, String message);
}
