/*
 * Acts as a process-wide hub that holds the host app's configuration callbacks and forwards the
 * library's requests to them. init copies each sub-config out of a LuckyCatConfig once. After
 * that, every method that uses a sub-config checks it for null and either delegates or returns a
 * fixed fallback such as false, 0, an empty string, null or NetResponse.DEFAULT. Endpoint URLs are
 * built by appending a relative path to getUrlPrefix, which joins the network config's host and
 * prefix with a request version read from the app config's extra JSON. Feature flags and tuning
 * numbers come from that same extra JSON, each with its own default. Login and reward-ad calls
 * wrap the caller's callbacks to add tracking, monitoring or fission toggling.
 */
package com.bytedance.ug.sdk.luckycat.impl.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod;
import com.bytedance.ug.sdk.luckycat.api.callback.IAuthCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.ILoginCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IPermissionsResultCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IQrScanCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRewardVideoAdCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.RewardData;
import com.bytedance.ug.sdk.luckycat.api.config.LuckyCatConfig;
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
import com.bytedance.ug.sdk.luckycat.api.download.ILuckyCatAppDownloadCallback;
import com.bytedance.ug.sdk.luckycat.api.download.ILuckyCatAppDownloadManager;
import com.bytedance.ug.sdk.luckycat.api.model.MonitorEvent;
import com.bytedance.ug.sdk.luckycat.api.model.NetResponse;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;
import com.bytedance.ug.sdk.luckycat.api.model.ShareInfo;
import com.bytedance.ug.sdk.luckycat.api.model.ToastContent;
import com.bytedance.ug.sdk.luckycat.api.view.IInviteCodeDialog;
import com.bytedance.ug.sdk.luckycat.api.view.IPopUpInfoDialog;
import com.bytedance.ug.sdk.luckycat.api.view.IProfitRemindDialog;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;
import com.bytedance.ug.sdk.luckycat.impl.browser.webview.LuckyCatWebviewPool;
import com.bytedance.ug.sdk.luckycat.impl.fission.FissionManager;
import com.bytedance.ug.sdk.luckycat.impl.model.LuckyCatMonitor;
import com.bytedance.ug.sdk.luckycat.impl.model.Track;
import com.bytedance.ug.sdk.luckycat.impl.settings.LuckyCatSettingsManager;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatUtils;
import com.bytedance.ug.sdk.luckycat.impl.utils.UrlUtils;
import com.bytedance.ug.sdk.luckycat.utils.ImmersedStatusBarHelper;
import com.bytedance.ug.sdk.luckycat.utils.Logger;
import com.bytedance.ug.sdk.luckycat.utils.NetworkUtils;
import com.bytedance.ug.sdk.luckycat.utils.UriUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Implements ILuckyCatJsBridgeConfig itself, so the manager can be handed wherever a bridge config
 * is expected. The two bridge methods delegate to the host's bridge config with null-safe
 * fallbacks.
 */
public class LuckyCatConfigManager implements ILuckyCatJsBridgeConfig {
    private static final String TAG = "LuckyCatConfigManager";


    /**
     * Application context taken in init and used to measure the status bar; it stays null until
     * init runs.
     */
    private Context mContext;
    private Application mApplication;

    /**
     * Host-supplied sub-configs. Each stays null if init was never called, was given a null
     * LuckyCatConfig, or the config returned null for it.
     */
    private ILuckyCatAccountConfig mAccountConfig;
    private ILuckyCatNetworkConfig mNetworkConfig;
    private ILuckyCatAppConfig mAppConfig;
    private ILuckyCatAuthConfig mAuthConfig;
    private ILuckyCatShareConfig mShareConfig;
    private ILuckyCatEventConfig mEventConfig;
    private ILuckyCatUIConfig mUIConfig;
    private ILuckyCatADConfig mADConfig;
    private ILuckyCatGeckoConfig mGeckoConfig;
    private ILuckyCatJsBridgeConfig mJsBridgeConfig;
    private ILuckyCatQrScanConfig mQrScanConfig;
    private ILuckyCatRedDotConfig mRedDotConfig;
    private ILuckyCatPermissionConfig mPermissionConfig;
    private ILuckyCatAppDownloadConfig mAppDownloadConfig;
    private ILuckyCatSettingConfig mSettingConfig;
    private ILuckyCatExtensionConfig mExtensionConfig;
    private ILuckyCatWebviewConfig mLuckyCatWebviewConfig;
    private ILuckyCatCommonAdConfig mLuckyCatCommonAdConfig;


