/*
 * Configures and starts the SDK in onCreate, handing it one nested implementation for each part it
 * depends on, and sets the same device id on AppLog just before init. SDK GET and POST calls reach
 * the network only through NetworkConfig, which passes them to send, and send rewrites each url
 * with toServer. The account part reports one fixed user who is always logged in. Ad and auth
 * requests are handed on to the ad SDK and to WXAuth, whose asynchronous answers come back through
 * the SDK's callbacks. DEVICE_ID and USER_ID are the only state shared between the parts, and the
 * debug screen shows both.
 */
package com.example.luckycat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.bytedance.ug.product.depend.account.api.IAccountConfig;
import com.bytedance.ug.product.depend.account.api.IAccountDepend;
import com.bytedance.ug.product.depend.account.api.callback.ILoginCallback;
import com.bytedance.ug.product.depend.account.api.model.LoginInfo;
import com.bytedance.ug.product.depend.account.api.model.LoginType;
import com.bytedance.applog.AppLog;
import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.product.luckycat.callback.ILuckyCatToBAuthCallback;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBADConfig;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBAppConfig;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBAppLogConfig;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBAuthConfig;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBNetworkConfig;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBPermissionConfig;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBWebviewConfig;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfig;
import com.bytedance.ug.sdk.luckycat.api.callback.IPermissionsResultCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRewardVideoAdCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.RewardData;
import com.bytedance.ug.sdk.luckycat.api.depend.ITTWebview;
import com.bytedance.ug.sdk.luckycat.api.model.MonitorEvent;
import com.bytedance.ug.sdk.luckycat.api.model.NetResponse;
import com.bytedance.ug.sdk.luckycat.api.utils.ErrorConstants;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;
import com.bytedance.ug.sdk.luckycat.impl.wxauth.WXAuth;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * An example host app: builds the SDK's config with its own implementations and calls init. Every
 * SDK request goes to the server set by the system property luckycat.server (path and query kept).
 */
public class ExampleApplication extends Application {

    /**
     * The same id is used in three places: AppLog.setDid, AppLogConfig.getDeviceId and the
     * device_id common parameter. Changing it here keeps all three in step.
     */
    public static final String DEVICE_ID = "7000000000001";
    /**
     * Returned by AccountConfig.getUserId, so it is the uid the SDK sees for the user who is
     * always logged in.
     */
    public static final long USER_ID = 10001L;

    @Override
    public void onCreate() {
        super.onCreate();
        // The whole config is built before init, and init receives it already complete.
        LuckyCatToBConfig config = new LuckyCatToBConfig.Builder()
                .setNetworkConfig(new NetworkConfig())
                .setAppLogConfig(new AppLogConfig())
                .setAppConfig(new AppConfig())
                .setAccountService(new AccountConfig())
                .setWebviewConfig(new ILuckyCatToBWebviewConfig() {
                    @Override
                    public ITTWebview isTTwebview() {
                        // A lambda for ITTWebview's single method that always answers false.
                        return () -> false;
                    }

                    @Override
                    public boolean isNeedPrecreate() {
                        return false;
                    }
                })
                .setADConfig(adConfig())
                .setPermissionConfig(new PermissionConfig())
                .setAuthConfig(new AuthConfig(this))
                .setDebug(true)
                .build();
        // The did is given to AppLog before LuckyCatToBSDK.init, so it is in place when init runs.
        AppLog.setDid(DEVICE_ID);
        LuckyCatToBSDK.init(this, config);
    }

    /** The host's ad config: plays the reward video through the ad SDK. */
    protected ILuckyCatToBADConfig adConfig() {
        return new AdConfig();
    }

    static String serverAddress() {
        // The property is read again on every call, so a value set later applies to later
        // requests. When the property is unset, a fixed local default is used.
        return System.getProperty("luckycat.server", "http://127.0.0.1:8765");
    }

    /** The request's url with scheme, host and port replaced by the server's. */
    static String toServer(String url) throws Exception {
        // Throws URISyntaxException for a malformed url, and send passes it up. Raw forms are
        // used, so percent-escapes in the path and query are kept as sent. The fragment is
        // dropped.
        URI uri = new URI(url);
        // A url with no query gets no trailing "?". For example, ".../a/b?x=1" becomes the server
        // address followed by "/a/b?x=1", and ".../a/b" becomes the server address followed by
        // "/a/b".
        String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
        return serverAddress() + uri.getRawPath() + query;
    }

