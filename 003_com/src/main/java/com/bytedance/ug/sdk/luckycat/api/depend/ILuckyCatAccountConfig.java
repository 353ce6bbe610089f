package com.bytedance.ug.sdk.luckycat.api.depend;

import android.app.Activity;

import com.bytedance.ug.sdk.luckycat.api.callback.ILoginCallback;

/**
 * Login state supplied by the host.
 */
public interface ILuckyCatAccountConfig {

    /**
     * 是否登录
     *
     * @return
     */
    boolean isLogin();

    /**
     * 获取uid
     */
    long getUid();

    /**
     * 调起登录
     * @param activity
     * @param scene 登录场景
     * @param source 登录调用方
     * @param loginCallback 登录回调
     */
    void login(Activity activity, String scene, String source, ILoginCallback loginCallback);

}
