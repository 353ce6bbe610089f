/*
 * Wraps an optional IAccountConfig and forwards every interface call to it, logging some calls
 * under the "polaris" tag. When the wrapped object is null, login, init, startLoginActivity and
 * setAccountDepend return without doing anything. In that case isLogin reports false and getUserId
 * returns an empty string, so callers can use the proxy without a null check.
 */
package com.tt.ug.le.luckycat.game;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.bytedance.ug.product.depend.account.api.IAccountConfig;
import com.bytedance.ug.product.depend.account.api.IAccountDepend;
import com.bytedance.ug.product.depend.account.api.callback.ILoginCallback;
import com.bytedance.ug.product.depend.account.api.model.LoginType;

public final class LuckyCatAccountConfigProxy implements IAccountConfig {
    private IAccountConfig accountConfig;

    /**
     * Null is accepted here and fixes the proxy's behaviour for its whole life, since the field is
     * never reassigned in this class.
     */
    public LuckyCatAccountConfigProxy(IAccountConfig iAccountConfig) {
        LuckyCatLogger.debug("polaris", "init proxy : " + iAccountConfig);
        this.accountConfig = iAccountConfig;
    }

    @Override
    public final void login(Activity activity, LoginType loginType, String str, ILoginCallback iLoginCallback) {
        LuckyCatLogger.debug("polaris", "login");
        if (this.accountConfig == null) {
            return;
        }
        this.accountConfig.login(activity, loginType, str, iLoginCallback);
    }

    @Override
    public final void init(@NonNull Context context) {
        if (this.accountConfig == null) {
            return;
        }
        this.accountConfig.init(context);
    }

    @Override
    public final boolean isLogin() {
        // Logs the wrapped object's string form, not the login result.
        LuckyCatLogger.debug("polaris", "is Login " + this.accountConfig);
        if (this.accountConfig == null) {
            return false;
        }
        return this.accountConfig.isLogin();
    }

    @Override
    public final String getUserId() {
        if (this.accountConfig == null) {
            return "";
        }
        return this.accountConfig.getUserId();
    }

    @Override
    public final void startLoginActivity(Activity activity) {
        if (this.accountConfig == null) {
            return;
        }
        this.accountConfig.startLoginActivity(activity);
    }

    @Override
    public final void setAccountDepend(IAccountDepend iAccountDepend) {
        if (this.accountConfig == null) {
            return;
        }
        this.accountConfig.setAccountDepend(iAccountDepend);
    }
}
