/*
 * Singleton facade that stores the config interfaces supplied by the host in init and forwards
 * each call to the matching one, returning a fallback ("", 0, false, null or NetResponse.DEFAULT)
 * when that config is absent. Until init runs with a non-null application and config, every
 * forwarding method takes its fallback path. Network requests follow a fixed path: the
 * DealHunterManager block check, merging of headers from HeaderHelper, common parameters from
 * addCommonParams, then an encryption decision from shouldEncrypt before the network config sends
 * the request. The class also implements several of the config interfaces itself, so callers can
 * use it wherever one of those configs is expected.
 */
package com.bytedance.ug.product.luckycat.impl.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.product.depend.account.api.IAccountConfig;
import com.bytedance.ug.product.luckycat.callback.ILuckyCatToBAuthCallback;
import com.bytedance.ug.product.luckycat.impl.dealhunter.DealHunterManager;
import com.bytedance.ug.product.luckycat.impl.project.MockUtils;
import com.bytedance.ug.product.luckycat.impl.manager.LuckyCatToBManager;
import com.bytedance.ug.sdk.luckycat.api.utils.ToolUtils;
import com.bytedance.ug.product.luckycat.impl.utils.UrlUtils;
import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IPermissionsResultCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRewardVideoAdCallback;
import com.bytedance.ug.sdk.luckycat.api.model.MonitorEvent;
import com.bytedance.ug.sdk.luckycat.api.model.NetResponse;
import com.bytedance.ug.sdk.luckycat.api.model.ShareInfo;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;
import com.bytedance.ug.sdk.luckycat.impl.manager.HeaderHelper;
import com.bytedance.ug.sdk.luckycat.impl.settings.LuckyCatSettingsManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * desc 配置、配置接口对象统一管理类
 */