    /**
     * Copied from the config in init; mIsBoe can later be changed through setBoe.
     */
    private boolean mIsDebug;
    private boolean mIsBoe;
    private boolean mUseOldJsBridge;

    /**
     * Holder class: the JVM initialises it, and so creates the single instance, on the first
     * getInstance call. Class initialisation runs only once, even under concurrent access.
     */
    private static class Singleton {

        private static LuckyCatConfigManager sInstance = new LuckyCatConfigManager();
    }

    /**
     * Private, so the holder's instance is the only one.
     */
    private LuckyCatConfigManager() {

    }

    public static LuckyCatConfigManager getInstance() {
        return Singleton.sInstance;
    }

    /**
     * Must run before the other methods are useful, because until then all sub-configs are null
     * and every getter returns its fallback. A null luckyCatConfig stores only the application and
     * its context. Debug mode lowers Logger's level to DEBUG here, and this class never raises it
     * back.
     */
    public void init(Application application, LuckyCatConfig luckyCatConfig) {
        mApplication = application;
        mContext = application.getApplicationContext();

        if (luckyCatConfig != null) {
            mAccountConfig = luckyCatConfig.getAccountConfig();
            mNetworkConfig = luckyCatConfig.getNetworkConfig();
            mAppConfig = luckyCatConfig.getAppConfig();
            mShareConfig = luckyCatConfig.getShareConfig();
            mUIConfig = luckyCatConfig.getUIConfig();
            mADConfig = luckyCatConfig.getADConfig();
            mEventConfig = luckyCatConfig.getEventConfig();
            mGeckoConfig = luckyCatConfig.getGeckoConfig();
            mJsBridgeConfig = luckyCatConfig.getJsBridgeConfig();
            mQrScanConfig = luckyCatConfig.getQrScanConfig();
            mAuthConfig = luckyCatConfig.getAuthConfig();
            mPermissionConfig = luckyCatConfig.getPermissionConfig();
            mAppDownloadConfig = luckyCatConfig.getLuckyCatAppDownloadConfig();
            mRedDotConfig = luckyCatConfig.getRedDotConfig();
            mSettingConfig = luckyCatConfig.getSettingConfig();
            mIsDebug = luckyCatConfig.isDebug();
            mExtensionConfig = luckyCatConfig.getExtensionConfig();
            if (mIsDebug) {
                Logger.setLogLevel(Log.DEBUG);
            }
            mIsBoe = luckyCatConfig.isBoe();
            mUseOldJsBridge = luckyCatConfig.isUseOldJsBridge();
            mLuckyCatWebviewConfig = luckyCatConfig.getWebviewConfig();
            mLuckyCatCommonAdConfig = luckyCatConfig.getLuckyCatCommonAdConfig();
        }
    }

    public Application getApplication() {
        return mApplication;
    }

    public Context getAppContext() {
        return mContext;
    }

    /**
     * Rewrites the URL through replaceBoeHost before delegating. Without a network config it
     * returns null rather than NetResponse.DEFAULT, so callers of this overload must null-check.
     */
    public NetResponse executeGet(int maxLength, String url, Map<String, String> headers) throws Exception {
        if (mNetworkConfig != null) {
            url = com.bytedance.ug.product.luckycat.impl.utils.UrlUtils.replaceBoeHost(url);
            return mNetworkConfig.executeGet(maxLength, url, headers);
        }

        return null;
    }

    /**
     * Takes the same path as the three-argument overload, with no headers.
     */
    public NetResponse executeGet(int maxLength, String url) throws Exception {
        return executeGet(maxLength, url, null);
    }



    /**
     * Passes the URL unchanged, with no replaceBoeHost step and no length limit, and returns
     * NetResponse.DEFAULT without a network config.
     */
    public NetResponse executeGet(String url, Map<String, String> headers) throws Exception {
        if (mNetworkConfig != null) {
            return mNetworkConfig.executeGet(url, headers);
        }

        return NetResponse.DEFAULT;
    }

    /**
     * The host is rewritten before delegating; returns NetResponse.DEFAULT when no network config
     * is set.
     */
    public NetResponse executePost(int maxLength, String url, JSONObject jsonObj, Map<String, String> header) throws
            Exception {
        if (mNetworkConfig != null) {
            url = com.bytedance.ug.product.luckycat.impl.utils.UrlUtils.replaceBoeHost(url);
            return mNetworkConfig.executePost(maxLength, url, jsonObj, header);
        }

        return NetResponse.DEFAULT;
    }

