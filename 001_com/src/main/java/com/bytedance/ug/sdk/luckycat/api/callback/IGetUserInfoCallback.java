package com.bytedance.ug.sdk.luckycat.api.callback;

import com.bytedance.ug.sdk.luckycat.api.model.UserInfoModel;

/**
 * 获取用户信息成功回调
 */
public interface IGetUserInfoCallback {
    /**
     * 获取用户信息成功
     *
     * @param user {@link UserInfoModel}
     */
    void onSuccess(UserInfoModel user);

    /**
     * 请求接口失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void onFailed(int errorCode, String errorMsg);
}
