package com.bytedance.ug.sdk.luckycat.api.depend;

import android.app.Activity;

import com.bytedance.ug.sdk.luckycat.api.callback.ILoginCallback;

/**
 * 账号依赖
 */

public interface ILuckyCatAccountConfig {

    /**
     * 判断是否登录
     *
     * @return true 已经登录，false 没登录
     */
    boolean isLogin();

    /**
     * 启动登录
     *
     * @param activity 上下文
     * @param from     来源，方便区分
     * @param message  弹框提示
     * @param callback 登录回调
     */
    void login(Activity activity,
               String from,
               String message,
               ILoginCallback callback);

}
