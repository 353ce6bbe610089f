/*
 * Runs a third-party login through the account service held by LuckyCatToBManager and passes the
 * outcome on three ways. The caller's callback is told first, then a luckycat_login_result
 * analytics event is sent, and last LoginManager.onAccountRefresh updates the LuckyCat login
 * status. A holder-class singleton gives one shared instance.
 */
package com.bytedance.ug.product.luckycat.impl.login;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.product.depend.account.api.IAccountConfig;
import com.bytedance.ug.product.depend.account.api.callback.ILoginCallback;
import com.bytedance.ug.product.depend.account.api.model.LoginError;
import com.bytedance.ug.product.depend.account.api.model.LoginInfo;
import com.bytedance.ug.product.depend.account.api.model.LoginType;
import com.bytedance.ug.product.luckycat.impl.event.LuckyCatEvent;
import com.bytedance.ug.product.luckycat.impl.manager.LoginManager;
import com.bytedance.ug.product.luckycat.impl.manager.LuckyCatToBManager;

public class CustomLoginManager {
    private CustomLoginManager() {}
    private static class Singleton {
        private static CustomLoginManager sInstance = new CustomLoginManager();
    }
    public static CustomLoginManager getInstance() { return Singleton.sInstance; }

    /**
     * When no account service is registered or the context is not an Activity, nothing happens and
     * the callback is never called, because the service's login takes an Activity.
     */
    public void login(Context context, LoginType type, ILoginCallback callback) {
        IAccountConfig loginService = LuckyCatToBManager.getInstance().getAccountService();
        switch (type) {
            case WECHAT:
                loginService = LuckyCatToBManager.getInstance().getAccountService();
                break;
        }
        if (loginService != null && context instanceof Activity) {
            // An empty enterFrom string is passed. A null caller callback is skipped, but the
            // analytics and refresh steps still run.
            loginService.login((Activity) context, type, "", new ILoginCallback() {
                @Override
                public void onSuccess(LoginInfo loginInfo) {
                    if (callback != null) {
                        callback.onSuccess(loginInfo);
                    }
                    LuckyCatEvent.sendLoginResultSuccess();
                    LoginManager.getInstance().onAccountRefresh(true);                }

                @Override
                public void onFailed(LoginError loginError) {
                    if (callback != null) {
                        callback.onFailed(loginError);
                    }
                    // Both strings stay "unknow" when the error is null; otherwise each takes a
                    // form such as "code:-1 errorMsg:denied", built from the error's code and
                    // message.
                    String authErr = "unknow";
                    String apiErr = "unknow";
                    if (loginError != null) {
                        apiErr = "code:" + loginError.getAuthErrCode() + " errorMsg:" + loginError.getApiErrMsg();
                        authErr = "code:" + loginError.getAuthErrCode() + " errorMsg:" + loginError.getAuthErrMsg();
                    }
                    LuckyCatEvent.sendLoginResultEvent(apiErr, authErr);
                    LoginManager.getInstance().onAccountRefresh(false);                }
            });
        }

    }
}
