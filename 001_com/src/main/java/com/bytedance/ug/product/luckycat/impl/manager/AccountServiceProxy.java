/*
 * Wraps an optional IAccountConfig so callers can use the account API whether or not a real
 * service was supplied. Every method checks the wrapped service for null, then either forwards the
 * call unchanged or falls back to a neutral result. Construction, login and isLogin also write
 * debug log lines.
 */
package com.bytedance.ug.product.luckycat.impl.manager;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.bytedance.ug.product.depend.account.api.IAccountConfig;
import com.bytedance.ug.product.depend.account.api.IAccountDepend;
import com.bytedance.ug.product.depend.account.api.callback.ILoginCallback;
import com.bytedance.ug.product.depend.account.api.model.LoginType;
import com.bytedance.ug.sdk.luckycat.utils.Logger;

public class AccountServiceProxy implements IAccountConfig {
    private IAccountConfig mService;

    public AccountServiceProxy(IAccountConfig service) {
        Logger.d("alralin-luckycat", "init proxy : " + service);
        this.mService = service;
    }

    @Override
    public void login(Activity activity, LoginType loginType, String enterFrom, ILoginCallback callback) {
        Logger.d("alralin-luckycat", "login");

        // With no service, login returns silently and the callback is never invoked, so a caller
        // waiting on it gets no answer.
        if (mService == null) {
            return;
        }
        mService.login(activity, loginType, enterFrom, callback);
    }

    @Override
    public void init(@NonNull Context context) {
        if (mService == null) {
            return;
        }
        mService.init(context);
    }

    @Override
    public boolean isLogin() {
        Logger.d("alralin-luckycat", "is Login " + mService);
        // No wrapped service is reported as logged out.
        if (mService == null) {
            return false;
        }
        return mService.isLogin();
    }

    @Override
    public long getUserId() {
        // Falls back to a user id of 0.
        if (mService == null) {
            return 0;
        }
        return mService.getUserId();
    }

    @Override
    public void startLoginActivity(Activity activity) {
        if (mService == null) {
            return;
        }
        mService.startLoginActivity(activity);
    }

    @Override
    public void setAccountDepend(IAccountDepend accountDepend) {
        // Without a service the depend is dropped, so wrapping a service later does not receive
        // it.
        if (mService == null) {
            return;
        }
        mService.setAccountDepend(accountDepend);
    }

}
