/*
 * Starts a WeChat login through the SDK on click, with the activity as context, and reports only
 * success or failure through the activity's toast helper.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.view.View;

import com.bytedance.ug.product.depend.account.api.callback.ILoginCallback;
import com.bytedance.ug.product.depend.account.api.model.LoginError;
import com.bytedance.ug.product.depend.account.api.model.LoginInfo;
import com.bytedance.ug.product.depend.account.api.model.LoginType;
import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;

/**
 * Logs in with WeChat through the SDK.
 */
final class LoginListener implements View.OnClickListener {
    final ProjectActivity activity;

    LoginListener(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LuckyCatToBSDK.login(activity, LoginType.WECHAT, new ILoginCallback() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                // The returned login info is not shown, and the toast has fixed text.
                ProjectActivity.showToast(activity, "登录成功");
            }

            @Override
            public void onFailed(LoginError error) {
                // The LoginError is dropped, so every failure shows the same text.
                ProjectActivity.showToast(activity, "登录失败");
            }
        });
    }
}
