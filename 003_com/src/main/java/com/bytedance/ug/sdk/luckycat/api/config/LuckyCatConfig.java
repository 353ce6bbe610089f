/*
 * Collects the dependency objects and flags that a host hands over, in one object that only the
 * nested Builder can create, and exposes them through plain getters. A caller makes a Builder,
 * chains any subset of its setters in any order, then calls build(). Each setter writes straight
 * into the single LuckyCatConfig the Builder created in its constructor, so nothing is copied,
 * merged or validated along the way. A dependency that was never set stays null and a flag that
 * was never set stays false, so every getter can return null or false. Calling the same setter
 * twice keeps only the last value.
 */
package com.bytedance.ug.sdk.luckycat.api.config;

import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatADConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatAccountConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatAppConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatAuthConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatCommonAdConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatEventConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatExtensionConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatGeckoConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatImageLoader;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatJsBridgeConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatNetworkConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatPermissionConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatQrScanConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatRedDotConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatSettingConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatShareConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatUIConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatWebviewConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ISecDepend;
import com.bytedance.ug.sdk.luckycat.api.push.AbsPushCallback;
import com.bytedance.ug.sdk.luckycat.api.redpacket.IRedPacketConfig;

/**
 * The class has only public getters, so code holding a built instance can read it but cannot
 * change it through its own methods. The Builder that produced it keeps its reference and can
 * still change it.
 */
public class LuckyCatConfig {
    /**
     * Each dependency field below starts as null and is written only by the matching Builder
     * setter, which stores the reference exactly as passed.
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

    private ILuckyCatSettingConfig mSettingConfig;

    private ILuckyCatExtensionConfig mExtensionConfig;

    private ILuckyCatWebviewConfig mWebviewConfig;

    private ILuckyCatImageLoader mLuckyCatImageLoader;

    private ILuckyCatCommonAdConfig mLuckyCatCommonAdConfig;

    private AbsPushCallback mPushCallback;

    /**
     * Filled by the Builder's setSecDependConfig, whose name differs from this field and from
     * getSecDepend.
     */
    private ISecDepend mSecDepend;

    private IRedPacketConfig mRedPacketConfig;

    /**
     * Unlike the other dependencies this is a concrete class: the caller creates it with
     * WXAuthConfig.get(), chains its setters, then passes it to setWXAuthConfig.
     */
    private WXAuthConfig mWXAuthConfig;

    /**
     * The three boolean flags default to false when their Builder setters are never called.
     */
    private boolean mIsDebug;

    private boolean mIsBoe;

    private boolean mUseOldJsBridge;

    /**
     * Like every getter here, returns the stored reference unchanged, or null if setWebviewConfig
     * was never called on the Builder.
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
        return mLuckyCatCommonAdConfig;
    }

    public ILuckyCatImageLoader getLuckyCatImageLoader() {
        return mLuckyCatImageLoader;
    }

    /**
     * False unless setDebug(true) was called, since the field keeps Java's default.
     */
    public boolean isDebug() {
        return mIsDebug;
    }

    public boolean isBoe() {
        return mIsBoe;
    }

    /**
     * False unless setUseOldJsBridge(true) was called on the Builder.
     */
    public boolean isUseOldJsBridge() {
        return mUseOldJsBridge;
    }

    public AbsPushCallback getPushCallback() {
        return mPushCallback;
    }

    /**
     * Returns whatever setSecDependConfig stored, or null if it was never called.
     */
    public ISecDepend getSecDepend() {
        return mSecDepend;
    }

    public IRedPacketConfig getRedPacketConfig() {
        return mRedPacketConfig;
    }

    /**
     * Null unless setWXAuthConfig was called, so a caller reading the auth settings must check for
     * null before calling isUseSdkAuthAbility or isExempted.
     */
    public WXAuthConfig getWXAuthConfig() {
        return mWXAuthConfig;
    }

    /**
     * Private so that instances come only from Builder; Java allows the nested Builder class to
     * call this constructor.
     */
    private LuckyCatConfig() {
    }

    /**
     * Wraps one LuckyCatConfig for its whole lifetime; setters may run in any order, any may be
     * skipped, and none checks its argument.
     */
    public static class Builder {

        /**
         * Created once in the constructor, never replaced, and handed out as is by build().
         */
        private LuckyCatConfig luckycatConfig;

        /**
         * Each new Builder starts from a fresh config, so two Builders never share state.
         */
        public Builder() {
            luckycatConfig = new LuckyCatConfig();
        }

        /**
         * Every setter returns this so calls chain, for example new
         * Builder().setDebug(true).setAppConfig(app).build(). Passing null overwrites, and so
         * clears, an earlier value.
         */
        public Builder setWebviewConfig(ILuckyCatWebviewConfig webviewConfig) {
            luckycatConfig.mWebviewConfig = webviewConfig;
            return this;
        }