public class LuckyCatToBConfigManager implements ILuckyCatToBAuthConfig, ILuckyCatToBPermissionConfig,
        ILuckyCatToBRedDotConfig, ILuckyCatToBShareConfig, ILuckyCatToBADConfig, ILuckyCatToBAppConfig{

    /**
     * Holder class whose static initializer creates the single instance the first time getInstance
     * touches it; JVM class initialization makes this happen once, even across threads.
     */
    private static class Singleton {
        private static LuckyCatToBConfigManager sInstance = new LuckyCatToBConfigManager();
    }

    public static LuckyCatToBConfigManager getInstance() {
        return Singleton.sInstance;
    }

    /**
     * Private, so the holder's instance is the only one.
     */
    private LuckyCatToBConfigManager() {

    }

    /**
     * All of these stay null until init copies them from the config; each getter below checks its
     * field and falls back when it is null.
     */
    private Application mApplication;
    private Context mAppContext;
    private ILuckyCatToBNetworkConfig mNetworkConfig;
    private ILuckyCatToBKeyConfig mKeyConfig;
    private ILuckyCatToBAppConfig mAppConfig;
    private ILuckyCatToBAppLogConfig mAppLogConfig;
    private ILuckyCatToBUpdateStateConfig mFunctionConfig;
    private ILuckyCatToBAuthConfig mAuthConfig;
    private ILuckyCatToBPermissionConfig mPermissionConfig;
    private ILuckyCatToBRedDotConfig mRedDotConfig;
    private ILuckyCatToBShareConfig mShareConfig;
    private ILuckyCatToBADConfig mADConfig;
    private ILuckyCatToBWebviewConfig mwebivewConfig;

    /**
     * Copied from the config in init and changeable later through the setters;
     * mRedPacketUseMobileLogin is not read from the config and changes only through its setter.
     */
    private boolean mIsDebug;
    private boolean mIsBoe;
    private boolean mIsMock;
    private boolean mRedPacketUseMobileLogin;

    /**
     * A null application returns before anything else is read, leaving the context and configs as
     * they were. A null config keeps the new context but leaves every config field untouched. A
     * second call with a config overwrites every field, including with nulls the config returns.
     */
    public void init(Application application, LuckyCatToBConfig luckyCatConfig) {
        mApplication = application;
        if (mApplication == null) {
            return;
        }
        mAppContext = mApplication.getApplicationContext();
        if (luckyCatConfig == null) {
            return;
        }

        // 设置配置接口对象
        if (luckyCatConfig != null) {
            mNetworkConfig = luckyCatConfig.getNetworkConfig();
            mAppConfig = luckyCatConfig.getAppConfig();
            mAppLogConfig = luckyCatConfig.getAppLogConfig();
            mKeyConfig = luckyCatConfig.getKeyConfig();
            mFunctionConfig = luckyCatConfig.getLuckyCatToBUpdateStateConfig();

            mAuthConfig = luckyCatConfig.getAuthConfig();
            mPermissionConfig = luckyCatConfig.getPermissionConfig();
            mRedDotConfig = luckyCatConfig.getRedDotConfig();
            mShareConfig = luckyCatConfig.getShareConfig();
            mADConfig = luckyCatConfig.getADConfig();
            mIsDebug = luckyCatConfig.isDebug();
            mIsBoe = luckyCatConfig.isBoe();
            mIsMock = luckyCatConfig.isMock();
        }

    }

    public Context getAppContext() {
        return mAppContext;
    }

    /**
     * 获取UserId,通过获取进行是否登录判断等作用
     */
    public long getUserId() {
        // Returns 0 when LuckyCatToBManager has no account service, so callers that check the id
        // treat that case as logged out.
        IAccountConfig accountConfig = LuckyCatToBManager.getInstance().getAccountService();
        if (accountConfig != null) {
            return accountConfig.getUserId();
        }

        return 0;
    }

    public boolean isLogin() {
        IAccountConfig accountConfig = LuckyCatToBManager.getInstance().getAccountService();
        if (accountConfig != null) {
            return accountConfig.isLogin();
        }

        return false;
    }

    /**
     * The 0 fallback feeds the aid checks in addCommonParams and putCommonParams, where the host
     * aid then becomes "0".
     */
    @Override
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
     * 对url添加网络通用参数
     */
    public String addCommonParams(String rawUrl, boolean isApi) {
        // The app-log config appends its parameters first, so an aid it adds is also checked
        // against the host aid below.
        String result = rawUrl;
        if (mAppLogConfig != null) {
            result = mAppLogConfig.addCommonParams(rawUrl, isApi);
        }

        try {
            // 如果url中的aid与宿主aid不同，替换为宿主aid
            Uri uri = Uri.parse(result);
            // For example, with host app id 2000, a url carrying aid=1128 is rewritten to
            // aid=2000. Without an app config the host aid is "0", so any non-empty aid other than
            // "0" becomes "0".
            String aidFromUrl = uri.getQueryParameter("aid");
            String hostAwemaid = String.valueOf(getAppId());
            if (!TextUtils.isEmpty(aidFromUrl) && !aidFromUrl.equals(hostAwemaid)) {
                result = UrlUtils.replace(result, "aid", hostAwemaid);
            }
        } catch (Throwable e) {
        }
        result = UrlUtils.appendCommonParams(result);
        result = UrlUtils.addDidParams(result);

        return result;
    }

    /**
     * The map must not be null. Even without an app-log config, the version puts below write into
     * it directly.
     */
    public void putCommonParams(Map<String, String> map, boolean isApi) {
        if (mAppLogConfig != null) {
            mAppLogConfig.putCommonParams(map, isApi);
        }

        //版本号
        map.put("luckycat_tob_version_name", "3.0.0");
        map.put("luckycat_tob_version_code", String.valueOf(300020));
        map.put("host_version_name", ToolUtils.getAppVersionName());
        map.put("host_version_code", String.valueOf(ToolUtils.getAppVersionCode()));

        // The ssid key is added only when non-empty; without an app-log config getSsId returns ""
        // and the key is skipped.
        String ssId = getSsId();
        if (!TextUtils.isEmpty(ssId)) {
            map.put("luckycat_tob_ssid", ssId);
        }

        // 如果参数中的aid与宿主aid不同，替换为宿主aid
        try {
            // Same aid rule as addCommonParams, applied to the map: a non-empty aid that differs
            // from the host aid is replaced; a missing aid is not added.
            String aidFromMap = map.get("aid");
            String hostAwemaid = String.valueOf(getAppId());
            if (!TextUtils.isEmpty(aidFromMap) && !aidFromMap.equals(hostAwemaid)) {
                map.put("aid", hostAwemaid);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public String getAccountPlatformId() {
        if (mAppConfig != null) {
            return mAppConfig.getAccountPlatformId();
        }

        return "";
    }

    /**
     * Each network getter returns "" when no network config is set, so callers building urls from
     * these get an empty host or prefix.
     */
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
     * 添加通用header和通用参数后发起GET请求
     */
    public NetResponse executeGet(int timeout, String url, Map<String, String> headers) throws Exception {
        // 临界请求，直接abort
        if (DealHunterManager.INSTANCE.blockIfNeeded(url)) {
            // A blocked url gets a mock response before any headers or parameters are built, and
            // nothing reaches the network config.
            return DealHunterManager.INSTANCE.generateMockResponse();
        }

        if (headers == null) {
            headers = new HashMap<>();
        }
        // Merges into the caller's map when one is passed, so the caller sees the added headers,
        // and generated values replace same-named keys.
        headers.putAll(HeaderHelper.INSTANCE.generateHeaders());

        String urlWithParams = addCommonParams(url, true);

        if (mNetworkConfig != null) {
            // Encryption is decided from the url as passed, before common parameters are appended.
            boolean shouldEncrypt = this.shouldEncrypt(url);
            return mNetworkConfig.executeGet(urlWithParams, headers, shouldEncrypt);
        }

        // Without a network config nothing is sent.
        return NetResponse.DEFAULT;
    }

    /**
     * When a network config exists, this overload sends the raw url and caller headers without
     * generated headers or common parameters. Only without a network config does it fall through
     * to the overload above, which repeats the block check and then returns NetResponse.DEFAULT.
     */
    public NetResponse executeGet(String url, Map<String, String> headers) throws Exception {
        // 临界请求，直接abort
        if (DealHunterManager.INSTANCE.blockIfNeeded(url)) {
            return DealHunterManager.INSTANCE.generateMockResponse();
        }

        if (mNetworkConfig != null) {
            return mNetworkConfig.executeGet(url, headers, this.shouldEncrypt(url));
        }

        return executeGet(20480, url, headers);
    }

    /**
     * 添加通用header和通用参数后发起POST请求
     */
    public NetResponse executePost(int timeout, String url, JSONObject params) throws Exception {
        // Passes null headers, which the four-argument overload replaces with a new map before
        // merging the generated headers.
        return executePost(timeout, url, params, null);
    }

    public NetResponse executePost(int timeout, String url, JSONObject params, Map<String, String> headers) throws Exception {
        // With mock on, a url that has mock data never reaches the network.
        if (isMock() && MockUtils.hasMockFile(url)) {
            return new NetResponse(true, NetResponse.CODE_SUCCESS, "", MockUtils.getMockUrlResponse(url));
        }
        // 临界请求，直接abort
        if (DealHunterManager.INSTANCE.blockIfNeeded(url)) {
            return DealHunterManager.INSTANCE.generateMockResponse();
        }

        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.putAll(HeaderHelper.INSTANCE.generateHeaders());

        String urlWithParams = addCommonParams(url, true);

        if (mNetworkConfig != null) {
            // The JSON params go unchanged as the body; only the url gains common parameters.
            return mNetworkConfig.executePost(urlWithParams, params, headers, this.shouldEncrypt(url));
        }

        return NetResponse.DEFAULT;
    }

    /**
     * A Map is converted to a JSONObject with the same keys; a null map is forwarded as a null
     * body.
     */
    public NetResponse executePost(int timeout, String url, Map<String, String> params) throws Exception {
        if (params == null) {
            return executePost(timeout, url, null, null);
        }

        JSONObject requestParams = new JSONObject(params);
        return executePost(timeout, url, requestParams, null);
    }

    /**
     * Returns true only if the url path fully matches one regex from the settings list, since
     * Pattern.matches needs the whole path to match. For example, "/api/task/.*" matches
     * "/api/task/done" but not "/v1/api/task/done". The loop stops at the first match.
     */
    private boolean shouldEncrypt(String url) {
        Uri urlFromUri = Uri.parse(url);
        String urlPath = urlFromUri.getPath();
        boolean shouldEncrypt = false;
        List<String> regexPathList = LuckyCatSettingsManager.INSTANCE.getEncryptPathList();
        // A null list, a null path (an opaque uri has no path) or an invalid regex throws inside
        // the try. The exception is caught and the result stays false, because a match would
        // already have broken out of the loop.
        try {
            for (String regex : regexPathList) {
                if (Pattern.matches(regex, urlPath)) {
                    shouldEncrypt = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shouldEncrypt;
    }

    public String filterUrlOnUIThread(Context context, String offlineUrl) {
        if (mNetworkConfig != null) {
            // Returns "" rather than the original url when no network config is set, so callers
            // get an empty url in that case.
            return mNetworkConfig.filterUrlOnUIThread(context, offlineUrl);
        }
        return "";
    }

    /**
     * 检测响应异常
     */
    public int checkResponseException(Throwable e) {
        // 0 is the result when no network config can classify the exception.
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

    public void onAppLogEvent(String eventName, JSONObject eventParams) {
        if (mAppLogConfig != null) {
            mAppLogConfig.onAppLogEvent(eventName, eventParams);
        }
    }

    public void onMonitorEvent(MonitorEvent event) {
        if (mAppLogConfig != null) {
            mAppLogConfig.onMonitorEvent(event);
        }
    }

    public void onALogEvent(int severity, String tag, String message, Throwable throwable) {
        if (mAppLogConfig != null) {
            mAppLogConfig.onALogEvent(severity, tag, message, throwable);
        }
    }

    /**
     * Set from the config in init; the setter changes it later at runtime.
     */
    public boolean isDebug() {
        return mIsDebug;
    }

    public void setDebug(boolean isDebug) {
        mIsDebug = isDebug;
    }

    public boolean isBoe() {
        return mIsBoe;
    }

    public void setBoe(boolean isBoe) {
        mIsBoe = isBoe;
    }

    // 更新应用日志的ID
    public void setAppLogInfo(String openid, String unionid) {
        if (this.mAppLogConfig != null) {
            this.mAppLogConfig.setAppLogInfo(openid, unionid);
        }
    }

    /**
     * When true, executePost serves urls that MockUtils has mock data for without using the
     * network.
     */
    public boolean isMock() {
        return mIsMock;
    }

    public void setMock(boolean isMock) {
        mIsMock = isMock;
    }

    public boolean isRedPacketUseMobileLogin() {
        return mRedPacketUseMobileLogin;
    }

    public void setRedPacketUseMobileLogin(boolean redPacketUseMobileLogin) {
        mRedPacketUseMobileLogin = redPacketUseMobileLogin;
    }

    /**
     * 更新红包功能状态
     */
    public void updateLuckyCatStatues(boolean isOpen) {
        // The host config is updated first. LuckyCatSDK.onAccountRefresh then gets the same flag,
        // even when no function config is set.
        if (mFunctionConfig != null) {
            mFunctionConfig.updateLuckyCatState(isOpen);
        }
        LuckyCatSDK.onAccountRefresh(isOpen);
    }

    /**
     * 新UI接口对接，登录授权接口
     */
    @Override
    public void authWechat(ILuckyCatToBAuthCallback callback) {
        // Without an auth config the callback is never invoked, so callers waiting on it get no
        // result.
        if (mAuthConfig == null) {
            return;
        }
        mAuthConfig.authWechat(callback);
    }

    /**
     * 判断是否拥有应用运行权限
     */
    @Override
    public boolean hasPermission(Context context, String permission) {
        // Reports false when no permission config is set, whatever the actual grant state.
        if (mPermissionConfig == null) {
            return false;
        }
        return mPermissionConfig.hasPermission(context, permission);
    }

    /**
     * 提供动态权限申请的接口
     */
    @Override
    public void requestPermissions(Activity activity, String[] permissions, IPermissionsResultCallback callback) {
        // Without a permission config the request is dropped and the callback is never called.
        if (mPermissionConfig == null) {
            return;
        }
        mPermissionConfig.requestPermissions(activity, permissions, callback);
    }

    /**
     * 使用所在的fragment申请多个动态权限
     */
    @Override
    public void requestAllPermissions(ITaskTabFragment fragment, String[] permissions,
                                      IPermissionsResultCallback callback) {
        // Same as requestPermissions: with no permission config the callback gets no result.
        if (mPermissionConfig == null) {
            return;
        }
        mPermissionConfig.requestAllPermissions(fragment, permissions, callback);
    }

    /**
     * 使用所在的fragment申请多个动态权限的回调
     * @param grantResults PackageManager.PERMISSION_GRANTED 或者
     *                     PackageManager.PERMISSION_DENIED
     * @param showSelfPermissionDialog 是否弹出兜底弹窗
     */
    @Override
    public void onRequestAllPermissionsResult(ITaskTabFragment fragment, String[] permissions,
                                              int[] grantResults, boolean showSelfPermissionDialog) {
        // Forwards the fragment's grant results; the fallback dialog flag is passed through and
        // handled by the permission config.
        if (mPermissionConfig == null) {
            return;
        }
        mPermissionConfig.onRequestAllPermissionsResult(fragment, permissions, grantResults, showSelfPermissionDialog);
    }

    /**
     * 动态权限申请回调接口
     * @param grantResults PackageManager.PERMISSION_GRANTED 或者
     *                     PackageManager.PERMISSION_DENIED
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, String[] permissions,
                                           int[] grantResults, boolean showSelfPermissionDialog) {
        // Forwards the activity's grant results together with the fallback dialog flag; with no
        // config the results are dropped.
        if (mPermissionConfig == null) {
            return;
        }
        mPermissionConfig.onRequestPermissionsResult(activity, permissions, grantResults, showSelfPermissionDialog);
    }

    /**
     * 对入导航tab气泡的红点设置
     */
    @Override
    public void updateRedDot(JSONObject redDotData) {
        // Without a red dot config the update is silently ignored.
        if (mRedDotConfig == null) {
            return;
        }
        mRedDotConfig.updateRedDot(redDotData);
    }

    /**
     * 分享接口结合，未配置时返回false
     */
    @Override
    public boolean share(Activity activity, ShareInfo shareInfo) {
        if (mShareConfig == null) {
            return false;
        }
        return mShareConfig.share(activity, shareInfo);
    }

    /**
     * 默认红包数据，通过外部配置设置
     * 配置渠道：config.appConfig.extraConfig.red_packet_dialog_default_data
     */
    public String getDefaultRedPacketData() {
        // Returns "" when the app config, its extra config or the key is missing, so callers must
        // handle empty data.
        if (mAppConfig != null) {
            JSONObject extraConfig = mAppConfig.getExtraConfig();
            if (extraConfig != null) {
                return extraConfig.optString("red_packet_dialog_default_data", "");
            }
        }
        return "";
    }

    /**
     * 去宿主schema跳转方法
     */
    @Override
    public boolean openSchema(Context context, String schema) {
        // Returns false when no app config is set, the same result as a failed jump.
        if (mAppConfig != null) {
            return mAppConfig.openSchema(context, schema);
        }
        return false;
    }

    /**
     * 去宿主任务中心tab方法
     */
    @Override
    public void goToTaskTab(Activity activity, String entrance) {
        // Without an app config the call is ignored.
        if (mAppConfig != null) {
            mAppConfig.goToTaskTab(activity, entrance);
        }
    }

    /**
     * 外部扩展字段
     */
    @Override
    public JSONObject getExtraConfig() {
        // Unlike the string getters, this returns null, not an empty object, when no app config is
        // set.
        if (mAppConfig != null) {
            return mAppConfig.getExtraConfig();
        }
        return null;
    }

    /**
     * appLog打开debug模式使用
     */
    @Override
    public Map<String, Object> getDebugSettings() {
        // Returns null without an app config, so callers must handle a missing map.
        if (mAppConfig != null) {
            return mAppConfig.getDebugSettings();
        }
        return null;
    }

    /**
     * 获取金币别名
     */
    public String getCoinAlias() {
        // Reads luckycat_coin_alias from the same extra config, with "" when any part is missing.
        if (mAppConfig != null) {
            JSONObject jsonObject = mAppConfig.getExtraConfig();
            if (jsonObject != null) {
                return jsonObject.optString("luckycat_coin_alias", "");
            }
        }
        return "";
    }

    @Override
    public String getOaid() {
        // Falls back to "" like the other device identifiers.
        if (mAppConfig != null) {
            return mAppConfig.getOaid();
        }
        return "";
    }

    @Override
    public String getAndroidId() {
        if (mAppConfig != null) {
            return mAppConfig.getAndroidId();
        }
        return "";
    }

    /**
     * 广告接口结合，播放激励视频
     */
    @Override
    public void startExcitingVideoAdV2(Context context, String adRit, JSONObject adExtra, IRewardVideoAdCallback callback) {
        // Without an ad config the callback is never invoked, so a caller waiting for the video
        // result gets no answer.
        if (mADConfig != null) {
            mADConfig.startExcitingVideoAdV2(context, adRit, adExtra, callback);
        }
    }

    /**
     * 广告接口结合，激励视频广告提前加载
     */
    @Override
    public void loadExcitingVideoAd(Context context, String adRit, JSONObject adExtra, IRewardVideoAdCallback callback) {
        // Preloading is skipped without an ad config, and the callback is not called.
        if (mADConfig != null) {
            mADConfig.loadExcitingVideoAd(context, adRit, adExtra, callback);
        }
    }
}
