/*
 * Holds the host-supplied dependency interfaces and three flags that LuckyCatSDK.init reads. A
 * Builder fills one instance, and init copies every getter into AppConfigHolder one field at a
 * time. Any member never set stays null or false and is copied as it is. Because init copies
 * references when it runs, setter calls made on the builder after init do not reach
 * AppConfigHolder.
 */
package com.bytedance.ug.sdk.luckycat.api.config;

import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatADConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatAccountConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatAppConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatAppDownloadConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatAuthConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatEventConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatExtensionConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatGeckoConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatJsBridgeConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatNetworkConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatPermissionConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatQrScanConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatRedDotConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatSettingConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatShareConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatUIConfig;

/**
 * Can be made only through Builder, because the constructor is private.
 */
public class LuckyCatConfig {

    /**
     * Each dependency stays null unless its setter was called; init stores it without a null
     * check.
     */
    private ILuckyCatAccountConfig mAccountConfig;
    private ILuckyCatAppConfig mAppConfig;
    private ILuckyCatNetworkConfig mNetworkConfig;
    private ILuckyCatShareConfig mShareConfig;
    private ILuckyCatUIConfig mUIConfig;
    private ILuckyCatADConfig mADConfig;
    private ILuckyCatEventConfig mEventConfig;
    private ILuckyCatGeckoConfig mGeckoConfig;
    private ILuckyCatJsBridgeConfig mJsBridgeConfig;
    private ILuckyCatQrScanConfig mQrScanConfig;
    private ILuckyCatAuthConfig mAuthConfig;
    private ILuckyCatRedDotConfig mRedDotConfig;
    private ILuckyCatPermissionConfig mPermissionConfig;
    private ILuckyCatAppDownloadConfig mAppDownloadConfig;
    private ILuckyCatSettingConfig mSettingConfig;
    private ILuckyCatExtensionConfig mExtensionConfig;

    /**
     * When true, init also sets the logger level to 3.
     */
    private boolean mIsDebug;
    /**
     * Copied by init into AppConfigHolder.isBoe.
     */
    private boolean mIsBoe;//是否为BOE环境
    /**
     * Copied by init into AppConfigHolder.useOldJsBridge.
     */
    private boolean mUseOldJsBridge;//使用原有的 jsbridge

    private LuckyCatConfig() {
    }

    /**
     * The builder creates one config in its constructor and writes every setter straight into it.
     * Each setter returns this for chaining, and a repeated call to the same setter keeps the last
     * value.
     */
    public static class Builder {
        private LuckyCatConfig luckycatConfig;

        public Builder() {
            luckycatConfig = new LuckyCatConfig();
        }

        public Builder setAccountConfig(ILuckyCatAccountConfig mAccountConfig) {
            luckycatConfig.mAccountConfig = mAccountConfig;
            return this;
        }

        public Builder setNetworkConfig(ILuckyCatNetworkConfig mNetworkConfig) {
            luckycatConfig.mNetworkConfig = mNetworkConfig;
            return this;
        }

        public Builder setAppConfig(ILuckyCatAppConfig mAppConfig) {
            luckycatConfig.mAppConfig = mAppConfig;
            return this;
        }

        public Builder setShareConfig(ILuckyCatShareConfig mShareConfig) {
            luckycatConfig.mShareConfig = mShareConfig;
            return this;
        }

        public Builder setEventConfig(ILuckyCatEventConfig mEventConfig) {
            luckycatConfig.mEventConfig = mEventConfig;
            return this;
        }

        public Builder setUIConfig(ILuckyCatUIConfig mUIConfig) {
            luckycatConfig.mUIConfig = mUIConfig;
            return this;
        }

        public Builder setADConfig(ILuckyCatADConfig mADConfig) {
            luckycatConfig.mADConfig = mADConfig;
            return this;
        }

        public Builder setGeckoConfig(ILuckyCatGeckoConfig mGeckoConfig) {
            luckycatConfig.mGeckoConfig = mGeckoConfig;
            return this;
        }

        public Builder setJsBridgeConfig(ILuckyCatJsBridgeConfig mJsBridgeConfig) {
            luckycatConfig.mJsBridgeConfig = mJsBridgeConfig;
            return this;
        }

