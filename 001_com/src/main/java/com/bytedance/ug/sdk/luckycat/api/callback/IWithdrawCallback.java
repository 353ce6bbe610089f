package com.bytedance.ug.sdk.luckycat.api.callback;

/**
 * 发起提现回调。
 */

public interface IWithdrawCallback {

    /**
     * 发起提现成功
     *
     * @param msg 发起提现返回信息
     */
    void onSuccess(String msg);

    /**
     * 发起提现失败
     *
     * @param errorType 错误类型
     * @param errorMsg  错误描述
     */
    void onFailed(int errorType, String errorMsg);
}