    /**
     * Same as the four-argument overload with a null header map.
     */
    public NetResponse executePost(int maxLength, String url, JSONObject jsonObj) throws Exception {
        if (mNetworkConfig != null) {
            url = com.bytedance.ug.product.luckycat.impl.utils.UrlUtils.replaceBoeHost(url);
            return mNetworkConfig.executePost(maxLength, url, jsonObj, null);
        }

        return NetResponse.DEFAULT;
    }

    /**
     * Reports logged out when no account config is set.
     */
    public boolean isLogin() {
        if (mAccountConfig != null) {
            return mAccountConfig.isLogin();
        }

        return false;
    }

    /**
     * Returns 0 as the uid when no account config is set.
     */
    public long getUid() {
        if (mAccountConfig != null) {
            return mAccountConfig.getUid();
        }

        return 0;
    }

    /**
     * For enterfrom "big_red_packet", fission is turned off before login starts and turned back on
     * only in loginFailed, so a successful login leaves it off. The luckycat_login event is always
     * logged. Without an account config, however, no login happens, no result event is sent, the
     * callback is never called, and fission stays off for that entry point.
     */
    public void login(Activity activity, String platform, String enterfrom, final ILoginCallback callback) {
        // The emptiness check keeps a null enterfrom from reaching equals.
        if (!TextUtils.isEmpty(enterfrom) && enterfrom.equals("big_red_packet")) {
            FissionManager.getInstance().setFissionEnable(false);
        }

        Track.log("luckycat_login", new Pair<>("enter_from", enterfrom));

        if (mAccountConfig != null) {
            mAccountConfig.login(activity, platform, enterfrom, new ILoginCallback() {
                @Override
                public void loginSuccess() {
                    if (callback != null) {
                        callback.loginSuccess();
                    }
                    // Result events carry code 0 for success and 1 for failure, each logged after
                    // the optional callback has been forwarded.
                    Track.log("luckycat_login_result", new Pair<>("enter_from", enterfrom), new Pair<>("code", 0));
                }

                @Override
                public void loginFailed(int errCode, String s) {
                    if (callback != null) {
                        callback.loginFailed(errCode, s);
                    }

                    if (!TextUtils.isEmpty(enterfrom) && enterfrom.equals("big_red_packet")) {
                        FissionManager.getInstance().setFissionEnable(true);
                    }

                    Track.log("luckycat_login_result", new Pair<>("enter_from", enterfrom), new Pair<>("code", 1));

                }
            });
        }
    }

    /**
     * Counts the client call with monitor type 0 before asking the host to play the ad. It then
     * logs inspire_ad_open at once, without waiting for any reward result. Without an ad config
     * nothing happens, not even monitoring or tracking.
     */
    public void startExcitingVideoAdV2(Context activity, String applogRit, JSONObject jsonObject, String enterFrom, final IRewardVideoAdCallback callback) {
        if (mADConfig != null) {
            // 监控 type0 指：客户端调用次数
            LuckyCatMonitor.monitorExcitingAd(0);

            mADConfig.startExcitingVideoAdV2(activity, applogRit, jsonObject, new IRewardVideoAdCallback() {
                @Override
                public void onRewardSuccess(@NotNull RewardData info) {
                    // The wrapper calls callback with no null check, so callers must supply one.
                    // Monitor type 4 is recorded only for result code 6, and only after the caller
                    // has seen the result.
                    callback.onRewardSuccess(info);

                    if (info.getResultCode() == 6) {
                        // 监控 type4 指：广告侧次数
                        LuckyCatMonitor.monitorExcitingAd(4);
                    }
                }

                @Override
                public void onRewardFail(int state, @NotNull String errorInfo, int errorCode) {
                    callback.onRewardFail(state, errorInfo, errorCode);

                    // Failure codes 90040 and 90041 map to monitor types 2 and 3; other codes are
                    // forwarded without monitoring.
                    if (errorCode == 90040) {
                        LuckyCatMonitor.monitorExcitingAd(2);
                    } else if (errorCode == 90041) {
                        LuckyCatMonitor.monitorExcitingAd(3);
                    }
                }
            });

            Track.log("inspire_ad_open", new Pair<>("enter_from", enterFrom), new Pair<>("rit", applogRit));

        }
    }

    public void loadExcitingVideoAd(Context activity, String applogRit, JSONObject jsonObject, IRewardVideoAdCallback iRewardVideoAdCallback) {
        // The settings switch is given whether the current network is Wi-Fi, so preload can be
        // allowed on one network type and not the other. When preload is disabled the method only
        // logs and returns, without touching the callback.
        if (!LuckyCatSettingsManager.INSTANCE.getEnablePreloadExcitationAd(NetworkUtils.getNetworkType(activity) == NetworkUtils.NetworkType.WIFI)) {
            Logger.d(TAG, "settings disable preload ad");
            return;
        }

        if (mADConfig != null) {
            mADConfig.loadExcitingVideoAd(activity, applogRit, jsonObject, iRewardVideoAdCallback);
        }
    }


