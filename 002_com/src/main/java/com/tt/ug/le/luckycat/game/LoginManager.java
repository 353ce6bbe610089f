/*
 * Runs a login through the host's IAccountConfig and records its outcome. login wraps the caller's
 * callback. On success or failure it first forwards the result to the caller. It then sends a
 * "luckycat_login_result" app-log event through LuckyCatToBConfigManager and sets the lucky-cat
 * status to true or false. The event keys match those built by
 * LuckyCatEventLogger.logLoginSucceeded and logLoginFailed.
 */
package com.tt.ug.le.luckycat.game;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.product.depend.account.api.IAccountConfig;
import com.bytedance.ug.product.depend.account.api.callback.ILoginCallback;
import com.bytedance.ug.product.depend.account.api.model.LoginError;
import com.bytedance.ug.product.depend.account.api.model.LoginInfo;
import com.bytedance.ug.product.depend.account.api.model.LoginType;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginManager {

    /**
     * Holder idiom: INSTANCE is created when this class is first loaded, on the first getInstance
     * call, and JVM class initialisation makes that creation thread-safe.
     */
    public static final class LoginManagerHolder {
        private static LoginManager INSTANCE = new LoginManager();

        private LoginManagerHolder() {
        }

        public static LoginManager getInstance() {
            return INSTANCE;
        }
    }

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return LoginManagerHolder.getInstance();
    }

    /**
     * Nothing happens, and neither callback method fires, when no account config is set or when
     * the context is not an Activity. The third login argument is always an empty string. A null
     * iLoginCallback is allowed, and the event and status update still run.
     */
    public final void login(Context context, LoginType loginType, final ILoginCallback iLoginCallback) {
        IAccountConfig accountConfig = LuckyCatManager.getInstance().accountConfig;
        switch (loginType) {
            case WECHAT:
                accountConfig = LuckyCatManager.getInstance().accountConfig;
                break;
        }
        if (accountConfig != null && (context instanceof Activity)) {
            accountConfig.login((Activity) context, loginType, "", new ILoginCallback() {
                @Override
                public final void onSuccess(LoginInfo loginInfo) {
                    if (iLoginCallback != null) {
                        iLoginCallback.onSuccess(loginInfo);
                    }
                    try {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("is_succ", "succ");
                        // A JSONException only prints a stack trace and skips this event; the
                        // status update below still runs.
                        LuckyCatToBConfigManager.getInstance().onAppLogEvent("luckycat_login_result", jSONObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LuckyCatStatusManager.LuckyCatStatusManagerHolder.getInstance();
                    LuckyCatToBConfigManager.getInstance().updateLuckyCatStatues(true);
                }

                @Override
                public final void onFailed(LoginError loginError) {
                    if (iLoginCallback != null) {
                        iLoginCallback.onFailed(loginError);
                    }
                    // Both texts stay "unknow" when loginError is null. Otherwise both use the
                    // auth error code: code 7 with auth message "denied" gives auth_error "code:7
                    // errorMsg:denied", and api_error pairs the same 7 with the API message.
                    String str = "unknow";
                    String str2 = "unknow";
                    if (loginError != null) {
                        str2 = "code:" + loginError.getAuthErrCode() + " errorMsg:" + loginError.getApiErrMsg();
                        str = "code:" + loginError.getAuthErrCode() + " errorMsg:" + loginError.getAuthErrMsg();
                    }
                    String str3 = str;
                    String str4 = str2;
                    try {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("is_succ", "failed");
                        jSONObject.put("api_error", str4);
                        jSONObject.put("auth_error", str3);
                        LuckyCatToBConfigManager.getInstance().onAppLogEvent("luckycat_login_result", jSONObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LuckyCatStatusManager.LuckyCatStatusManagerHolder.getInstance();
                    LuckyCatToBConfigManager.getInstance().updateLuckyCatStatues(false);
                }
            });
        }
    }
}
