package com.bytedance.ug.sdk.luckycat.api.callback;

/**
 * 获取邀请码回调。
 */
public interface IGetInviteCodeCallback {

    /**
     * 获取邀请码成功
     *
     * @param inviteCode 邀请码
     */
    void onSuccess(String inviteCode);

    /**
     * 获取邀请码失败
     */
    void onFailed(int errorType, String errorMsg);
}