    /**
     * URLs recognised by UriUtils.isLuckyCatUrl are opened by the library itself and always report
     * true. Other URLs go to the host, and false means nothing opened them.
     */
    public boolean openSchema(Context activity, String url) {
        if (UriUtils.isLuckyCatUrl(url)) {
            LuckyCatUtils.openPage(activity, url, true);
            return true;
        }
        if (mAppConfig != null) {
            return mAppConfig.openSchema(activity, url);
        }
        return false;
    }

    /**
     * Returns 0 without an app config; addCommonParams compares the URL's aid against this value.
     */
    public int getAppId() {
        if (mAppConfig != null) {
            return mAppConfig.getAppId();
        }
        return 0;
    }

    /**
     * Device and install ids fall back to an empty string without an app config.
     */
    public String getDeviceId() {
        if (mAppConfig != null) {
            return mAppConfig.getDeviceId();
        }
        return "";
    }

    public String getInstallId() {
        if (mAppConfig != null) {
            return mAppConfig.getInstallId();
        }
        return "";
    }

    /**
     * Each event method drops the event silently when no event config is set.
     */
    public void onAppLogEvent(String tag, JSONObject jsonObj) {
        if (mEventConfig != null) {
            mEventConfig.onAppLogEvent(tag, jsonObj);
        }
    }

    public void onALogEvent(int priority, String tag, String label, Throwable throwable) {
        if (mEventConfig != null) {
            mEventConfig.onALogEvent(priority, tag, label, throwable);
        }
    }

    public void onMonitorEvent(MonitorEvent monitorEvent) {
        if (mEventConfig != null) {
            mEventConfig.onMonitorEvent(monitorEvent);
        }
    }

    public boolean share(Activity activity, ShareInfo shareInfo) {
        if (mShareConfig != null) {
            return mShareConfig.share(activity, shareInfo);
        }
        return false;
    }

    public int getVersionCode() {
        return 30020;
    }

    public String getVersionName() {
        return "3.0.0";
    }

    public boolean isDebug() {
        return mIsDebug;
    }

    /**
     * Cache for getStatusBarHeight, where 0 means not yet measured.
     */
    private int mStatusBarHeight = 0;

    /**
     * Because 0 marks an empty cache, a measured height of 0 is never cached and is measured again
     * on each call. Measuring uses mContext, so init must have run first.
     */
    public int getStatusBarHeight() {
        // 理论上一直不变，这里就加上缓存吧
        if (mStatusBarHeight > 0) {
            return mStatusBarHeight;
        }

        mStatusBarHeight = ImmersedStatusBarHelper.getStatusBarHeight(mContext, false);
        return mStatusBarHeight;
    }

    public String addCommonParams(String url, boolean metasec) {
        String newUrl = url;
        if (mNetworkConfig != null) {
            newUrl = mNetworkConfig.addCommonParams(url, metasec);
        }

        // Parsing or replacement errors are swallowed, so a malformed URL still reaches the final
        // append step unchanged.
        try {
            Uri uri = Uri.parse(newUrl);
            String aidStr = uri.getQueryParameter("aid");
            String luckyAid = String.valueOf(getAppId());
            // An absent or empty aid is left alone, and a URL without aid gains none here; only a
            // present, different value is replaced.
            if (!TextUtils.isEmpty(aidStr) && !aidStr.equals(luckyAid)) {
                newUrl = UrlUtils.replace(newUrl, "aid", luckyAid);
            }
        } catch (Throwable throwable) {

        }

        newUrl = com.bytedance.ug.product.luckycat.impl.utils.UrlUtils.appendCommonParams(newUrl);
        return newUrl;
    }

    /**
     * fieldMap must be non-null, since entries are written to it even without a network config.
     * The library's three keys are put after the host's, so they win if the host wrote the same
     * keys.
     */
    public void putCommonParams(Map<String, String> fieldMap, boolean metasec) {
        if (mNetworkConfig != null) {
            mNetworkConfig.putCommonParams(fieldMap, metasec);
        }
        // getInstance returns this same singleton, so this call shares the status bar cache above.
        fieldMap.put("status_bar_height", String.valueOf(LuckyCatConfigManager.getInstance().getStatusBarHeight()));
        fieldMap.put("luckycat_version_name", "3.0.0");
        fieldMap.put("luckycat_version_code", String.valueOf(300020));
    }