    /**
     * Makes one blocking request and reads the whole reply into a string. The call throws on
     * connect or read failure and on a timeout of 5000 ms.
     */
    static NetResponse send(String method, String url, Map<String, String> headers, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(toServer(url)).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        // A null header map is allowed, and no headers are added.
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (body != null) {
            connection.setDoOutput(true);
            // This is set after the caller's headers, so it replaces any Content-Type the caller
            // passed.
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = connection.getResponseCode();
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        // Status codes below 400 are read from the input stream and others from the error stream,
        // which may be null. The null check in the loop covers that case, and try-with-resources
        // skips close for a null resource.
        try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            byte[] buffer = new byte[4096];
            int n;
            while (in != null && (n = in.read(buffer)) > 0) {
                content.write(buffer, 0, n);
            }
        }
        // Success is only an exact 200, so a 201 or 204 reply is built with success false. The
        // body is decoded as UTF-8 whatever the response charset is.
        return new NetResponse(code == 200, code, connection.getResponseMessage(), content.toString("UTF-8"));
    }

    static class NetworkConfig implements ILuckyCatToBNetworkConfig {
        @Override
        public String getHost() {
            return "https://gateway.beta-sdk.example";
        }

        @Override
        public String getUrlPrefix() {
            return "luckycat/open";
        }

        @Override
        public String getPageUrlPrefix() {
            return "luckycat/open";
        }

        @Override
        public String getAccountHost() {
            return "https://account.example";
        }

        @Override
        public NetResponse executePost(String urlInfo, JSONObject body, Map<String, String> headers, boolean isRequestParams) throws Exception {
            // A null body becomes an empty JSON object, so every POST carries a JSON body and a
            // Content-Type of application/json. isRequestParams is not used.
            return send("POST", urlInfo, headers, body != null ? body : new JSONObject());
        }

        @Override
        public int checkResponseException(Throwable throwable) {
            // Every throwable maps to the same fixed code, whatever its type.
            return 90003;
        }

        @Override
        public String filterUrlOnUIThread(Context context, String url) {
            return url;
        }

        @Override
        public NetResponse executeGet(String urlInfo, Map<String, String> params, boolean isRequestParams) throws Exception {
            // send is given no body, so GET requests get no Content-Type and no output stream.
            return send("GET", urlInfo, params, null);
        }
    }

    static class AppLogConfig implements ILuckyCatToBAppLogConfig {
        @Override
        public String getDeviceId() {
            return DEVICE_ID;
        }

        @Override
        public String getInstallId() {
            return "8000000000001";
        }

        @Override
        public String getSsId() {
            return "";
        }

        @Override
        public void onAppLogEvent(String tag, JSONObject jsonObject) {
        }

        @Override
        public void onMonitorEvent(MonitorEvent monitorEvent) {
        }

        @Override
        public void onALogEvent(int type, String tag, String subTag, Throwable throwable) {
        }

        @Override
        public String addCommonParams(String urlInfo, boolean isReqParam) {
            // Urls are returned unchanged. Common parameters reach the SDK only through
            // putCommonParams.
            return urlInfo;
        }

        @Override
        public void putCommonParams(Map<String, String> params, boolean canTrim) {
            // Overwrites any device_id already in the map. canTrim is ignored.
            params.put("device_id", DEVICE_ID);
        }

        @Override
        public void setAppLogInfo(String key, String value) {
        }

        @Override
        public void setAbSDKVersion(String versions) {
        }
    }

    static class AppConfig implements ILuckyCatToBAppConfig {
        @Override
        public int getAppId() {
            return 1234;
        }

        @Override
        public String getAndroidId() {
            return "example-android-id";
        }

        @Override
        public String getOaid() {
            return "";
        }

        @Override
        public String getAccountPlatformId() {
            return "";
        }

        @Override
        public boolean openSchema(Context context, String url) {
            // Declines every schema url by returning false.
            return false;
        }

        @Override
        public void goToTaskTab(Activity activity, String from) {
        }

        @Override
        public JSONObject getExtraConfig() {
            return null;
        }

        @Override
        public Map<String, Object> getDebugSettings() {
            // A new empty map is returned on each call, so there are no debug settings and callers
            // may change the map freely.
            return new HashMap<>();
        }
    }

    /** An example user that is logged in. */
    static class AccountConfig implements IAccountConfig {
        @Override
        public void init(Context context) {
        }

        @Override
        public void startLoginActivity(Activity context) {
        }

        @Override
        public boolean isLogin() {
            // Always true, so the SDK never needs to start a login.
            return true;
        }

        @Override
        public void login(Activity context, LoginType type, String gdExtJson, ILoginCallback callback) {
            // Reports success synchronously with an empty LoginInfo and never shows any UI.
            // startLoginActivity does nothing.
            callback.onSuccess(new LoginInfo());
        }

        @Override
        public long getUserId() {
            return USER_ID;
        }

        @Override
        public void setAccountDepend(IAccountDepend iAccountDepend) {
        }
    }

