/*
 * Process-wide holder for the host hooks taken from PedometerConfig, plus the application context.
 * Other SDK parts query it rather than the config. Each wrapper checks its hook for null and falls
 * back to a default, so calls made before init, or with a hook missing, do not fail on that hook.
 */
package com.bytedance.ug.sdk.stepcounter.impl.manager;

import android.content.Context;
import android.util.Log;

import com.bytedance.ug.sdk.stepcounter.api.dpend.IPedometerAppConfig;
import com.bytedance.ug.sdk.stepcounter.api.dpend.IPedometerEventConfig;
import com.bytedance.ug.sdk.stepcounter.api.dpend.IPedometerNetworkConfig;
import com.bytedance.ug.sdk.stepcounter.api.model.PedometerConfig;
import com.bytedance.ug.sdk.luckycat.utils.Logger;

import org.json.JSONObject;

public class PedometerConfigManager {

    private PedometerConfigManager() {
    }

    private static class Singleton {
        private static PedometerConfigManager sInstance = new PedometerConfigManager();
    }

    public static PedometerConfigManager getInstance() {
        return Singleton.sInstance;
    }


    private IPedometerNetworkConfig mNetworkConfig;
    private IPedometerEventConfig mEventConfig;
    private IPedometerAppConfig mAppConfig;
    private Context mContext;

    /**
     * Replaces only the network hook, leaving the event and app hooks and the context as they are.
     */
    public void init(IPedometerNetworkConfig networkConfig) {
        mNetworkConfig = networkConfig;
    }

    public void init(Context context, PedometerConfig config){
        // A null context throws here, while a null config keeps the hooks from any earlier call.
        mContext = context.getApplicationContext();
        if (config != null) {
            mNetworkConfig = config.getNetworkConfig();
            mEventConfig = config.getEventConfig();
            mAppConfig = config.getAppConfig();
            // Debug only raises logging to DEBUG; a non-debug config does not lower it again.
            if (config.isDebug()) {
                Logger.setLogLevel(Log.DEBUG);
            }
        }
    }

    public boolean isSupportNetwork() {
        return mNetworkConfig != null;
    }

    public boolean isXiaomiSupport() {
        if (mAppConfig != null) {
            return mAppConfig.isXiaomiSupport();
        }

        // Defaults to true when no app config was supplied.
        return true;
    }

    public String executeGet(int timeout, String url) throws Exception {
        if (mNetworkConfig != null) {
            return mNetworkConfig.executeGet(timeout, url);
        }

        // Returns null without a network config, so callers must handle a null body.
        return null;
    }

    public String getUrlPrefix() {
        if (mNetworkConfig != null) {
            return mNetworkConfig.getUrlPrefix();
        }

        return "";
    }

    public void onALogEvent(int level, String tag, String msg) {
        if (mEventConfig != null) {
            mEventConfig.onALogEvent(level, tag, msg);
        }
    }

    public void onAppLogEvent(String eventName, JSONObject jsonObject) {
        if (mEventConfig != null) {
            mEventConfig.onAppLogEvent(eventName, jsonObject);
        }
    }

    public Context getAppContext(){
        return mContext;
    }
}
