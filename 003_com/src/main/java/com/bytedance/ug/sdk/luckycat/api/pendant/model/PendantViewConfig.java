/*
 * Holds the four host dependency objects and a debug flag that a pendant view is set up with.
 * Values can be set through the plain setters or through the nested Builder, which writes the same
 * private fields directly. Every field stays null or false until it is set, and nothing here
 * checks that any dependency was supplied.
 */
package com.bytedance.ug.sdk.luckycat.api.pendant.model;

import com.bytedance.ug.sdk.luckycat.api.pendant.depend.IPendantAccountConfig;
import com.bytedance.ug.sdk.luckycat.api.pendant.depend.IPendantExtraConfig;
import com.bytedance.ug.sdk.luckycat.api.pendant.depend.IPendantViewEventConfig;
import com.bytedance.ug.sdk.luckycat.api.pendant.depend.IPendantViewNetworkConfig;

public class PendantViewConfig {

    private IPendantViewNetworkConfig mNetworkConfig;
    private IPendantViewEventConfig mEventConfig;
    private IPendantAccountConfig mAccountConfig;
    private IPendantExtraConfig mExtraConfig;
    private boolean mIsDebug;

    public IPendantViewNetworkConfig getNetworkConfig() {
        return mNetworkConfig;
    }

    public void setNetworkConfig(IPendantViewNetworkConfig networkConfig) {
        this.mNetworkConfig = networkConfig;
    }

    public IPendantViewEventConfig getEventConfig() {
        return mEventConfig;
    }

    public void setEventConfig(IPendantViewEventConfig eventConfig) {
        this.mEventConfig = eventConfig;
    }

    public IPendantAccountConfig getAccountConfig() {
        return mAccountConfig;
    }

    public void setAccountConfig(IPendantAccountConfig accountConfig) {
        this.mAccountConfig = accountConfig;
    }

    public IPendantExtraConfig getExtraConfig() {
        return mExtraConfig;
    }

    public void setExtraConfig(IPendantExtraConfig extraConfig) {
        this.mExtraConfig = extraConfig;
    }

    public boolean isDebug() {
        return mIsDebug;
    }

    public void setDebug(boolean debug) {
        this.mIsDebug = debug;
    }

    /**
     * Creates exactly one config object in its constructor and fills it in place. Each setter
     * returns the builder so that calls can be chained.
     */
    public static class Builder {
        private PendantViewConfig mConfig;

        public Builder() {
            mConfig = new PendantViewConfig();
        }

        public Builder setNetworkConfig(IPendantViewNetworkConfig networkConfig) {
            mConfig.mNetworkConfig = networkConfig;
            return this;
        }

        public Builder setEventConfig(IPendantViewEventConfig eventConfig) {
            mConfig.mEventConfig = eventConfig;
            return this;
        }

        public Builder setAccountConfig(IPendantAccountConfig accountConfig) {
            mConfig.mAccountConfig = accountConfig;
            return this;
        }

        public Builder setExtraConfig(IPendantExtraConfig extraConfig) {
            mConfig.mExtraConfig = extraConfig;
            return this;
        }

        public Builder setIsDebug(boolean isDebug) {
            mConfig.mIsDebug = isDebug;
            return this;
        }

        /**
         * Returns that same instance, not a copy. Calling build twice yields one shared object,
         * and setters called after build still change the config already handed out.
         */
        public PendantViewConfig build() {
            return mConfig;
        }
    }
}
