/*
 * Implements IAccountDepend by routing each callback of the account module to this module's own
 * services. Events, the platform id, the WeiXin key, the environment flag, the account host and
 * the HTTP GET and POST calls all go to the LuckyCatToBConfigManager singleton. Account refreshes
 * go to LuckyCatToBSDK, and the application context is read from LuckyCatManager. No state is kept
 * here, so every call reflects the current state of those singletons.
 */
package com.tt.ug.le.luckycat.game;

import android.content.Context;

import com.bytedance.ug.product.depend.account.api.IAccountDepend;
import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

import java.util.Map;

import org.json.JSONObject;

public final class LuckyCatAccountDepend implements IAccountDepend {
    @Override // com.bytedance.ug.product.depend.account.api.IAccountDepend
    public final void onEvent(String str, JSONObject jSONObject) {
        LuckyCatToBConfigManager.getInstance().onAppLogEvent(str, jSONObject);
    }

    @Override // com.bytedance.ug.product.depend.account.api.IAccountDepend
    public final String getAccountPlatformId() {
        return LuckyCatToBConfigManager.getInstance().getAccountPlatformId();
    }

    @Override // com.bytedance.ug.product.depend.account.api.IAccountDepend
    public final void onAccountRefresh(boolean z) {
        LuckyCatToBSDK.onAccountRefresh(z);
    }

    @Override // com.bytedance.ug.product.depend.account.api.IAccountDepend
    public final String executeGet(int i, String str) throws Exception {
        return LuckyCatToBConfigManager.getInstance().executeGet(i, str);
    }

    @Override // com.bytedance.ug.product.depend.account.api.IAccountDepend
    public final String executePost(int i, String str, Map<String, String> map) throws Exception {
        return LuckyCatToBConfigManager.getInstance().executePost(i, str, map);
    }

    @Override // com.bytedance.ug.product.depend.account.api.IAccountDepend
    public final int checkResponseException(Context context, Throwable th) {
        return LuckyCatToBConfigManager.getInstance().checkResponseException(th);
    }

    @Override // com.bytedance.ug.product.depend.account.api.IAccountDepend
    public final String getWeiXinKey() {
        return LuckyCatToBConfigManager.getInstance().getWeiXinKey();
    }

    @Override // com.bytedance.ug.product.depend.account.api.IAccountDepend
    public final boolean isBoe() {
        return LuckyCatToBConfigManager.getInstance().isBoe();
    }

    @Override // com.bytedance.ug.product.depend.account.api.IAccountDepend
    public final Context getApplicationContext() {
        // Reads the context field directly, so this returns null until LuckyCatManager has been
        // given one.
        return LuckyCatManager.getInstance().context;
    }

    @Override // com.bytedance.ug.product.depend.account.api.IAccountDepend
    public final String getHost() {
        return LuckyCatToBConfigManager.getInstance().getAccountHost();
    }
}
