/*
 * Carries the host app's hooks into the SDK: network, event and app configs, an init-finished
 * callback and a debug flag. The fields are private and are set only through the nested Builder.
 * The Builder creates one instance in its constructor, writes each setter's value straight into it
 * and hands it out from build, after which the getters read the values back. Any setter left
 * uncalled leaves its field null, or false for the debug flag.
 */
package com.bytedance.ug.sdk.stepcounter.api.model;

import com.bytedance.ug.sdk.stepcounter.api.callback.InitCallback;
import com.bytedance.ug.sdk.stepcounter.api.dpend.IPedometerAppConfig;
import com.bytedance.ug.sdk.stepcounter.api.dpend.IPedometerEventConfig;
import com.bytedance.ug.sdk.stepcounter.api.dpend.IPedometerNetworkConfig;

public class PedometerConfig {

    private IPedometerNetworkConfig mNetworkConfig;

    private IPedometerEventConfig mEventConfig;

    private IPedometerAppConfig mAppConfig;

    private InitCallback mInitCallback;

    private boolean mIsDebug;

    public IPedometerNetworkConfig getNetworkConfig() {
        return mNetworkConfig;
    }

    public IPedometerEventConfig getEventConfig() {
        return mEventConfig;
    }

    public IPedometerAppConfig getAppConfig() {
        return mAppConfig;
    }

    public InitCallback getInitCallback() {
        return mInitCallback;
    }

    public boolean isDebug() {
        return mIsDebug;
    }

    /**
     * Private, so instances come only from the Builder.
     */
    private PedometerConfig() {
    }

    public static class Builder {

        private PedometerConfig pedometerConfig;

        public Builder() {
            pedometerConfig = new PedometerConfig();
        }

        public Builder setNetworkConfig(IPedometerNetworkConfig networkConfig) {
            pedometerConfig.mNetworkConfig = networkConfig;
            return this;
        }

        public Builder setEventConfig(IPedometerEventConfig eventConfig) {
            pedometerConfig.mEventConfig = eventConfig;
            return this;
        }

        public Builder setAppConfig(IPedometerAppConfig appConfig) {
            pedometerConfig.mAppConfig = appConfig;
            return this;
        }

        public Builder setDebug(boolean isDebug) {
            pedometerConfig.mIsDebug = isDebug;
            return this;
        }

        public Builder setInitCallback(InitCallback initCallback) {
            pedometerConfig.mInitCallback = initCallback;
            return this;
        }

        /**
         * Returns the same instance on every call, so calling a setter after build still changes a
         * config that has already been handed out.
         */
        public PedometerConfig build() {
            return pedometerConfig;
        }

    }
}
