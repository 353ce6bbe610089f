/*
 * Contract for the account service the SDK relies on. LuckyCatToBSDK.init wraps a host-supplied or
 * default implementation in LuckyCatAccountConfigProxy, then calls setAccountDepend before init.
 */
package com.bytedance.ug.product.depend.account.api;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.bytedance.ug.product.depend.account.api.callback.ILoginCallback;
import com.bytedance.ug.product.depend.account.api.model.LoginType;

/**
 * Login results reach the caller only through the ILoginCallback passed to login.
 */
public interface IAccountConfig {

    /**
     * 初始化
     */
    void init(@NonNull Context context);

    /**
     * 判断用户是否已经登录
     */
    boolean isLogin();

    /**
     * 获取登录用户的ID
     */
    String getUserId();

    /**
     * 调起登录界面
     */
    void startLoginActivity(Activity activity);

    /**
     * 触发登录流程
     */
    void login(Activity activity, LoginType loginType, String source, ILoginCallback loginCallback);

    /**
     * 设置宿主AccountDepend依赖实现
     */
    void setAccountDepend(IAccountDepend accountDepend);
}
