/*
 * Adapts the inner account service to the pendant account interface, looking the service up once
 * per instance and sharing it across all three methods. login turns the service's callback into
 * the caller's ILoginCallback, while isLogin and getUserId read the service directly.
 */
package com.bytedance.ug.sdk.luckycat.api.pendant.config;

import android.app.Activity;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatInnerService;
import com.bytedance.ug.sdk.luckycat.api.pendant.depend.IPendantAccountConfig;
import com.bytedance.ug.sdk.luckycat.api.utils.ServiceManager;
import com.bytedance.ug.sdk.luckycat.utils.Logger;

public class PendantAccountConfig implements IPendantAccountConfig {

    private final LuckyCatInnerService accountService = ServiceManager.getInstance()
            .getService(LuckyCatInnerService.class);

    @Override
    public void login(Activity activity, final String enterFrom, final ILoginCallback callback) {
        // The two middle arguments are always passed as empty strings. A null callback makes both
        // outcomes silent, including their debug log lines.
        accountService.login(activity, "", "", new com.bytedance.ug.sdk.luckycat.api.callback.ILoginCallback() {
            @Override
            public void loginSuccess() {
                if (callback != null) {
                    Logger.d("LuckyCatLogin", "login success");
                    callback.onSuccess();
                }
            }

            @Override
            public void loginFailed(int code, String msg) {
                if (callback != null) {
                    Logger.d("LuckyCatLogin", "login fail");
                    callback.onFailed(code);
                }
            }
        });
    }

    @Override
    public boolean isLogin() {
        return accountService.isLogin();
    }

    @Override
    public String getUserId() {
        return String.valueOf(accountService.getUid());
    }
}
