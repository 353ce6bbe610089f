/*
 * Contract for an account module: init takes a Context, login starts a LoginType login from an
 * Activity with an extra JSON string and reports through ILoginCallback, and setAccountDepend
 * hands in the host services.
 */
package com.bytedance.ug.product.depend.account.api;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.bytedance.ug.product.depend.account.api.callback.ILoginCallback;
import com.bytedance.ug.product.depend.account.api.model.LoginType;

public interface IAccountConfig {
    void init(@NonNull final Context context);

    void startLoginActivity(Activity context);

    boolean isLogin();

    void login(final Activity context, final LoginType type, final String gdExtJson, final ILoginCallback callback);

    long getUserId();

    void setAccountDepend(IAccountDepend iAccountDepend);
}
