/*
 * Holds the host-supplied event, network and account dependencies in one process-wide instance and
 * forwards calls to them. init must run first; until then, or when a dependency is absent, each
 * forwarding method falls back to a neutral result: false, an empty string, or doing nothing.
 * Because it is itself an IPendantViewNetworkConfig, pendant code can send requests through the
 * manager without holding the host's network object.
 */
package com.bytedance.ug.sdk.pandant.view;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.pandant.view.depend.IPendantAccountConfig;
import com.bytedance.ug.sdk.pandant.view.depend.IPendantExtraConfig;
import com.bytedance.ug.sdk.pandant.view.depend.IPendantViewEventConfig;
import com.bytedance.ug.sdk.pandant.view.depend.IPendantViewNetworkConfig;
import com.bytedance.ug.sdk.pandant.view.model.PendantViewConfig;

import org.json.JSONObject;

/**
 * @Description config manager
 */
public class PendantViewConfigManager implements IPendantViewNetworkConfig {

    private Context mContext;
    private IPendantViewEventConfig mEventConfig;
    private IPendantViewNetworkConfig mNetworkConfig;
    private IPendantAccountConfig mAccountConfig;
    private IPendantExtraConfig mPendantExtraConfig;

    /**
     * Holder idiom: the JVM creates sInstance when Singleton is first touched, which is the first
     * getInstance call, and class initialization makes that creation happen once even across
     * threads.
     */
    private static class Singleton {
        private static PendantViewConfigManager sInstance = new PendantViewConfigManager();
    }

    public static PendantViewConfigManager getInstance() {
        return Singleton.sInstance;
    }

    private PendantViewConfigManager() {
    }

    /**
     * A null context returns early and leaves all earlier settings in place. Storing the
     * application context rather than the one passed in avoids keeping an Activity alive.
     */
    public void init(Context context,PendantViewConfig viewConfig) {
        if (context == null) {
            return;
        }
        mContext = context.getApplicationContext();
        mEventConfig= viewConfig.getEventConfig();
        mNetworkConfig= viewConfig.getNetworkConfig();
        mAccountConfig= viewConfig.getAccountConfig();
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

    public void onEvent(String event, JSONObject params) {
        if (mEventConfig == null) {
            return;
        }
        mEventConfig.onAppLogEvent(event, params);
    }

    public void onALogEvent(int level, String tag, String msg, Throwable tr) {
        if (mEventConfig == null) {
            return;
        }
        mEventConfig.onALogEvent(level, tag, msg, tr);
    }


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
    public String executePost(int maxLength, String url, JSONObject json) throws Exception {
        if (mNetworkConfig == null) {
            return "";
        }
        return mNetworkConfig.executePost(maxLength, url, json);
    }

    /**
     * Without an account config the callback is never invoked, so a caller waiting on it gets
     * neither onSuccess nor onFailed.
     */
    public void login(Activity activity, String type, IPendantAccountConfig.ILoginCallback callback) {
        if (mAccountConfig == null) {
            return;
        }
        mAccountConfig.login(activity, type, callback);
    }


    public Context getContext() {
        return mContext;
    }

}
