/*
 * Holds the process-wide pendant configuration and forwards account, event and network requests to
 * the collaborators taken from a PendantViewConfig. init copies those collaborators into fields of
 * the single instance reached through getInstance. Any delegating call made before init, or after
 * an init whose config lacks that piece, falls back to a neutral result: false, an empty string,
 * or nothing done. Because the class is itself a NetworkConfig, it can be passed wherever network
 * access is expected while it delegates to the configured implementation.
 */
package com.bytedance.ug.sdk.pandant.view;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.pandant.view.model.PendantViewConfig;
import com.tt.ug.le.luckycat.game.AccountConfig;
import com.tt.ug.le.luckycat.game.EventConfig;
import com.tt.ug.le.luckycat.game.ExtraConfig;
import com.tt.ug.le.luckycat.game.NetworkConfig;

import org.json.JSONObject;

public class PendantViewConfigManager implements NetworkConfig {

    private Context mContext;

    private AccountConfig mAccountConfig;

    private NetworkConfig mNetworkConfig;

    private EventConfig mEventConfig;

    private ExtraConfig mPendantExtraConfig;

    /**
     * Holder class: the JVM initializes it, and so creates the instance, on the first getInstance
     * call, without explicit locking.
     */
    static class Singleton {
        private Singleton() {
        }

        private static PendantViewConfigManager sInstance = new PendantViewConfigManager();
    }

    public static PendantViewConfigManager getInstance() {
        return Singleton.sInstance;
    }

    private PendantViewConfigManager() {
    }

    public void init(Context context, PendantViewConfig pendantViewConfig) {
        if (context == null) {
            return;
        }
        // Stores the application context rather than the one passed in, so this long-lived
        // singleton does not keep an Activity alive.
        mContext = context.getApplicationContext();
        // A second init overwrites all three collaborators, and sets a field to null if the new
        // config omits that piece.
        mEventConfig = pendantViewConfig.getEventConfig();
        mNetworkConfig = pendantViewConfig.getNetworkConfig();
        mAccountConfig = pendantViewConfig.getAccountConfig();
    }

    public boolean isLogin() {
        if (mAccountConfig == null) {
            return false;
        }
        return mAccountConfig.isLogin();
    }

    public String getUserId() {
        if (mAccountConfig == null) {
            return "";
        }
        return mAccountConfig.getUserId();
    }

    public void onEvent(String eventName, JSONObject extra) {
        if (mEventConfig == null) {
            return;
        }
        mEventConfig.onEvent(eventName, extra);
    }

    /**
     * Returns true unconditionally; no configured state is consulted.
     */
    public boolean isActivated() {
        return true;
    }

    public boolean isEnable() {
        return true;
    }

    @Override
    public String getUrlPrefix() {
        if (mNetworkConfig == null) {
            return "";
        }
        return mNetworkConfig.getUrlPrefix();
    }

    @Override
    public String executeGet(int maxLength, String url) throws Exception {
        if (mNetworkConfig == null) {
            return "";
        }
        return mNetworkConfig.executeGet(maxLength, url);
    }

    @Override
    public String executePost(int maxLength, String url, JSONObject params) throws Exception {
        if (mNetworkConfig == null) {
            return "";
        }
        return mNetworkConfig.executePost(maxLength, url, params);
    }

    public void login(Activity activity, String eventSource, AccountConfig.LoginCallback loginCallback) {
        if (mAccountConfig == null) {
            return;
        }
        mAccountConfig.login(activity, loginCallback);
    }

    public Context getContext() {
        return mContext;
    }
}
