/*
 * Holds the host's pluggable implementations (image loader, WebView, app, AppLog, key, network,
 * function switch, account, auth, permission, red dot, share, ad and common ad) and the debug, BOE
 * and mock flags. Instances come only from the nested Builder, because the constructor is private
 * and only Builder setters write the fields. The outer class exposes read-only getters. Any part
 * the host never sets stays null, and any flag it never sets stays false, so readers must handle
 * both.
 */
package com.bytedance.ug.product.luckycat.impl.config;

import com.bytedance.ug.product.depend.account.api.IAccountConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatCommonAdConfig;

/**
 * LuckyCat 宿主配置集合，通过 {@link Builder} 构建
 */
public class LuckyCatToBConfig {
    /*图片加载器*/
    private ILuckyCatImageLoader mLuckyCatImageLoader;
    /* Webview 配置 */
    private ILuckyCatToBWebviewConfig mWebviewConfig;
    /* 宿主自定义config */
    private ILuckyCatToBAppConfig mAppConfig;
    /** AppLog 配置 */
    private ILuckyCatToBAppLogConfig mAppLogConfig;
    /** 各类 Key 配置 */
    private ILuckyCatToBKeyConfig mKeyConfig;

    /** 是否开启 debug */
    private boolean mIsDebug;
    /** 是否使用 BOE 环境 */
    private boolean mIsBoe;
    /** 是否为Mock数据 */
    private boolean mIsMock;

    /** 提供各种网络 Host */
    private ILuckyCatToBNetworkConfig mNetworkConfig;

    /**
     * 提供功能开关
     */
    private ILuckyCatToBUpdateStateConfig mLuckyCatToBUpdateStateConfig;

    /** 账户相关配置 配置 */
    private IAccountConfig mAccountService;
    /** 微信授权相关配置 */
    private ILuckyCatToBAuthConfig mAuthConfig;
    /** 权限相关配置 */
    private ILuckyCatToBPermissionConfig mPermissionConfig;
    /** 红点相关配置 */
    private ILuckyCatToBRedDotConfig mRedDotConfig;

    /** 自定义分享事件 */
    private ILuckyCatToBShareConfig mShareConfig;
    /**
     * 广告SDK
     */
    private ILuckyCatToBADConfig mADConfig;

    /**
     * 通用广告配置
     */
    private ILuckyCatCommonAdConfig mLuckyCatCommonAdConfig;

    /**
     * Private so that every instance is created through Builder, which keeps all field writes
     * inside the nested class.
     */
    private LuckyCatToBConfig() {

    }


    /**
     * Returns null unless setLuckyCatImageLoader was called.
     */
    public ILuckyCatImageLoader getLuckyCatImageLoader() {
        return mLuckyCatImageLoader;
    }

    public ILuckyCatToBWebviewConfig getWebviewConfig() {
        return mWebviewConfig;
    }

    /**
     * Returns the object passed to setAppConfig, or null if none was given.
     */
    public ILuckyCatToBAppConfig getAppConfig() {
        return mAppConfig;
    }

    public ILuckyCatToBAppLogConfig getAppLogConfig() {
        return mAppLogConfig;
    }

    public ILuckyCatToBKeyConfig getKeyConfig() {
        return mKeyConfig;
    }


    /**
     * Backed by setFunctionConfig in the Builder; the getter and setter names do not match.
     */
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


    /**
     * Returns null unless setNetworkConfig was called.
     */
    public ILuckyCatToBNetworkConfig getNetworkConfig() {
        return mNetworkConfig;
    }


    /**
     * Defaults to false when setDebug was never called.
     */
    public boolean isDebug() {
        return mIsDebug;
    }
    /**
     * Set through Builder.setBoe, and false by default.
     */
    public boolean isBoe() {
        return mIsBoe;
    }

    /**
     * Set through Builder.setMock, and false by default.
     */
    public boolean isMock() {
        return mIsMock;
    }

    /**
     * Holds the IAccountConfig passed to setAccountService; the getter name says service but the
     * type is an account config.
     */
    public IAccountConfig getAccountService() {
        return mAccountService;
    }

    public ILuckyCatCommonAdConfig getLuckyCatCommonAdConfig() {
        return mLuckyCatCommonAdConfig;
    }