    /**
     * Reads task_tab_url from the app config's extra JSON; optString yields an empty string when
     * the key is missing. If either the config or its JSON is null, it logs an error and returns
     * "".
     */
    public String getBaseTaskTabUrl() {
        String result = "";
        if (mAppConfig != null && mAppConfig.getExtraConfig() != null) {
            result = mAppConfig.getExtraConfig().optString("task_tab_url");
        } else {
            Log.e(TAG, "getTaskTabUrl mAppConfig is null");
        }

        return result;
    }

    /**
     * An empty base URL is returned as "" without common parameters; otherwise parameters are
     * added with metasec set to true.
     */
    public String getTaskTabUrl() {
        String url = getBaseTaskTabUrl();
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        return addCommonParams(url, true);
    }

    /**
     * The prefix already ends with "/", so this and every endpoint getter below append a path
     * without a leading slash.
     */
    public String getWXTokenUrl() {
        String urlPrefix = getUrlPrefix();
        urlPrefix += "take_cash/weixin_access_token";
        return urlPrefix;
    }

    public String getUrlPrefix() {
        String prefix = "";
        if (mNetworkConfig != null) {
            prefix = mNetworkConfig.getHost() + "/" + mNetworkConfig.getUrlPrefix() + "/" + getUrlRequestVersion() + "/";
        }

        prefix = com.bytedance.ug.product.luckycat.impl.utils.UrlUtils.replaceBoeHost(prefix);
        return prefix;
    }

    /**
     * Defaults to "v1" when the key, the extra JSON or the app config is missing.
     */
    public String getUrlRequestVersion() {

        if (mAppConfig != null) {
            JSONObject extraConfig = mAppConfig.getExtraConfig();
            if (extraConfig != null) {
                return extraConfig.optString("url_request_version", "v1");
            }
        }

        return "v1";
    }

    public String getPageUrlPrefix() {
        String prefix = "";
        if (mNetworkConfig != null) {
            prefix = mNetworkConfig.getHost() + "/" + mNetworkConfig.getPageUrlPrefix() + "/";
        }

        prefix = com.bytedance.ug.product.luckycat.impl.utils.UrlUtils.replaceBoeHost(prefix);
        return prefix;
    }

    /**
     * Keeps a trailing slash after task/done, unlike the other endpoints.
     */
    public String getTaskAwardUrl() {
        String urlPrefix = getUrlPrefix();
        urlPrefix += "task/done/";
        return urlPrefix;
    }

    public String getTaskListUrl() {
        String urlPrefix = getUrlPrefix();
        urlPrefix += "task/list";
        return urlPrefix;
    }

    public String getTaskInfoUrl() {
        String urlPrefix = getUrlPrefix();
        urlPrefix += "task/task_info";
        return urlPrefix;
    }

    public String getExcitaionUrl() {
        String urlPrefix = getUrlPrefix();
        urlPrefix += "callback/excitation";
        return urlPrefix;
    }

    public String getUserInfoUrl() {
        String urlPrefix = getUrlPrefix();
        urlPrefix += "user/info";
        return urlPrefix;
    }

    public String getDestroyAlterUrl() {
        String urlPrefix = getUrlPrefix();
        urlPrefix += "wallet/destroy/alert";
        return urlPrefix;
    }

    public String getWalletInfoUrl() {
        String urlPrefix = getUrlPrefix();
        urlPrefix += "wallet/inner/info";
        return urlPrefix;
    }

    public String getReportCommon() {
        String urlPrefix = getUrlPrefix();
        urlPrefix += "report/common";
        return urlPrefix;
    }

    /**
     * A null or empty result from the host counts as no change, and the original URL is returned.
     */
    public String filterUrlOnUIThread(Context activity, String url) {
        if (mNetworkConfig != null) {
            String newUrl = mNetworkConfig.filterUrlOnUIThread(activity, url);
            if (!TextUtils.isEmpty(newUrl)) {
                return newUrl;
            }
        }

        return url;
    }

    public String getInitSettingUrl() {
        String urlPrefix = getUrlPrefix();
        urlPrefix += "widget/kvs";
        return urlPrefix;
    }

    public String getProfitRemindUrl() {
        String urlPrefix = getUrlPrefix();
        urlPrefix += "popup/mentor_notify";
        return urlPrefix;
    }

    public String getPopUpUrl() {
        String urlPrefix = getUrlPrefix();
        urlPrefix += "popup/get";
        return urlPrefix;
    }

