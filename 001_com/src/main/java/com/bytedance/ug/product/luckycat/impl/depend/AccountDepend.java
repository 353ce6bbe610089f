/*
 * Adapts the account module's dependency interface to the LuckyCat side by forwarding every call
 * to a shared singleton: events, platform id, the WeiXin key, the isBoe flag, the account host and
 * HTTP calls go to LuckyCatToBConfigManager, the app context comes from LuckyCatToBManager, and
 * account refreshes go to LuckyCatToBSDK. The class keeps no state, so its answers depend on those
 * singletons being set up first.
 */
package com.bytedance.ug.product.luckycat.impl.depend;

import android.content.Context;

import com.bytedance.ug.product.depend.account.api.IAccountDepend;
import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.product.luckycat.impl.manager.LuckyCatToBManager;

import java.util.Map;

import org.json.JSONObject;

public class AccountDepend implements IAccountDepend {

    @Override
    public void onEvent(String event, JSONObject json) {
        LuckyCatToBConfigManager.getInstance().onAppLogEvent(event, json);
    }

    @Override
    public String getAccountPlatformId() {
        return LuckyCatToBConfigManager.getInstance().getAccountPlatformId();
    }

    @Override
    public void onAccountRefresh(boolean isLogin) {
        LuckyCatToBSDK.onAccountRefresh(isLogin);
    }

    @Override
    public String executeGet(int timeout, String url) throws Exception {
        // The manager's third argument is passed as null, and the response is reduced to its
        // content string; exceptions reach the caller as declared.
        return LuckyCatToBConfigManager.getInstance().executeGet(timeout, url, null).getContent();
    }

    @Override
    public String executePost(int timeout, String url, Map<String, String> params) throws Exception {
        // Post parameters are forwarded as given, and only the response content is returned.
        return LuckyCatToBConfigManager.getInstance().executePost(timeout, url, params).getContent();
    }

    @Override
    public int checkResponseException(Context context, Throwable tr) {
        // The Context argument is dropped, so the result depends only on the throwable.
        return LuckyCatToBConfigManager.getInstance().checkResponseException(tr);
    }

    @Override
    public String getWeiXinKey() {
        return LuckyCatToBConfigManager.getInstance().getWeiXinKey();
    }

    @Override
    public boolean isBoe() {
        return LuckyCatToBConfigManager.getInstance().isBoe();
    }

    @Override
    public Context getApplicationContext() {
        return LuckyCatToBManager.getInstance().getAppContext();
    }

    @Override
    public String getHost() {
        return LuckyCatToBConfigManager.getInstance().getAccountHost();
    }
}
