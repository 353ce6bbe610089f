/*
 * Holds the dependency interfaces and flags the SDK is configured with, and these are filled only
 * through the nested Builder. The Builder creates one LuckyCatConfig up front, each setter writes
 * one field of that instance and returns the Builder for chaining, and build() hands back that
 * same instance. Getters only read the fields, so a dependency that was never set reads as null
 * and a flag that was never set reads as false.
 */
package com.bytedance.ug.sdk.luckycat.api.config;

import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatADConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatAccountConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatAppConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatAppDownloadConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatAuthConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatCommonAdConfig;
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
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatWebviewConfig;

public class LuckyCatConfig {

    /**
     * Each dependency below stays null unless its Builder setter is called, and nothing in this
     * class checks for null, so code using the getters must handle a missing dependency.
     */
    private ILuckyCatNetworkConfig mNetworkConfig;
    private ILuckyCatAccountConfig mAccountConfig;
    private ILuckyCatAppConfig mAppConfig;
    private ILuckyCatShareConfig mShareConfig;
    private ILuckyCatEventConfig mEventConfig;
    private ILuckyCatADConfig mADConfig;
    private ILuckyCatUIConfig mUIConfig;
    private ILuckyCatGeckoConfig mGeckoConfig;
    private ILuckyCatJsBridgeConfig mJsBridgeConfig;
    private ILuckyCatQrScanConfig mQrScanConfig;
    private ILuckyCatAuthConfig mAuthConfig;
    private ILuckyCatRedDotConfig mRedDotConfig;
    private ILuckyCatPermissionConfig mPermissionConfig;
    private ILuckyCatAppDownloadConfig mAppDownloadConfig;
    private ILuckyCatSettingConfig mSettingConfig;
    private ILuckyCatExtensionConfig mExtensionConfig;
    private ILuckyCatWebviewConfig mWebviewConfig;
    private ILuckyCatCommonAdConfig mLuckyCatCommonAdConfig;

    //开发模式，默认为false
    private boolean mIsDebug;
    //是否是boe，默认为false
    private boolean mIsBoe;
    //是否使用老版本 jsb。默认为 false
    private boolean mUseOldJsBridge;

    /**
     * Getters return the stored reference as is; no default object is substituted when the field
     * is null.
     */
    public ILuckyCatWebviewConfig getWebviewConfig() {
        return mWebviewConfig;
    }

    public ILuckyCatNetworkConfig getNetworkConfig() {
        return mNetworkConfig;
    }

