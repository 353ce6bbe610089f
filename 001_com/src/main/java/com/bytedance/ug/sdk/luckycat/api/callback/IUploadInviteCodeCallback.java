package com.bytedance.ug.sdk.luckycat.api.callback;

import com.bytedance.ug.sdk.luckycat.api.model.InviteCodeModel;

/**
 * 填写邀请码回调。
 */
public interface IUploadInviteCodeCallback {

    /**
     * 填写邀请码成功
     *
     * @param inviteCodeModel 邀请码结果信息
     */
    void onSuccess(InviteCodeModel inviteCodeModel);

    /**
     * 填写邀请码失败
     */
    void onFailed(int errorType, String errorMsg);
}
