/*
 * Holds the settings for one authorization flow: an optional app id, a token provider and a token
 * listener from the caller, plus two flags. Instances come only from the static get(), which makes
 * a new object each call, and every setter returns this so calls chain. Until changed, the id,
 * provider and listener are null, isUseSdkAuthAbility is true and isExempted is false.
 */
package com.bytedance.ug.sdk.luckycat.api.config;

public class WXAuthConfig {
    /* 开发者的 appId，可以不传入 */
    private String mAppId;
    /* 业务方自己的AccessToken 流程，需要注册该回调 */
    private ITokenProvider mTokenProvider;
    /* 业务方自己的AccessToken 流程，需要注册该回调 */
    private ITokenListener mListener;
    /* 默认使用宿主的AccessToken 流程，如果宿主没有使用，需要主动设置为 false */
    private boolean mIsUseSdkAuthAbility = true;
    /* 业务方是否豁免，就是是否需要接入SDK的AccessToken 流程 */
    private boolean mExempted = false;
    private WXAuthConfig() {
    }

    /**
     * Each call returns a separate fresh instance, so settings from one call never leak into
     * another.
     */
    public static WXAuthConfig get() {
        return new WXAuthConfig();
    }

    public String getAppId() {
        return mAppId;
    }

    public WXAuthConfig setAppId(String appId) {
        mAppId = appId;
        return this;
    }
    // --------------------- ITokenProvider ---------------------
    public WXAuthConfig setTokenProvider(ITokenProvider provider) {
        mTokenProvider = provider;
        return this;
    }

    public ITokenProvider getDeveloperTokenProvider() {
        return mTokenProvider;
    }

    // --------------------- ITokenListener ---------------------
    public WXAuthConfig registerTokenListener(ITokenListener listener) {
        // Only one listener is held: registering again replaces the earlier one, and passing null
        // removes it.
        mListener = listener;
        return this;
    }

    public ITokenListener getDeveloperTokenListener() {
        return mListener;
    }

    // --------------------- SDK AuthAbility ---------------------
    public WXAuthConfig setIsUseSdkAuthAbility(boolean isUseSdkAuthAbility) {
        mIsUseSdkAuthAbility = isUseSdkAuthAbility;
        return this;
    }

    public boolean isUseSdkAuthAbility() {
        return mIsUseSdkAuthAbility;
    }

    // --------------------- Exempted ---------------------
    public boolean isExempted() {
        return mExempted;
    }

    public WXAuthConfig setExempted(boolean exempted) {
        mExempted = exempted;
        return this;
    }


    /**
     * Supplies the access token, refresh token and open id, each as a string, on request.
     */
    public interface ITokenProvider {
        String provideAccessToken();
        String provideRefreshToken();
        String provideOpenId();
    }

    /**
     * Receives all three values together in a single call whenever they are updated.
     */
    public interface ITokenListener {
        void onTokenUpdate(String accessToken, String refreshToken, String openId);
    }
}