        public Builder setAccountConfig(ILuckyCatAccountConfig accountConfig) {
            luckycatConfig.mAccountConfig = accountConfig;
            return this;
        }

        public Builder setNetworkConfig(ILuckyCatNetworkConfig networkConfig) {
            luckycatConfig.mNetworkConfig = networkConfig;
            return this;
        }

        public Builder setAppConfig(ILuckyCatAppConfig appConfig) {
            luckycatConfig.mAppConfig = appConfig;
            return this;
        }

        public Builder setShareConfig(ILuckyCatShareConfig shareConfig) {
            luckycatConfig.mShareConfig = shareConfig;
            return this;
        }

        public Builder setEventConfig(ILuckyCatEventConfig eventConfig) {
            luckycatConfig.mEventConfig = eventConfig;
            return this;
        }

        public Builder setUIConfig(ILuckyCatUIConfig uiConfig) {
            luckycatConfig.mUIConfig = uiConfig;
            return this;
        }

        public Builder setADConfig(ILuckyCatADConfig adConfig) {
            luckycatConfig.mADConfig = adConfig;
            return this;
        }

        public Builder setGeckoConfig(ILuckyCatGeckoConfig geckoConfig) {
            luckycatConfig.mGeckoConfig = geckoConfig;
            return this;
        }

        public Builder setJsBridgeConfig(ILuckyCatJsBridgeConfig jsBridgeConfig) {
            luckycatConfig.mJsBridgeConfig = jsBridgeConfig;
            return this;
        }

        public Builder setQrScanConfig(ILuckyCatQrScanConfig qrScanConfig) {
            luckycatConfig.mQrScanConfig = qrScanConfig;
            return this;
        }

        public Builder setAuthConfig(ILuckyCatAuthConfig authConfig) {
            luckycatConfig.mAuthConfig = authConfig;
            return this;
        }

        public Builder setRedDotConfig(ILuckyCatRedDotConfig redDotConfig) {
            luckycatConfig.mRedDotConfig = redDotConfig;
            return this;
        }

        public Builder setPermissionConfig(ILuckyCatPermissionConfig permissionConfig) {
            luckycatConfig.mPermissionConfig = permissionConfig;
            return this;
        }

        public Builder setSettingConfig(ILuckyCatSettingConfig settingConfig) {
            luckycatConfig.mSettingConfig = settingConfig;
            return this;
        }

        public Builder setExtensionConfig(ILuckyCatExtensionConfig extensionConfig) {
            luckycatConfig.mExtensionConfig = extensionConfig;
            return this;
        }

        public Builder setLuckyCatImageLoader(ILuckyCatImageLoader luckyCatImageLoader) {
            luckycatConfig.mLuckyCatImageLoader = luckyCatImageLoader;
            return this;
        }

        /**
         * Plain boolean store: setDebug(true) followed by setDebug(false) leaves the flag false.
         */
        public Builder setDebug(boolean isDebug) {
            luckycatConfig.mIsDebug = isDebug;
            return this;
        }

        public Builder setBoe(boolean isBoe) {
            luckycatConfig.mIsBoe = isBoe;
            return this;
        }

        public Builder setUseOldJsBridge(boolean isUseOldJsBridge){
            luckycatConfig.mUseOldJsBridge = isUseOldJsBridge;
            return this;
        }

        public Builder setLuckyCatCommonAdConfig(ILuckyCatCommonAdConfig LuckyCatCommonAdConfig) {
            luckycatConfig.mLuckyCatCommonAdConfig = LuckyCatCommonAdConfig;
            return this;
        }

        public Builder setPushCallback(AbsPushCallback pushCallback) {
            luckycatConfig.mPushCallback = pushCallback;
            return this;
        }

        /**
         * Stores into mSecDepend; the value is read back through getSecDepend.
         */
        public Builder setSecDependConfig(ISecDepend secDependConfig) {
            luckycatConfig.mSecDepend = secDependConfig;
            return this;
        }

        public Builder setRedPacketConfig(IRedPacketConfig redPacketConfig) {
            luckycatConfig.mRedPacketConfig = redPacketConfig;
            return this;
        }

        /**
         * Keeps the WXAuthConfig by reference, so setters called on that object later change what
         * getWXAuthConfig returns.
         */
        public Builder setWXAuthConfig(WXAuthConfig authConfig) {
            luckycatConfig.mWXAuthConfig = authConfig;
            return this;
        }

        /**
         * Returns the Builder's own instance, not a copy: calling build() twice gives the same
         * object, and setters called after build() change the config that was already returned.
         */
        public LuckyCatConfig build() {
            return luckycatConfig;
        }
    }

}