    public String getRedDotUrl() {
        String urlPrefix = getUrlPrefix();
        urlPrefix += "widget/entry";
        return urlPrefix;
    }

    /**
     * Returning null lets the WebView load the resource normally, which is also what happens when
     * mGeckoConfig is not set.
     */
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (mGeckoConfig != null) {
            return mGeckoConfig.shouldInterceptRequest(view, url);
        }
        return null;
    }

    /**
     * Same fallback for the WebResourceRequest overload.
     */
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (mGeckoConfig != null) {
            return mGeckoConfig.shouldInterceptRequest(view, request);
        }
        return null;
    }

    public IInviteCodeDialog getInviteCodeDialog(Activity activity) {
        return null;
    }

    public IProfitRemindDialog getProfitRemindDialog(Activity activity) {
        return null;
    }

    public IPopUpInfoDialog getPopUpInfoDialog(Activity activity) {
        return null;
    }


    /**
     * This and the following flags default to false when the key, the extra JSON or the app config
     * is missing.
     */
    public boolean isEnableFission() {
        boolean result = false;
        if (mAppConfig != null) {
            JSONObject extraConfig = mAppConfig.getExtraConfig();
            if (extraConfig != null) {
                result = extraConfig.optBoolean("enable_fission", false);
            }
        }

        return result;
    }


    public boolean isEnablePedomter() {
        boolean result = false;
        if (mAppConfig != null) {
            JSONObject extraConfig = mAppConfig.getExtraConfig();
            if (extraConfig != null) {
                result = extraConfig.optBoolean("enable_pedometer", false);
            }
        }

        return result;
    }

    public boolean isEnableRedDot() {
        boolean result = false;
        if (mAppConfig != null) {
            JSONObject extraConfig = mAppConfig.getExtraConfig();
            if (extraConfig != null) {
                result = extraConfig.optBoolean("enable_red_dot", false);
            }
        }

        return result;
    }

    public boolean isEnablePopUpDialog() {
        boolean result = false;
        if (mAppConfig != null) {
            JSONObject extraConfig = mAppConfig.getExtraConfig();
            if (extraConfig != null) {
                result = extraConfig.optBoolean("enable_pop_up_dialog", false);
            }
        }

        return result;
    }

    public boolean isEnableProfitRemindDialog() {
        boolean result = false;
        if (mAppConfig != null) {
            JSONObject extraConfig = mAppConfig.getExtraConfig();
            if (extraConfig != null) {
                result = extraConfig.optBoolean("enable_profit_remind_dialog", false);
            }
        }

        return result;
    }

    public boolean isAutoCheckForegroundDialog() {
        boolean result = false;
        if (mAppConfig != null) {
            JSONObject extraConfig = mAppConfig.getExtraConfig();
            if (extraConfig != null) {
                result = extraConfig.optBoolean("auto_check_foreground", false);
            }
        }

        return result;
    }

    /**
     * Returns null, not an empty list, when no network config is set.
     */
    public List<String> getSafeHostList() {
        List<String> safeHostList = null;
        if (mNetworkConfig != null) {
            safeHostList = mNetworkConfig.getSafeHostList();
        }
        return safeHostList;
    }

    public boolean isBoe() {
        return mIsBoe;
    }

    /**
     * Overrides the value copied in init.
     */
    public void setBoe(boolean isBoe) {
        this.mIsBoe = isBoe;
    }

    /**
     * A no-op without a QR scan config, so the callback is never called in that case.
     */
    public void starQrScan(Activity activity, IQrScanCallback iQrScanCallback) {
        if (mQrScanConfig != null) {
            mQrScanConfig.startQrScan(activity, iQrScanCallback);
        }
    }

    /**
     * Returns an empty string when the key or config is missing.
     */
    public String getRedPacketDialogDefaultData() {
        String data = "";
        if (mAppConfig != null) {
            JSONObject extraConfig = mAppConfig.getExtraConfig();
            if (extraConfig != null) {
                data = extraConfig.optString("red_packet_dialog_default_data", "");
            }
        }

        return data;
    }

    /**
     * Both auth methods do nothing, and never call back, without an auth config.
     */
    public void authWechat(IAuthCallback callback) {
        if (mAuthConfig != null) {
            mAuthConfig.authWechat(callback);
        }
    }

    public void authAlipay(String alipayInfo, IAuthCallback callback) {
        if (mAuthConfig != null) {
            mAuthConfig.authAlipay(alipayInfo, callback);
        }
    }

    /**
     * Unlike the flags above, this flag and the next default to true when unset.
     */
    public boolean isEnableWebViewTimeOut() {
        if (mAppConfig != null) {
            JSONObject extraConfig = mAppConfig.getExtraConfig();
            if (extraConfig != null) {
                return extraConfig.optBoolean("enable_webview_time_out", true);
            }
        }

        return true;
    }

    public boolean sendEventBigRedPacketData() {
        if (mAppConfig != null) {
            JSONObject extraConfig = mAppConfig.getExtraConfig();
            if (extraConfig != null) {
                return extraConfig.optBoolean("send_event_big_red_packet_data", true);
            }
        }

        return true;
    }

    /**
     * Starts from webview_time_out_duration, default 10, and adds 10 in debug mode when the debug
     * settings map has prerender_delay set to true, so 10 becomes 20. The debug value is cast to
     * boolean, so it must be stored as a Boolean.
     */
    public int getWebViewTimeOut() {
        int time = 10;
        if (mAppConfig != null) {
            JSONObject extraConfig = mAppConfig.getExtraConfig();
            if (extraConfig != null) {
                time = extraConfig.optInt("webview_time_out_duration", 10);
            }
        }

        if (isDebug() && null != getDebugSettings() && null != getDebugSettings().get("prerender_delay") && (boolean) getDebugSettings().get("prerender_delay")) {
            time = time + 10;
        }
        return time;
    }

    /**
     * Defaults to 50 when unset.
     */
    public long getTimerTaskSchedulePeriod() {
        if (mAppConfig != null) {
            JSONObject extraConfig = mAppConfig.getExtraConfig();
            if (extraConfig != null) {
                return extraConfig.optLong("timer_task_schedule_period", 50);
            }
        }

        return 50L;
    }

    /**
     * Defaults to 20000 when unset.
     */
    public int getTimerTaskOnceTaskTime() {
        if (mAppConfig != null) {
            JSONObject extraConfig = mAppConfig.getExtraConfig();
            if (extraConfig != null) {
                return extraConfig.optInt("timer_task_once_task_time", 20000);
            }
        }

        return 20000;
    }

    /**
     * Dropped when no red dot config is set.
     */
    public void updateRedDot(String entry, JSONObject data) {
        if (mRedDotConfig != null) {
            mRedDotConfig.updateRedDot(entry, data);
        }
    }

    /**
     * Without a permission config, every permission reads as not granted.
     */
    public boolean hasPermission(Context context, String permission) {
        if (mPermissionConfig != null) {
            return mPermissionConfig.hasPermission(context, permission);
        }

        return false;
    }

    /**
     * Returns true only when every listed permission is granted, stopping at the first missing
     * one. A null or empty array returns false, as does a missing permission config.
     */
    public boolean hasPermissions(Context context, String[] permissions) {
        if (mPermissionConfig != null && permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                if (!mPermissionConfig.hasPermission(context, permission)) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    public void requestPermissions(Activity activity, String[] permissions, IPermissionsResultCallback resultCallback) {
        if (mPermissionConfig != null) {
            mPermissionConfig.requestPermissions(activity, permissions, resultCallback);
        }
    }

    /**
     * The fragment overload routes to the host's requestAllPermissions rather than
     * requestPermissions.
     */
    public void requestPermissions(ITaskTabFragment fragment, String[] permissions, IPermissionsResultCallback resultCallback) {
        if (mPermissionConfig != null) {
            mPermissionConfig.requestAllPermissions(fragment, permissions, resultCallback);
        }
    }

    /**
     * Result handlers forward grant results to the host and do nothing without a permission
     * config.
     */
    public void onRequestAllPermissionsResult(ITaskTabFragment fragment, String[] permissions, int[] grantResults, boolean showSelfPermissionDialog) {
        if (mPermissionConfig != null) {
            mPermissionConfig.onRequestAllPermissionsResult(fragment, permissions, grantResults, showSelfPermissionDialog);
        }

    }

    public void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults, boolean showSelfPermissionDialog) {
        if (mPermissionConfig != null) {
            mPermissionConfig.onRequestPermissionsResult(activity, permissions, grantResults, showSelfPermissionDialog);
        }
    }

    /**
     * Returns null when no download config is set, so callers must check.
     */
    public ILuckyCatAppDownloadManager createAppDownloadManager(ILuckyCatAppDownloadCallback appDownloadCallback) {
        if (mAppDownloadConfig != null) {
            return mAppDownloadConfig.createAppDownloadManager(appDownloadCallback);
        }
        return null;
    }

    /**
     * Dropped when no setting config is set.
     */
    public void onSettingUpdate(String data) {
        if (mSettingConfig != null) {
            mSettingConfig.onSettingUpdate(data);
        }
    }

    /**
     * May return null.
     */
    public ILuckyCatSettingConfig getSettingConfig() {
        return mSettingConfig;
    }

    /**
     * UI calls are no-ops without a UI config, so no toast or image appears.
     */
    public void showToast(Context context, String toastText) {
        if (mUIConfig != null) {
            mUIConfig.showToast(context, toastText);
        }
    }

    public void showRewardToast(Context context, RewardMoney rewardData, String toastText) {
        if (mUIConfig != null) {
            mUIConfig.showRewardToast(context, rewardData, toastText);
        }
    }

    public void loadImage(String uri, ImageView imageView, Drawable errorDrawable) {
        if (mUIConfig != null) {
            mUIConfig.loadImage(uri, imageView, errorDrawable);
        }
    }

    public void showLuckyCatToast(Context context, ToastContent toastContent) {
        if (mUIConfig != null) {
            mUIConfig.showLuckyCatToast(context, toastContent);
        }
    }

    /**
     * Extension calls do nothing without an extension config.
     */
    public void activate(String deviceId, int appID) {
        if (mExtensionConfig != null) {
            mExtensionConfig.activate(deviceId, appID);
        }
    }

    public void syncTime(String deviceID) {
        if (mExtensionConfig != null) {
            mExtensionConfig.syncTime(deviceID);
        }
    }

    public boolean isUseOldJsBridge() {
        return mUseOldJsBridge;
    }

    /**
     * Defaults to true, so init settings stay on unless the extra JSON turns them off.
     */
    public boolean isEnableInitSettings() {
        if (mAppConfig != null) {
            JSONObject extraConfig = mAppConfig.getExtraConfig();
            if (extraConfig != null) {
                return extraConfig.optBoolean("enable_init_settings", true);
            }
        }

        return true;
    }

    /**
     * The oaid and the Android id fall back to empty strings.
     */
    public String getOaid() {
        if (mAppConfig != null) {
            return mAppConfig.getOaid();
        }
        return "";
    }

    public String getAndroidId() {
        if (mAppConfig != null) {
            return mAppConfig.getAndroidId();
        }
        return "";
    }

    /**
     * Never returns null: an empty HashSet stands in when no bridge config is set or its provider
     * returns null. The provider is called twice on the non-null path, and the second result is
     * the one returned.
     */
    @Override
    public Set<Class<? extends XCoreBridgeMethod>> provideJsBridgeMethod() {
        if (mJsBridgeConfig == null || mJsBridgeConfig.provideJsBridgeMethod() == null) {
            return new HashSet<>();
        }
        return mJsBridgeConfig.provideJsBridgeMethod();
    }

    /**
     * Broadcasts are dropped without a bridge config.
     */
    @Override
    public void onJsbBroadcast(String eventName, JSONObject data) {
        if (mJsBridgeConfig == null) {
            return;
        }
        mJsBridgeConfig.onJsbBroadcast(eventName, data);
    }

    /**
     * Reports false without a webview config; otherwise it asks the object returned by
     * TTwebview().
     */
    public boolean getIsTTWebivew() {
        if (mLuckyCatWebviewConfig != null) {
            return mLuckyCatWebviewConfig.TTwebview().isTTwebview();
        }
        return false;
    }

    /**
     * Pre-creation needs both the host's isNeedPrecreate and
     * LuckyCatWebviewPool.INSTANCE.isIncludeWebx to be true.
     */
    public boolean getIsPrecreateWebview() {
        if (mLuckyCatWebviewConfig != null) {
            return mLuckyCatWebviewConfig.isNeedPrecreate() && LuckyCatWebviewPool.INSTANCE.isIncludeWebx();
        }

        return false;
    }

    /**
     * Never returns null. Without a host config it returns a new empty implementation on each
     * call; that class compiles only because the interface has no abstract methods, so its
     * defaults apply.
     */
    public ILuckyCatCommonAdConfig getLuckyCatCommonAdConfig() {
        if (mLuckyCatCommonAdConfig != null) {
            return mLuckyCatCommonAdConfig;
        }
        return new ILuckyCatCommonAdConfig() {

        };
    }

    /**
     * Returns null without an app config, which getWebViewTimeOut checks for.
     */
    public Map<String, Object> getDebugSettings() {
        if (mAppConfig != null) {
            return mAppConfig.getDebugSettings();
        }
        return null;
    }
}
