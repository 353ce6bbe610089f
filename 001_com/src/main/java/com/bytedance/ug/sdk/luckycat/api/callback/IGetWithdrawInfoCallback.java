package com.bytedance.ug.sdk.luckycat.api.callback;

import com.bytedance.ug.sdk.luckycat.api.model.WithdrawInfo;

/**
 * 获取提现信息回调。
 */

public interface IGetWithdrawInfoCallback {

    /**
     * 获取提现信息成功
     *
     * @param info 提现信息
     */
    void onSuccess(WithdrawInfo info);

    /**
     * 获取提现信息失败
     *
     * @param errorType 错误类型
     * @param errorMsg  错误描述
     */
    void onFailed(int errorType, String errorMsg);
}
