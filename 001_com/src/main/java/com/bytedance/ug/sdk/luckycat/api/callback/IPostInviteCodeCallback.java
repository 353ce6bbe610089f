package com.bytedance.ug.sdk.luckycat.api.callback;

import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;

/**
 * 关系绑定回调。
 */
public interface IPostInviteCodeCallback {

    /**
     * 邀请码关系绑定成功。
     *
     * @param rewardMoney 奖励内容。
     */
    void onSuccess(RewardMoney rewardMoney);

    /**
     * 邀请码关系绑定失败。
     *
     * @param errCode 错误码
     * @param message 错误描述信息
     */
    void onFailed(int errCode, String message);
}