    /**
     * Wraps one config instance created up front; each setter writes straight into it and returns
     * this for chaining, and the last call for a field wins.
     */
    public static class Builder {
        /**
         * The single instance every setter mutates and build hands out.
         */
        private LuckyCatToBConfig config;

        public Builder() {
            // Created here rather than in build, so all setters target the same object from the
            // first call.
            config = new LuckyCatToBConfig();
        }

        /**
         * Webview 配置
         */
        public Builder setWebviewConfig(ILuckyCatToBWebviewConfig config) {
            // The explicit this.config is needed because the parameter, also named config, shadows
            // the field.
            this.config.mWebviewConfig = config;
            return this;
        }


        public Builder setLuckyCatImageLoader(ILuckyCatImageLoader luckyCatImageLoader) {
            this.config.mLuckyCatImageLoader = luckyCatImageLoader;
            return this;
        }
        /**
         * 提供使用宿主的 ID 等数据
         */
        public Builder setAppConfig(ILuckyCatToBAppConfig appConfig) {
            // Passing null clears a value set earlier, since the setter assigns without checks.
            this.config.mAppConfig = appConfig;
            return this;
        }

        /**
         * 提供整体的 AppLog 数据
         */
        public Builder setAppLogConfig(ILuckyCatToBAppLogConfig appLogConfig) {
            this.config.mAppLogConfig = appLogConfig;
            return this;
        }

        /**
         * 提供使用宿主的 Key 信息
         */
        public Builder setKeyConfig(ILuckyCatToBKeyConfig keyConfig) {
            this.config.mKeyConfig = keyConfig;
            return this;
        }


        /**
         * 功能开关配置
         */
        public Builder setFunctionConfig(ILuckyCatToBUpdateStateConfig functionConfig) {
            // Stores into mLuckyCatToBUpdateStateConfig, read back through
            // getLuckyCatToBUpdateStateConfig.
            this.config.mLuckyCatToBUpdateStateConfig = functionConfig;
            return this;
        }

        /**
         * 是否开启 debug
         */
        public Builder setDebug(boolean isDebug) {
            // Flags are plain booleans, so a builder that never calls this leaves debug off.
            this.config.mIsDebug = isDebug;
            return this;
        }
        public Builder setBoe(boolean boeEnable) {
            this.config.mIsBoe = boeEnable;
            return this;
        }

        /**
         * 是否为Mock数据，便于调试
         */
        public Builder setMock(boolean isMock) {
            this.config.mIsMock = isMock;
            return this;
        }

        /**
         * 宿主账户服务
         */
        public Builder setAccountService(IAccountConfig accountService) {
            this.config.mAccountService = accountService;
            return this;
        }

        /**
         * 微信授权能力
         */
        public Builder setAuthConfig(ILuckyCatToBAuthConfig authConfig) {
            this.config.mAuthConfig = authConfig;
            return this;
        }

        /**
         * 权限配置
         */
        public Builder setPermissionConfig(ILuckyCatToBPermissionConfig permissionConfig) {
            this.config.mPermissionConfig = permissionConfig;
            return this;
        }

        /**
         * 红点配置
         */
        public Builder setRedDotConfig(ILuckyCatToBRedDotConfig redDotConfig) {
            this.config.mRedDotConfig = redDotConfig;
            return this;
        }

        /**
         * 分享配置
         */
        public Builder setShareConfig(ILuckyCatToBShareConfig shareConfig) {
            this.config.mShareConfig = shareConfig;
            return this;
        }
        /**
         * 广告配置
         */
        public Builder setADConfig(ILuckyCatToBADConfig adConfig) {
            this.config.mADConfig = adConfig;
            return this;
        }

        /**
         * 宿主 host 配置
         */
        public Builder setNetworkConfig(ILuckyCatToBNetworkConfig networkConfig) {
            this.config.mNetworkConfig = networkConfig;
            return this;
        }

        /**
         * 通用广告配置
         */
        public Builder setLuckyCatCommonAdConfig(ILuckyCatCommonAdConfig iLuckyCatCommonAdConfig) {
            this.config.mLuckyCatCommonAdConfig = iLuckyCatCommonAdConfig;
            return this;
        }


        public LuckyCatToBConfig build() {
            // Returns the same instance on every call without validation, so a setter called
            // afterwards still changes it; for example, setDebug(true) after build() makes the
            // built config's isDebug() return true.
            return config;
        }

    }
}