        public Builder setQrScanConfig(ILuckyCatQrScanConfig mQrScanConfig) {
            luckycatConfig.mQrScanConfig = mQrScanConfig;
            return this;
        }

        public Builder setAuthConfig(ILuckyCatAuthConfig mAuthConfig) {
            luckycatConfig.mAuthConfig = mAuthConfig;
            return this;
        }

        public Builder setRedDotConfig(ILuckyCatRedDotConfig mRedDotConfig) {
            luckycatConfig.mRedDotConfig = mRedDotConfig;
            return this;
        }

        public Builder setPermissionConfig(ILuckyCatPermissionConfig mPermissionConfig) {
            luckycatConfig.mPermissionConfig = mPermissionConfig;
            return this;
        }

        public Builder setSettingConfig(ILuckyCatSettingConfig mSettingConfig) {
            luckycatConfig.mSettingConfig = mSettingConfig;
            return this;
        }

        public Builder setExtensionConfig(ILuckyCatExtensionConfig mExtensionConfig) {
            luckycatConfig.mExtensionConfig = mExtensionConfig;
            return this;
        }

        public Builder setDebug(boolean isDebug) {
            luckycatConfig.mIsDebug = isDebug;
            return this;
        }

        public Builder setBoe(boolean isBoe) {
            luckycatConfig.mIsBoe = isBoe;
            return this;
        }

        public Builder setAppDownloadConfig(ILuckyCatAppDownloadConfig mAppDownloadConfig) {
            luckycatConfig.mAppDownloadConfig = mAppDownloadConfig;
            return this;
        }

        public Builder setUseOldJsBridge(boolean useOldJsBridge) {
            luckycatConfig.mUseOldJsBridge = useOldJsBridge;
            return this;
        }

        /**
         * Returns the same instance on every call, not a copy. Setter calls after build still
         * change a config already handed out.
         */
        public LuckyCatConfig build() {
            return luckycatConfig;
        }

    }

    public ILuckyCatAccountConfig getAccountConfig() {
        return mAccountConfig;
    }

    public ILuckyCatNetworkConfig getNetworkConfig() {
        return mNetworkConfig;
    }

    public ILuckyCatShareConfig getShareConfig() {
        return mShareConfig;
    }

    public ILuckyCatAppConfig getAppConfig() {
        return mAppConfig;
    }

    public ILuckyCatUIConfig getUIConfig() {
        return mUIConfig;
    }

    public ILuckyCatEventConfig getEventConfig() {
        return mEventConfig;
    }

    public ILuckyCatADConfig getADConfig() {
        return mADConfig;
    }

    public ILuckyCatGeckoConfig getGeckoConfig() {
        return mGeckoConfig;
    }

    public ILuckyCatJsBridgeConfig getJsBridgeConfig() {
        return mJsBridgeConfig;
    }

    public ILuckyCatQrScanConfig getQrScanConfig() {
        return mQrScanConfig;
    }

    public ILuckyCatAuthConfig getAuthConfig() {
        return mAuthConfig;
    }

    public ILuckyCatRedDotConfig getRedDotConfig() {
        return mRedDotConfig;
    }

    /**
     * Pairs with Builder.setAppDownloadConfig despite the different name; init stores the result
     * as appDownloadConfig.
     */
    public ILuckyCatAppDownloadConfig getLuckyCatAppDownloadConfig() {
        return mAppDownloadConfig;
    }

    public ILuckyCatPermissionConfig getPermissionConfig() {
        return mPermissionConfig;
    }

    public ILuckyCatSettingConfig getSettingConfig() {
        return mSettingConfig;
    }

    public ILuckyCatExtensionConfig getExtensionConfig() {
        return mExtensionConfig;
    }

    /**
     * Read by init to decide whether to change the logger level.
     */
    public boolean isDebug() {
        return mIsDebug;
    }

    public boolean isBoe() {
        return mIsBoe;
    }

    /**
     * Defaults to false when setUseOldJsBridge was never called.
     */
    public boolean isUseOldJsBridge() {
        return mUseOldJsBridge;
    }

}
