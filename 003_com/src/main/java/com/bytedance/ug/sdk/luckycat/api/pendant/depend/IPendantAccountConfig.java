/*
 * Declares the host account operations that a pendant view depends on: starting a login that
 * reports success or failure through a callback, checking login state, and reading the user id.
 */
package com.bytedance.ug.sdk.luckycat.api.pendant.depend;

import android.app.Activity;

/**
 * 提供给LuckyCatView的宿主依赖
 */
public interface IPendantAccountConfig {
    interface ILoginCallback {
        void onSuccess();

        void onFailed(int errno);
    }

    void login(Activity activity, String enterFrom, ILoginCallback callback);

    /**
     * 宿主是否已经登陆
     * @return true-已登陆
     */
    boolean isLogin();

    /**
     * 用户唯一标识
     * @return 宿主返回的唯一标识
     */
    String getUserId();
}
