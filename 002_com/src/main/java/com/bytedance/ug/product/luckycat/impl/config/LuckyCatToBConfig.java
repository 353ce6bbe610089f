/*
 * Bundle of the host's delegate implementations and environment flags, with no setters of its own;
 * values go in only through the nested Builder because the constructor is private.
 * LuckyCatToBConfigManager.init reads it once and copies each value into its own fields, so the
 * bundle needs to be complete only at that moment. Any delegate left unset stays null and any flag
 * stays false, and the manager treats a null delegate as absent and returns defaults.
 */
package com.bytedance.ug.product.luckycat.impl.config;

import com.bytedance.ug.product.depend.account.api.IAccountConfig;

/**
 * 初始化入参
 */
public class LuckyCatToBConfig {

    private ILuckyCatToBAppConfig mAppConfig;

    private ILuckyCatToBAppLogConfig mAppLogConfig;

    private ILuckyCatToBKeyConfig mKeyConfig;

    /**
     * Set by Builder.setFunctionConfig despite the different name; the manager copies it into
     * mFunctionConfig and calls it when login state changes.
     */
    private ILuckyCatToBUpdateStateConfig mLuckyCatToBUpdateStateConfig;

    private ILuckyCatToBNetworkConfig mNetworkConfig;

    private ILuckyCatToBAuthConfig mAuthConfig;

    private ILuckyCatToBPermissionConfig mPermissionConfig;

    private ILuckyCatToBRedDotConfig mRedDotConfig;

    private ILuckyCatToBShareConfig mShareConfig;

    private ILuckyCatToBADConfig mADConfig;

    /**
     * The debug, boe and mock flags default to false; the manager copies them in init and can
     * later change its copies through its own setters without touching this object.
     */
    private boolean mIsDebug;

    private boolean mIsBoe;

    private boolean mIsMock;

    private IAccountConfig mAccountService;

    /**
     * Private so that instances come only from Builder.
     */
    private LuckyCatToBConfig() {}

    public ILuckyCatToBAppConfig getAppConfig() {
        return mAppConfig;
    }

    public ILuckyCatToBAppLogConfig getAppLogConfig() {
        return mAppLogConfig;
    }

    public ILuckyCatToBKeyConfig getKeyConfig() {
        return mKeyConfig;
    }

    public ILuckyCatToBUpdateStateConfig getLuckyCatToBUpdateStateConfig() {
        return mLuckyCatToBUpdateStateConfig;
    }

    public ILuckyCatToBAuthConfig getAuthConfig() {
        return mAuthConfig;
    }

    public ILuckyCatToBPermissionConfig getPermissionConfig() {
        return mPermissionConfig;
    }

    public ILuckyCatToBRedDotConfig getRedDotConfig() {
        return mRedDotConfig;
    }

    public ILuckyCatToBShareConfig getShareConfig() {
        return mShareConfig;
    }

    public ILuckyCatToBADConfig getADConfig() {
        return mADConfig;
    }

    public ILuckyCatToBNetworkConfig getNetworkConfig() {
        return mNetworkConfig;
    }

    public boolean isDebug() {
        return mIsDebug;
    }

    public boolean isBoe() {
        return mIsBoe;
    }

    public boolean isMock() {
        return mIsMock;
    }

    public IAccountConfig getAccountService() {
        return mAccountService;
    }

    /**
     * Builds a single config instance that every setter writes into directly; setters return the
     * builder for chaining, and a later call to the same setter overwrites the earlier value.
     */
    public static class Builder {
        private LuckyCatToBConfig config = new LuckyCatToBConfig();


        public Builder setAppConfig(ILuckyCatToBAppConfig config) {
            this.config.mAppConfig = config;
            return this;
        }

        public Builder setAppLogConfig(ILuckyCatToBAppLogConfig config) {
            this.config.mAppLogConfig = config;
            return this;
        }

        public Builder setKeyConfig(ILuckyCatToBKeyConfig config) {
            this.config.mKeyConfig = config;
            return this;
        }

        public Builder setFunctionConfig(ILuckyCatToBUpdateStateConfig config) {
            this.config.mLuckyCatToBUpdateStateConfig = config;
            return this;
        }

        public Builder setDebug(boolean isDebug) {
            config.mIsDebug = isDebug;
            return this;
        }

        public Builder setBoe(boolean isBoe) {
            config.mIsBoe = isBoe;
            return this;
        }

        public Builder setMock(boolean isMock) {
            config.mIsMock = isMock;
            return this;
        }

        public Builder setAccountService(IAccountConfig accountService) {
            config.mAccountService = accountService;
            return this;
        }

        public Builder setAuthConfig(ILuckyCatToBAuthConfig authConfig) {
            this.config.mAuthConfig = authConfig;
            return this;
        }

        public Builder setPermissionConfig(ILuckyCatToBPermissionConfig permissionConfig) {
            this.config.mPermissionConfig = permissionConfig;
            return this;
        }

        public Builder setRedDotConfig(ILuckyCatToBRedDotConfig redDotConfig) {
            this.config.mRedDotConfig = redDotConfig;
            return this;
        }

        public Builder setShareConfig(ILuckyCatToBShareConfig shareConfig) {
            this.config.mShareConfig = shareConfig;
            return this;
        }

        public Builder setADConfig(ILuckyCatToBADConfig adConfig) {
            this.config.mADConfig = adConfig;
            return this;
        }


        public Builder setNetworkConfig(ILuckyCatToBNetworkConfig networkConfig) {
            config.mNetworkConfig = networkConfig;
            return this;
        }


        /**
         * Returns the same object each time rather than a copy, so setter calls made after build
         * still change the returned config; values the manager already copied in init are not
         * affected.
         */
        public LuckyCatToBConfig build() {
            return config;
        }
    }
}