    /** Plays the reward video through the ad SDK and reports it verified once it was watched to the end. */
    static class AdConfig implements ILuckyCatToBADConfig {
        @Override
        public void startExcitingVideoAdV2(final Context context, String scenes, JSONObject extra, final IRewardVideoAdCallback callback) {
            // The scenes string the SDK passes is used directly as the ad code id.
            AdSlot slot = new AdSlot.Builder().setCodeId(scenes).setAdLoadType(TTAdLoadType.LOAD).build();
            TTAdSdk.getAdManager().createAdNative(context).loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    // A load failure reports a fixed code as the first argument, with the ad SDK's
                    // message and its own error code passed through after it.
                    callback.onRewardFail(90040, message, code);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    // Load success is reported first, before the listener is attached and before
                    // the ad is shown. The callback therefore sees the load result before any
                    // show, click or close event.
                    callback.onRewardSuccess(new RewardData(RewardData.RESULT_CODE_LOAD_SUCCESS, false, false));
                    // Each interaction event is forwarded as onRewardSuccess with its own result
                    // code. Failures after loading are not reported through onRewardFail.
                    ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            callback.onRewardSuccess(new RewardData(RewardData.RESULT_CODE_SHOW, false, false));
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            callback.onRewardSuccess(new RewardData(RewardData.RESULT_CODE_CLICK, false, false));
                        }

                        @Override
                        public void onAdClose() {
                            callback.onRewardSuccess(new RewardData(RewardData.RESULT_CODE_CLOSE, false, false));
                        }

                        @Override
                        public void onVideoComplete() {
                            callback.onRewardSuccess(new RewardData(RewardData.RESULT_CODE_VERITY_SUCCESS, false, false));
                        }

                        @Override
                        public void onSkippedVideo() {
                            // A skipped video reports RESULT_CODE_SKIP and never the verify code,
                            // because only onVideoComplete sends that one.
                            callback.onRewardSuccess(new RewardData(RewardData.RESULT_CODE_SKIP, false, false));
                        }
                    });
                    // A context that is not an Activity is passed to the ad SDK as null.
                    ad.showFullScreenVideoAd(context instanceof Activity ? (Activity) context : null);
                }

                @Override
                public void onFullScreenVideoCached() {
                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                }
            });
        }

        /**
         * Loads nothing. It reports load success immediately, with the third RewardData flag true,
         * unlike the false used in startExcitingVideoAdV2.
         */
        @Override
        public void loadExcitingVideoAd(Context context, String scenes, JSONObject extra, IRewardVideoAdCallback callback) {
            callback.onRewardSuccess(new RewardData(RewardData.RESULT_CODE_LOAD_SUCCESS, false, true));
        }
    }

    /** Asks WeChat for an auth code through the open SDK; WeChat's answer comes back to WXAuth.handleIntent. */
    static class AuthConfig implements ILuckyCatToBAuthConfig {
        /**
         * In this app it holds the Application itself, passed in onCreate, so it lives as long as
         * the process.
         */
        private final Context mContext;

        AuthConfig(Context context) {
            mContext = context;
        }

        @Override
        public void authWechat(final ILuckyCatToBAuthCallback callback) {
            WXAuth auth = WXAuth.getInstance(mContext);
            // When WeChat auth is unavailable, the method fails at once and returns before
            // registering a callback or sending a request.
            if (!auth.isWxAuthAvailable()) {
                callback.onFailed(ErrorConstants.ERROR_PACKAGE_NOT_INSTALL, "wx_not_install");
                return;
            }
            // The callback is registered before sendAuthToWX, which sends the request.
            auth.addCallback(new WXAuth.ICallback() {
                @Override
                public boolean getAutomaticRemove() {
                    return true;
                }

                @Override
                public void onSuccess(Map<String, ?> resultMap) {
                    // The result map becomes the JSONObject handed to the SDK's callback.
                    callback.onSuccess(new JSONObject(resultMap));
                }

                @Override
                public void onFailure() {
                    callback.onFailed(ErrorConstants.ERROR_DATA_NULL, "wx_auth_failed");
                }
            });
            auth.sendAuthToWX();
        }
    }

    static class PermissionConfig implements ILuckyCatToBPermissionConfig {
        @Override
        public boolean hasPermission(Context context, String permission) {
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }

        @Override
        public void requestPermissions(Activity activity, String[] permissions, IPermissionsResultCallback callback) {
            // Uses a fixed request code of 1.
            activity.requestPermissions(permissions, 1);
        }

        @Override
        public void requestAllPermissions(ITaskTabFragment view, String[] permissions, IPermissionsResultCallback callback) {
        }

        @Override
        public void onRequestAllPermissionsResult(ITaskTabFragment view, String[] permissions, int[] results, boolean isSetting) {
        }

        @Override
        public void onRequestPermissionsResult(Activity activity, String[] permissions, int[] results, boolean isSetting) {
        }
    }
}
