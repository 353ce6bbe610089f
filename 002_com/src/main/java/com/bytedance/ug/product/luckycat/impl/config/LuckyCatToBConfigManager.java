/*
 * Process-wide singleton that keeps the host app's delegates, copied from a LuckyCatToBConfig in
 * init, and forwards SDK calls to them. Each delegate call is guarded by a null check that falls
 * back to an empty string, 0, false, null or a no-op, so calls made before init, or for a delegate
 * the host never set, return those defaults. On top of forwarding, addCommonParams and
 * putCommonParams add shared request fields and force the aid to equal getAppId, and the POST
 * methods can answer from MockDataUtils when the mock flag is on. Login state comes from
 * LuckyCatManager's account config instead of these delegates.
 */
package com.bytedance.ug.product.luckycat.impl.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.ug.product.depend.account.api.IAccountConfig;
import com.bytedance.ug.product.luckycat.callback.ILuckyCatToBAuthCallback;
import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IExcitingVideoAdCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IPermissionsResultCallback;
import com.bytedance.ug.sdk.luckycat.api.model.ShareInfo;
import com.tt.ug.le.luckycat.game.LuckyCatManager;
import com.tt.ug.le.luckycat.game.MockDataUtils;
import com.tt.ug.le.luckycat.game.PackageUtils;
import com.tt.ug.le.luckycat.game.UrlUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LuckyCatToBConfigManager implements ILuckyCatToBAuthConfig, ILuckyCatToBPermissionConfig, ILuckyCatToBRedDotConfig, ILuckyCatToBShareConfig, ILuckyCatToBADConfig {

    private Application mApplication;

    private boolean mIsDebug;

    private boolean mIsBoe;

    private boolean mIsMock;

    /**
     * Application context taken in init; null until init runs with a non-null application.
     */
    private Context mAppContext;

    private ILuckyCatToBNetworkConfig mNetworkConfig;

    private ILuckyCatToBAppConfig mAppConfig;

    private ILuckyCatToBAppLogConfig mAppLogConfig;

    private ILuckyCatToBKeyConfig mKeyConfig;

    private ILuckyCatToBUpdateStateConfig mFunctionConfig;

    private ILuckyCatToBAuthConfig mAuthConfig;

    private ILuckyCatToBPermissionConfig mPermissionConfig;

    private ILuckyCatToBRedDotConfig mRedDotConfig;

    private ILuckyCatToBShareConfig mShareConfig;

    private ILuckyCatToBADConfig mADConfig;

    /**
     * Not filled by init; stays false until setRedPacketUseMobileLogin is called.
     */
    private boolean mRedPacketUseMobileLogin;


    private LuckyCatToBConfigManager() {}

    /**
     * Holder idiom: the JVM creates the instance when getInstance first touches this class, and
     * class initialization is thread-safe, so no locking is needed.
     */
    static final class InstanceHolder {
        private InstanceHolder() {}

        private static LuckyCatToBConfigManager instance = new LuckyCatToBConfigManager();
    }

    public static LuckyCatToBConfigManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Copies references from the config, so later builder changes do not reach here. With a null
     * application it returns before anything else, and with a null config it sets only the
     * context, so delegates from an earlier init survive.
     */
    public void init(Application application, LuckyCatToBConfig config) {

        mApplication = application;

        if (mApplication == null) {
            return;
        }

        mAppContext = application.getApplicationContext();

        if (config == null) {
            return;
        }

        if (config != null) {

            mNetworkConfig = config.getNetworkConfig();

            mAppConfig = config.getAppConfig();

            mAppLogConfig = config.getAppLogConfig();

            mKeyConfig = config.getKeyConfig();

            mFunctionConfig = config.getLuckyCatToBUpdateStateConfig();

            mAuthConfig = config.getAuthConfig();

            mPermissionConfig = config.getPermissionConfig();

            mRedDotConfig = config.getRedDotConfig();

            mShareConfig = config.getShareConfig();

            mADConfig = config.getADConfig();

            mIsDebug = config.isDebug();

            mIsBoe = config.isBoe();

            mIsMock = config.isMock();

        }
    }

    public Context getAppContext() {
        return mAppContext;
    }

    /**
     * Reads the account config held by LuckyCatManager; returns an empty string when none is set.
     */
    public String getUserId() {
        LuckyCatManager luckyCatManager = LuckyCatManager.getInstance();
        IAccountConfig accountConfig = luckyCatManager.accountConfig;

        if (accountConfig != null) {
            return accountConfig.getUserId();
        }

        return "";
    }

    /**
     * Same source as getUserId; false when no account config exists.
     */
    public boolean isLogin() {
        LuckyCatManager luckyCatManager = LuckyCatManager.getInstance();
        IAccountConfig accountConfig = luckyCatManager.accountConfig;

        if (accountConfig != null) {
            return accountConfig.isLogin();
        }

        return false;
    }

    /**
     * Returns 0 when no app config is set, and addCommonParams and putCommonParams then rewrite
     * any existing aid to "0".
     */
    public int getAppId() {

        if (mAppConfig != null) {
            return mAppConfig.getAppId();
        }

        return 0;
    }

    public String getDeviceId() {

        if (mAppLogConfig != null) {
            return mAppLogConfig.getDeviceId();
        }

        return "";
    }

    public String getInstallId() {

        if (mAppLogConfig != null) {
            return mAppLogConfig.getInstallId();
        }

        return "";

    }

    public void setAbSDKVersion(String version) {
        if (mAppLogConfig == null) {
            return;
        }

        mAppLogConfig.setAbSDKVersion(version);
    }

    public String getSsId() {
        if (mAppLogConfig == null) {
            return "";
        }

        return mAppLogConfig.getSsId();
    }

    /**
     * Lets the host AppLog add its parameters first, then forces the aid query value to match
     * getAppId, and finally appends the SDK's own parameters. Example: the host returns
     * "/p?aid=13&x=1" and getAppId() is 1234, so the url becomes "/p?aid=1234&x=1" before UrlUtils
     * runs. A missing or equal aid leaves the url as is, and the isSsJson flag only reaches the
     * host delegate.
     */
    public String addCommonParams(String url, boolean isSsJson) {

        String resultUrl = url;

        if (mAppLogConfig != null) {
            resultUrl = mAppLogConfig.addCommonParams(url, isSsJson);
        }

        try {
            Uri uri = Uri.parse(resultUrl);
            String originId = uri.getQueryParameter("aid");
            String currentId = String.valueOf(getAppId());

            if (!TextUtils.isEmpty(originId)) {
                if (!originId.equals(currentId)) {
                    resultUrl = replaceParam(resultUrl, "aid", currentId);
                }
            }
        } catch (Throwable th) {
            // keep the url unchanged if it cannot be parsed
        }

        return UrlUtils.appendCommonParams(resultUrl);
    }

    /**
     * params must be non-null, since the puts below run outside the try. The host delegate fills
     * the map first, so the fixed SDK and host version keys added after it overwrite any
     * same-named keys it set. The aid is then forced to getAppId, so {aid=13} becomes {aid=1234},
     * but only when an aid is already present.
     */
    public void putCommonParams(Map<String, String> params, boolean isSsJson) {

        if (mAppLogConfig != null) {
            mAppLogConfig.putCommonParams(params, isSsJson);
        }

        params.put("luckycat_tob_version_name", "3.0.2-empower");
        params.put("luckycat_tob_version_code", "302001");
        params.put("host_version_name", PackageUtils.getVersionName());
        params.put("host_version_code", String.valueOf(PackageUtils.getVersionCode()));

        // The ss id key is added only when getSsId is non-empty, which is never the case without
        // an AppLog delegate.
        String ssId = getSsId();
        if (!TextUtils.isEmpty(ssId)) {
            params.put("luckycat_tob_ssid", ssId);
        }

        try {
            String originId = params.get("aid");
            String currentId = String.valueOf(getAppId());

            if (!TextUtils.isEmpty(originId)) {
                if (!originId.equals(currentId)) {
                    params.put("aid", currentId);
                }
            }

        } catch (Throwable th) {
            // keep the params unchanged on failure
        }
    }

    public String getAccountPlatformId() {

        if (mAppConfig != null) {
            return mAppConfig.getAccountPlatformId();
        }

        return "";
    }


    public String getAccountHost() {
        if (mNetworkConfig != null) {
            return mNetworkConfig.getAccountHost();
        }

        return "";
    }

    public String getHost() {
        if (mNetworkConfig != null) {
            return mNetworkConfig.getHost();
        }

        return "";
    }

    public String getUrlPrefix() {
        if (mNetworkConfig != null) {
            return mNetworkConfig.getUrlPrefix();
        }

        return "";
    }

    public String getPageUrlPrefix() {
        if (mNetworkConfig != null) {
            return mNetworkConfig.getPageUrlPrefix();
        }

        return "";
    }

    /**
     * Delegate exceptions propagate to the caller; without a network delegate the result is an
     * empty string. Unlike the POST variants, no mock data is consulted.
     */
    public String executeGet(int timeOutMs, String url) throws Exception {
        if (mNetworkConfig != null) {
            return mNetworkConfig.executeGet(timeOutMs, url);
        }

        return "";
    }

    /**
     * When the mock flag is on and MockDataUtils has an entry for this url, that entry is returned
     * and the network delegate is not called; otherwise the request goes to the host. The other
     * two overloads follow the same order.
     */
    public String executePost(int timeOutMs, String url, JSONObject jsonObject) throws Exception {

        if (LuckyCatToBConfigManager.getInstance().isMock()) {
            if (MockDataUtils.hasMockData(url)) {
                return MockDataUtils.getMockData(url);
            }
        }

        if (mNetworkConfig != null) {
            return mNetworkConfig.executePost(timeOutMs, url, jsonObject);
        }

        return "";
    }

    public String executePost(int timeOutMs, String url, Map<String, String> params) throws Exception {

        if (LuckyCatToBConfigManager.getInstance().isMock()) {
            if (MockDataUtils.hasMockData(url)) {
                return MockDataUtils.getMockData(url);
            }
        }

        if (mNetworkConfig != null) {
            return mNetworkConfig.executePost(timeOutMs, url, params);
        }

        return "";
    }

    public String executePost(int timeOutMs, String url, List<Pair<String, String>> params) throws Exception {

        if (LuckyCatToBConfigManager.getInstance().isMock()) {
            if (MockDataUtils.hasMockData(url)) {
                return MockDataUtils.getMockData(url);
            }
        }

        if (mNetworkConfig != null) {
            return mNetworkConfig.executePost(timeOutMs, url, params);
        }

        return "";
    }

    /**
     * Returns an empty string, not the input url, when no network delegate is set.
     */
    public String filterUrlOnUIThread(Context ctx, String url) {
        if (mNetworkConfig != null) {
            return mNetworkConfig.filterUrlOnUIThread(ctx, url);
        }

        return "";
    }

    /**
     * 0 is the fallback code when no network delegate is set.
     */
    public int checkResponseException(Throwable e) {
        if (mNetworkConfig != null) {
            return mNetworkConfig.checkResponseException(e);
        }


        return 0;
    }

    public String getWeiXinKey() {
        if (mKeyConfig != null) {
            return mKeyConfig.getWeiXinKey();
        }

        return "";
    }

    public void onAppLogEvent(String event, JSONObject jsonObject) {
        if (mAppLogConfig != null) {
            mAppLogConfig.onAppLogEvent(event, jsonObject);
        }
    }

    public boolean isDebug() {
        return this.mIsDebug;
    }

    /**
     * The flag setters change only this manager's copies, not the LuckyCatToBConfig they came
     * from.
     */
    public void setDebug(boolean isDebug) {
        this.mIsDebug = isDebug;
    }

    public boolean isBoe() {
        return this.mIsBoe;
    }

    public void setBoe(boolean isBoe) {
        this.mIsBoe = isBoe;
    }

    public void setAppLogInfo(String key, String value) {
        if (mAppLogConfig != null) {
            mAppLogConfig.setAppLogInfo(key, value);
        }
    }

    public boolean isMock() {
        return this.mIsMock;
    }

    public void setMock(boolean isMock) {
        this.mIsMock = isMock;
    }

    public boolean isRedPacketUseMobileLogin() {
        return mRedPacketUseMobileLogin;
    }

    public void setRedPacketUseMobileLogin(boolean redPacketUseMobileLogin) {
        this.mRedPacketUseMobileLogin = redPacketUseMobileLogin;
    }

    /**
     * The host delegate is notified first, then LuckyCatSDK.onAccountRefresh runs in every case,
     * even when no update-state delegate is set.
     */
    public void updateLuckyCatStatues(boolean isLogin) {

        if (mFunctionConfig != null) {
            mFunctionConfig.updateLuckyCatState(isLogin);
        }

        LuckyCatSDK.onAccountRefresh(isLogin);
    }

    @Override
    public void authWechat(ILuckyCatToBAuthCallback callback) {
        if (mAuthConfig == null) {
            return;
        }

        mAuthConfig.authWechat(callback);
    }

    /**
     * Reports false, meaning not granted, when the host supplied no permission delegate.
     */
    @Override
    public boolean hasPermission(Context context, String permission) {

        if (mPermissionConfig == null) {
            return false;
        }

        return mPermissionConfig.hasPermission(context, permission);
    }

    /**
     * Without a permission delegate the request is dropped and the callback is never invoked.
     */
    @Override
    public void requestPermissions(Activity activity, String[] permission, IPermissionsResultCallback callback) {
        if (mPermissionConfig == null) {
            return;
        }
        mPermissionConfig.requestPermissions(activity, permission, callback);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults, boolean isNeverAsk) {
        if (mPermissionConfig == null) {
            return;
        }

        mPermissionConfig.onRequestPermissionsResult(activity, permissions, grantResults, isNeverAsk);
    }

    @Override
    public void updateRedDot(JSONObject redDotInfo) {
        if (mRedDotConfig == null) {
            return;
        }

        mRedDotConfig.updateRedDot(redDotInfo);
    }

    /**
     * Returns false when no share delegate is set; otherwise the host's result is returned.
     */
    @Override
    public boolean share(Activity activity, ShareInfo shareInfo) {
        if (mShareConfig == null) {
            return false;
        }

        return mShareConfig.share(activity, shareInfo);
    }

    /**
     * Without an ad delegate nothing happens and the callback is not called.
     */
    @Override
    public void startExcitingVideoAd(Context context, String scene, String adId, String rewardText, int score, JSONObject extra, IExcitingVideoAdCallback iExcitingVideoAdCallback) {
        if (mADConfig != null) {
            mADConfig.startExcitingVideoAd(context, scene, adId, rewardText, score, extra, iExcitingVideoAdCallback);
        }
    }

    /**
     * Reads red_packet_dialog_default_data from the host's extra config; empty string when the app
     * config, its JSON or the key is missing.
     */
    public String getDefaultRedPacketData() {
        if(mAppConfig != null) {
            JSONObject extraConfigs = mAppConfig.getExtraConfig();
            if (extraConfigs != null) {
                return extraConfigs.optString("red_packet_dialog_default_data", "");
            }
        }
        return "";
    }

    /**
     * Replaces every key=... pair, up to the next & or the end, with key=value; for example
     * "a=1&aid=13" with value 1234 gives "a=1&aid=1234". value must not contain $ or \, which
     * replaceAll treats as special; the only caller passes decimal digits. An empty url or key
     * returns the url unchanged.
     */
    private String replaceParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }

        String regex = "(" + key + "=[^&]*)";
        return url.replaceAll(regex, key + "=" + value);
    }

    /**
     * Returns false, meaning the schema was not handled, when there is no app config.
     */
    public boolean openSchema(Context context, String schema) {
        if (mAppConfig != null) {
            return mAppConfig.openSchema(context, schema);
        }
        return false;
    }

    public void goToTaskTab(Activity context, String path){
        if (mAppConfig != null) {
            mAppConfig.goToTaskTab(context, path);
        }
    }

    /**
     * Unlike the string getters, returns null rather than an empty value when there is no app
     * config or the host returns none.
     */
    public JSONObject getExtraConfig(){
        JSONObject extraConfigs = null;
        if (mAppConfig != null) {
            extraConfigs = mAppConfig.getExtraConfig();
        }
        return extraConfigs;
    }

    /**
     * Reads luckycat_coin_alias the same way as getDefaultRedPacketData, defaulting to an empty
     * string.
     */
    public String getCoinAlias() {
        if(mAppConfig != null) {
            JSONObject extraConfigs = mAppConfig.getExtraConfig();
            if (extraConfigs != null) {
                return extraConfigs.optString("luckycat_coin_alias", "");
            }
        }
        return "";
    }
}
