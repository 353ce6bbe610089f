/*
 * Bundles the network, event, account and extra dependency objects together with a debug flag. It
 * can be filled through its own setters or through the nested Builder. Any field never set stays
 * null, and the flag stays false.
 */
package com.bytedance.ug.sdk.pandant.view.model;

import com.bytedance.ug.sdk.pandant.view.depend.IPendantAccountConfig;
import com.bytedance.ug.sdk.pandant.view.depend.IPendantExtraConfig;
import com.bytedance.ug.sdk.pandant.view.depend.IPendantViewEventConfig;
import com.bytedance.ug.sdk.pandant.view.depend.IPendantViewNetworkConfig;

/**
 * 挂件配置类。可用于配置网络请求、账户信息等
 */
public class PendantViewConfig {
    private IPendantViewNetworkConfig mNetworkConfig;
    private IPendantViewEventConfig mEventConfig;
    private IPendantAccountConfig mAccountConfig;
    private IPendantExtraConfig mExtraConfig;
    /**
     * Defaults to false when neither setDebug nor Builder.setIsDebug is called.
     */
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
     * Writes straight into one config object created up front, instead of copying values at build
     * time.
     */
    public static class Builder {
        /**
         * Created once per Builder, so every build() call on the same Builder returns this same
         * instance. Calling a setter after build() changes a config that may already be in use.
         */
        private PendantViewConfig mConfig = new PendantViewConfig();

        public Builder setNetworkConfig(IPendantViewNetworkConfig networkConfig) {
            this.mConfig.mNetworkConfig = networkConfig;
            return this;
        }

        public Builder setEventConfig(IPendantViewEventConfig eventConfig) {
            this.mConfig.mEventConfig = eventConfig;
            return this;
        }

        public Builder setAccountConfig(IPendantAccountConfig accountConfig) {
            this.mConfig.mAccountConfig = accountConfig;
            return this;
        }

        public Builder setExtraConfig(IPendantExtraConfig extraConfig) {
            this.mConfig.mExtraConfig = extraConfig;
            return this;
        }

        public Builder setIsDebug(boolean isDebug) {
            this.mConfig.mIsDebug = isDebug;
            return this;
        }

        /**
         * Performs no validation: any dependency not set stays null in the returned object.
         */
        public PendantViewConfig build() {
            return mConfig;
        }
    }
}
