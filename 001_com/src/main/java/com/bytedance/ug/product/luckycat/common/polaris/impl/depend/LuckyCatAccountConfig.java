/*
 * Implements the SDK's account hooks on top of the account service that LuckyCatToBManager
 * returns, looked up again on every call. Each method falls back when no service is present. Login
 * turns the service's result into the SDK's loginSuccess or loginFailed callback.
 */
package com.bytedance.ug.product.luckycat.common.polaris.impl.depend;

import android.app.Activity;

import com.bytedance.ug.product.depend.account.api.IAccountConfig;
import com.bytedance.ug.product.depend.account.api.model.LoginError;
import com.bytedance.ug.product.depend.account.api.model.LoginInfo;
import com.bytedance.ug.product.depend.account.api.model.LoginType;
import com.bytedance.ug.product.luckycat.impl.manager.LuckyCatToBManager;
import com.bytedance.ug.sdk.luckycat.api.callback.ILoginCallback;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatAccountConfig;
import com.bytedance.ug.sdk.luckycat.utils.Logger;

public class LuckyCatAccountConfig implements ILuckyCatAccountConfig {

    @Override
    public boolean isLogin() {
        IAccountConfig iAccountConfig = LuckyCatToBManager.getInstance().getAccountService();
        if (iAccountConfig == null) {
            return false;
        }
        return iAccountConfig.isLogin();
    }

    @Override
    public long getUid() {
        IAccountConfig iAccountConfig = LuckyCatToBManager.getInstance().getAccountService();
        if (iAccountConfig == null) {
            // 0 stands for no user when the account service is absent.
            return 0;
        }
        return iAccountConfig.getUserId();
    }

    @Override
    public void login(Activity activity, String platform, String enterFrom, final ILoginCallback callback) {

        IAccountConfig iAccountConfig = LuckyCatToBManager.getInstance().getAccountService();
        // With no service the SDK callback is never invoked, so a caller waiting on it gets no
        // answer.
        if (iAccountConfig == null) {
            return;
        }
        // The login type is always WECHAT. The platform argument is not consulted, while enterFrom
        // is passed through.
        iAccountConfig.login(activity, LoginType.WECHAT, enterFrom,
                new com.bytedance.ug.product.depend.account.api.callback.ILoginCallback() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                if (callback != null) {
                    Logger.d("LuckyCatLogin", "login success");
                    callback.loginSuccess();
                }
            }

            @Override
            public void onFailed(LoginError loginError) {
                if (callback != null) {
                    // If the service reports a null error, the defaults -1 and empty text are
                    // sent. Otherwise its API code and message are passed through.
                    int errCode = -1;
                    String errMsg = "";
                    if (loginError != null) {
                        errCode = loginError.getApiErrCode();
                        errMsg = loginError.getApiErrMsg();
                    }
                    Logger.d("LuckyCatLogin", "login fail");
                    callback.loginFailed(errCode, errMsg);
                }
            }
        });
    }
}