    public ILuckyCatAccountConfig getAccountConfig() {
        return mAccountConfig;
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
     * Returns the field written by setAppDownloadConfig, not by a setter named after this getter.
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

    public ILuckyCatCommonAdConfig getLuckyCatCommonAdConfig() {
        return  mLuckyCatCommonAdConfig;
    }

    public boolean isDebug() {
        return mIsDebug;
    }

    public boolean isBoe() {
        return mIsBoe;
    }

    public boolean isUseOldJsBridge() {
        return mUseOldJsBridge;
    }

    /**
     * Private, so code outside this class can only get an instance through Builder, which calls
     * this once when the Builder itself is created.
     */
    private LuckyCatConfig() {
    }

    /**
     * Wraps a single LuckyCatConfig and does not copy on build, so the object it configures and
     * the object build() returns are the same one.
     */
    public static class Builder {
        /**
         * Created eagerly with the Builder, so each new Builder yields a distinct config, while
         * one Builder always works on the same one.
         */
        private LuckyCatConfig luckycatConfig = new LuckyCatConfig();

        /**
         * Every setter assigns one field and returns this, so calls can be chained in any order;
         * setting the same field twice keeps the last value, and passing null clears it.
         */
        public LuckyCatConfig.Builder setWebviewConfig(ILuckyCatWebviewConfig webviewConfig) {
            luckycatConfig.mWebviewConfig = webviewConfig;
            return this;
        }

        public LuckyCatConfig.Builder setAccountConfig(ILuckyCatAccountConfig accountConfig) {
            luckycatConfig.mAccountConfig = accountConfig;
            return this;
        }

        public LuckyCatConfig.Builder setNetworkConfig(ILuckyCatNetworkConfig networkConfig) {
            luckycatConfig.mNetworkConfig = networkConfig;
            return this;
        }

        public LuckyCatConfig.Builder setAppConfig(ILuckyCatAppConfig appConfig) {
            luckycatConfig.mAppConfig = appConfig;
            return this;
        }

        public LuckyCatConfig.Builder setShareConfig(ILuckyCatShareConfig shareConfig) {
            luckycatConfig.mShareConfig = shareConfig;
            return this;
        }

        public LuckyCatConfig.Builder setEventConfig(ILuckyCatEventConfig eventConfig) {
            luckycatConfig.mEventConfig = eventConfig;
            return this;
        }

        public LuckyCatConfig.Builder setUIConfig(ILuckyCatUIConfig uiConfig) {
            luckycatConfig.mUIConfig = uiConfig;
            return this;
        }

        public LuckyCatConfig.Builder setADConfig(ILuckyCatADConfig adConfig) {
            luckycatConfig.mADConfig = adConfig;
            return this;
        }

        public LuckyCatConfig.Builder setGeckoConfig(ILuckyCatGeckoConfig geckoConfig) {
            luckycatConfig.mGeckoConfig = geckoConfig;
            return this;
        }

        public LuckyCatConfig.Builder setJsBridgeConfig(ILuckyCatJsBridgeConfig jsBridgeConfig) {
            luckycatConfig.mJsBridgeConfig = jsBridgeConfig;
            return this;
        }

        public LuckyCatConfig.Builder setQrScanConfig(ILuckyCatQrScanConfig qrScanConfig) {
            luckycatConfig.mQrScanConfig = qrScanConfig;
            return this;
        }

        public LuckyCatConfig.Builder setAuthConfig(ILuckyCatAuthConfig authConfig) {
            luckycatConfig.mAuthConfig = authConfig;
            return this;
        }

        public LuckyCatConfig.Builder setRedDotConfig(ILuckyCatRedDotConfig redDotConfig) {
            luckycatConfig.mRedDotConfig = redDotConfig;
            return this;
        }

        public LuckyCatConfig.Builder setPermissionConfig(ILuckyCatPermissionConfig permissionConfig) {
            luckycatConfig.mPermissionConfig = permissionConfig;
            return this;
        }

        public LuckyCatConfig.Builder setSettingConfig(ILuckyCatSettingConfig settingConfig) {
            luckycatConfig.mSettingConfig = settingConfig;
            return this;
        }

        public LuckyCatConfig.Builder setExtensionConfig(ILuckyCatExtensionConfig extensionConfig) {
            luckycatConfig.mExtensionConfig = extensionConfig;
            return this;
        }

        /**
         * Flags are plain booleans with no paired dependency; calling setDebug(false) has the same
         * effect as never calling it.
         */
        public LuckyCatConfig.Builder setDebug(boolean isDebug) {
            luckycatConfig.mIsDebug = isDebug;
            return this;
        }

        public LuckyCatConfig.Builder setBoe(boolean isBoe) {
            luckycatConfig.mIsBoe = isBoe;
            return this;
        }

        public LuckyCatConfig.Builder setAppDownloadConfig(ILuckyCatAppDownloadConfig appDownloadConfig) {
            luckycatConfig.mAppDownloadConfig = appDownloadConfig;
            return this;
        }

        /**
         * Stores the flag read by isUseOldJsBridge; it is kept apart from the dependency set by
         * setJsBridgeConfig, and nothing here ties the two together.
         */
        public LuckyCatConfig.Builder setUseOldJsBridge(boolean useOldJsBridge) {
            luckycatConfig.mUseOldJsBridge = useOldJsBridge;
            return this;
        }

        /**
         * Unlike the other setters, its name carries the LuckyCat prefix, matching
         * getLuckyCatCommonAdConfig rather than a plain setCommonAdConfig.
         */
        public LuckyCatConfig.Builder setLuckyCatCommonAdConfig(ILuckyCatCommonAdConfig luckyCatCommonAdConfig) {
            luckycatConfig.mLuckyCatCommonAdConfig = luckyCatCommonAdConfig;
            return this;
        }

        /**
         * Returns the Builder's one instance rather than a new copy: calling build() twice gives
         * the same object, and setters called after build() still change a config already handed
         * out. Nothing is validated here, so new Builder().build() returns an instance whose
         * getters all return null and whose flags are all false.
         */
        public LuckyCatConfig build() {
            return luckycatConfig;
        }
    }
}
