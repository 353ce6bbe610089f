/*
 * Bundles the network, event, account and extra collaborators and a debug flag, whose parts
 * PendantViewSDK.init passes to the config manager. It is filled through plain setters or through
 * the nested Builder. build returns the builder's single instance, not a copy, so builder setter
 * calls made after build still change the config already returned.
 */
package com.bytedance.ug.sdk.pandant.view.model;

import com.tt.ug.le.luckycat.game.AccountConfig;
import com.tt.ug.le.luckycat.game.EventConfig;
import com.tt.ug.le.luckycat.game.ExtraConfig;
import com.tt.ug.le.luckycat.game.NetworkConfig;

public class PendantViewConfig {

    private NetworkConfig mNetworkConfig;

    private EventConfig mEventConfig;

    private AccountConfig mAccountConfig;

    private ExtraConfig mExtraConfig;

    /**
     * Read by PendantViewSDK.init to decide whether to raise the logger level; false unless set.
     */
    private boolean mIsDebug;

    public NetworkConfig getNetworkConfig() {
        return mNetworkConfig;
    }

    public EventConfig getEventConfig() {
        return mEventConfig;
    }

    public AccountConfig getAccountConfig() {
        return mAccountConfig;
    }

    public ExtraConfig getExtraConfig() {
        return mExtraConfig;
    }

    public boolean isDebug() {
        return mIsDebug;
    }

    public void setNetworkConfig(NetworkConfig networkConfig) {
        mNetworkConfig = networkConfig;
    }

    public void setEventConfig(EventConfig eventConfig) {
        mEventConfig = eventConfig;
    }

    public void setAccountConfig(AccountConfig accountConfig) {
        mAccountConfig = accountConfig;
    }

    public void setExtraConfig(ExtraConfig extraConfig) {
        mExtraConfig = extraConfig;
    }


    public void setDebug(boolean mIsDebug) {
        this.mIsDebug = mIsDebug;
    }

    /**
     * Each setter returns this for chaining. Parts that are never set stay null, and the config
     * manager answers calls for those parts with default results.
     */
    public static class Builder {
        private PendantViewConfig mConfig;

        public Builder() {
            mConfig = new PendantViewConfig();
        }

        public Builder setNetworkConfig(NetworkConfig networkConfig) {
            mConfig.setNetworkConfig(networkConfig);
            return this;
        }

        public Builder setEventConfig(EventConfig eventConfig) {
            mConfig.setEventConfig(eventConfig);
            return this;
        }

        public Builder setAccountConfig(AccountConfig accountConfig) {
            mConfig.setAccountConfig(accountConfig);
            return this;
        }

        public Builder setExtraConfig(ExtraConfig extraConfig) {
            mConfig.setExtraConfig(extraConfig);
            return this;
        }

        public Builder setIsDebug(boolean isDebug) {
            mConfig.setDebug(isDebug);
            return this;
        }

        public PendantViewConfig build() {
            return mConfig;
        }
    }
}
