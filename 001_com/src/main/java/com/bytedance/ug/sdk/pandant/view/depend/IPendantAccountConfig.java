/*
 * Host-side login contract: reports login state and user id, and starts a login whose outcome
 * arrives through ILoginCallback.
 */
package com.bytedance.ug.sdk.pandant.view.depend;

import android.app.Activity;

/**
 * @Description 登录相关
 */
public interface IPendantAccountConfig {

    boolean isLogin();

    String getUserId();

    void login(Activity activity, String type, IPendantAccountConfig.ILoginCallback callback);

    public interface ILoginCallback {
        void onSuccess();

        void onFailed(int errorCode);
    }
}
