/*
 * Adapts the pendant view's account hooks to the account service that LuckyCatToBManager holds,
 * and fetches that service again on every call rather than caching it. Each method first checks
 * for a missing service and falls back: login returns without calling back, isLogin reports false
 * and getUserId returns an empty string. Login always asks for the WECHAT login type with an empty
 * entry value, and it turns the account service's result back into the pendant callback.
 */
package com.bytedance.ug.product.luckycat.common.pendant.view.config;

import android.app.Activity;

import com.bytedance.ug.product.depend.account.api.IAccountConfig;
import com.bytedance.ug.product.depend.account.api.model.LoginError;
import com.bytedance.ug.product.depend.account.api.model.LoginInfo;
import com.bytedance.ug.product.depend.account.api.model.LoginType;
import com.bytedance.ug.product.luckycat.impl.manager.LuckyCatToBManager;
import com.bytedance.ug.sdk.luckycat.utils.Logger;
import com.bytedance.ug.sdk.pandant.view.depend.IPendantAccountConfig;

public class PendantAccountConfig implements IPendantAccountConfig {

    @Override
    public void login(Activity activity, String enterFrom, final IPendantAccountConfig.ILoginCallback callback) {

        IAccountConfig iAccountConfig = LuckyCatToBManager.getInstance().getAccountService();
        if (iAccountConfig == null) {
            return;
        }
        iAccountConfig.login(activity, LoginType.WECHAT, "",
                new com.bytedance.ug.product.depend.account.api.callback.ILoginCallback() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                if (callback != null) {
                    Logger.d("LuckyCatLogin", "login success");
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailed(LoginError loginError) {
                if (callback != null) {
                    // These defaults of -1 and empty text stand when the error object is null.
                    // Only the code is passed on to the pendant callback.
                    int errCode = -1;
                    String errMsg = "";
                    if (loginError != null) {
                        errCode = loginError.getApiErrCode();
                        errMsg = loginError.getApiErrMsg();
                    }
                    Logger.d("LuckyCatLogin", "login fail");
                    callback.onFailed(errCode);
                }
            }
        });
    }

    @Override
    public boolean isLogin() {
        IAccountConfig iAccountConfig = LuckyCatToBManager.getInstance().getAccountService();
        if (iAccountConfig == null) {
            return false;
        }
        return iAccountConfig.isLogin();
    }

    @Override
    public String getUserId() {
        IAccountConfig iAccountConfig = LuckyCatToBManager.getInstance().getAccountService();
        if (iAccountConfig == null) {
            return "";
        }
        // The numeric id is turned into text, so an id of 42 becomes "42".
        return String.valueOf(iAccountConfig.getUserId());
    }

}
