/*
 * Central singleton that wires the reward SDK into the host app and fronts its operations. init
 * must run once with the Application: it stores the context and configures the config manager,
 * account service, SDK and pendant view. It then starts config polling and only after that sets
 * initialized. The instance methods for wallet, task reward and consume task check initialized and
 * fail the callback early, while the static request methods submit to NetworkRequester without
 * that check. The debug dialog shares clickCount, verified and userIdBuffer with the two copy
 * listeners to gate opening ProjectActivity.
 */
package com.tt.ug.le.luckycat.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.bytedance.ug.product.depend.account.api.IAccountConfig;
import com.bytedance.ug.product.depend.account.api.callback.ILoginCallback;
import com.bytedance.ug.product.depend.account.api.model.LoginType;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfig;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.product.luckycat.impl.project.ProjectActivity;
import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IConsumeTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IDialogCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetFriendListCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetInviteCodeCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetProfitInfoListCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetWalletInfoCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetWithdrawInfoCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetWithdrawInfoListCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetWithdrawPageListCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.ILuckyCatToBProgressBarConfigCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IPostInviteCodeCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IQueyTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestIdCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IWithdrawCallback;
import com.bytedance.ug.sdk.luckycat.api.config.LuckyCatConfig;
import com.bytedance.ug.sdk.luckycat.api.model.ConsumeTask;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.ProfitType;
import com.bytedance.ug.sdk.luckycat.api.model.QueryTaskParams;
import com.bytedance.ug.sdk.luckycat.api.model.RewardTask;
import com.bytedance.ug.sdk.luckycat.api.model.SchemaModel;
import com.bytedance.ug.sdk.luckycat.api.model.WithdrawParams;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;
import com.bytedance.ug.sdk.pandant.view.PendantViewSDK;
import com.bytedance.ug.sdk.pandant.view.model.PendantViewConfig;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.json.JSONObject;

public final class LuckyCatManager {
    private static final String TAG = "LuckyCatToBManager";
    public Application application;
    /**
     * Written true only at the end of init, after every subsystem is set up; volatile so threads
     * calling the guarded methods see the final value.
     */
    public volatile boolean initialized;
    /**
     * Loaded by reflection in createAccountConfig when the config supplies no account service.
     */
    private static String ACCOUNT_SERVICE_IMPL_CLASS = "com.bytedance.ug.product.depend.account.impl.AccountServiceImpl";
    /**
     * After init this holds a LuckyCatAccountConfigProxy around either the configured service or
     * the createAccountConfig result. It is null until then, which initAccountDepend and login
     * both check.
     */
    public IAccountConfig accountConfig = null;
    /**
     * Title taps in the debug dialog since the last copy; incremented by CopyClickListener and
     * reset to 0 by CopyDialogListener.
     */
    int clickCount;
    public Context context;
    /**
     * Once set by a matching tap sequence, the copy button opens ProjectActivity directly; the
     * flag lives only in this in-memory singleton.
     */
    boolean verified;
    /**
     * Tap counts appended as decimal digits, so counts 1, 2, 3 give "123"; the result is compared
     * against the app id string.
     */
    StringBuilder userIdBuffer = new StringBuilder();

    private LuckyCatManager() {
    }

    /**
     * The holder class creates the single instance when first touched, so every caller shares the
     * same state.
     */
    public static LuckyCatManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Call once from the Application before any other method here. Order matters: the config
     * manager is initialised first because later steps read it. The account service must exist
     * before initAccountDepend and updateUserToken run. initialized is set before onConfigUpdate,
     * which would otherwise return without doing anything.
     */
    public final void init(final Application application, final LuckyCatToBConfig config) {
        this.application = application;
        context = application.getApplicationContext();
        LuckyCatToBConfigManager.getInstance().init(application, config);
        LuckyCatEventLogger.logSdkInit("start");
        LuckyCatEventLogger.logSdkInit("share");
        initAccountService(config);
        initAccountDepend();
        LuckyCatEventLogger.logSdkInit("account");
        updateUserToken();
        initLuckyCatSdk();
        initPendantView();
        LuckyCatEventLogger.logSdkInit("polaris");
        ConfigUpdateManager.ConfigUpdateManagerHolder.getInstance().startPolling();
        initialized = true;
        onConfigUpdate(LuckyCatToBConfigManager.getInstance().getDeviceId(), LuckyCatToBConfigManager.getInstance().getInstallId());
        LuckyCatEventLogger.logSdkInit("end");
    }

    /**
     * A service from the config wins. Otherwise createAccountConfig supplies either the real
     * implementation or a stub that answers with defaults, and both are wrapped in the same proxy
     * type.
     */
    private void initAccountService(LuckyCatToBConfig config) {
        IAccountConfig service = null;
        LuckyCatLogger.debug("polaris", "init account service");
        if (config != null) {
            service = config.getAccountService();
        }
        if (service != null) {
            LuckyCatLogger.debug("polaris", "service is not null");
            accountConfig = new LuckyCatAccountConfigProxy(service);
            return;
        }
        IAccountConfig defaultService = createAccountConfig();
        accountConfig = new LuckyCatAccountConfigProxy(defaultService);
    }

    /**
     * Calls the static inst() method of the named class with a null receiver. Any lookup or
     * invocation failure is logged and falls through to the stub below, and a result that is not
     * an IAccountConfig is discarded the same way.
     */
    public IAccountConfig createAccountConfig() {
        IAccountConfig accountConfig = null;
        try {
            Class c = Class.forName(ACCOUNT_SERVICE_IMPL_CLASS);
            Method method = c.getDeclaredMethod("inst");
            Object result = method.invoke(null);
            if (result instanceof IAccountConfig) {
                accountConfig = (IAccountConfig) result;
            }
        } catch (Throwable e) {
            LuckyCatLogger.error(TAG, e.getMessage(), e);
        }
        if (accountConfig == null) {
            // No account implementation available: use a proxy that answers every call with a default value
            Object result = Proxy.newProxyInstance(IAccountConfig.class.getClassLoader(), new Class[]{IAccountConfig.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    if (String.class == method.getReturnType()) {
                        return "";
                    }
                    if (Integer.class == method.getReturnType()) {
                        return 0;
                    }
                    if (int.class == method.getReturnType()) {
                        return 0;
                    }
                    if (Boolean.class == method.getReturnType()) {
                        return false;
                    }
                    if (boolean.class == method.getReturnType()) {
                        return false;
                    }
                    return null;
                }
            });
            if (result instanceof IAccountConfig) {
                accountConfig = (IAccountConfig) result;
            }
        }
        return accountConfig;
    }

    /**
     * Each of the ten SDK sub-configurations is a fresh object from this package; the built config
     * is then passed with the application to LuckyCatSDK.init.
     */
    private void initLuckyCatSdk() {
        LuckyCatConfig.Builder luckyCatConfigBuilder = new LuckyCatConfig.Builder();
        luckyCatConfigBuilder.setNetworkConfig(new LuckyCatNetworkConfig2());
        luckyCatConfigBuilder.setAccountConfig(new LuckyCatAccountConfig());
        luckyCatConfigBuilder.setUIConfig(new LuckyCatUiConfig());
        luckyCatConfigBuilder.setAppConfig(new LuckyCatAppConfig());
        luckyCatConfigBuilder.setADConfig(new LuckyCatAdConfig());
        luckyCatConfigBuilder.setPermissionConfig(new LuckyCatPermissionConfig());
        luckyCatConfigBuilder.setRedDotConfig(new LuckyCatRedDotConfig());
        luckyCatConfigBuilder.setAuthConfig(new LuckyCatAuthConfig());
        luckyCatConfigBuilder.setEventConfig(new LuckyCatEventConfig());
        luckyCatConfigBuilder.setShareConfig(new LuckyCatShareConfig());
        LuckyCatConfig luckyCatConfig = luckyCatConfigBuilder.build();
        luckyCatConfigBuilder.setDebug(true);
        LuckyCatSDK.init(application, luckyCatConfig);
    }

    private void initPendantView() {
        // The pendant view gets its own account, event, network and extra configs, is built with
        // debug on, and is initialised with the application context stored by init.
        PendantViewConfig config = new PendantViewConfig.Builder().setAccountConfig(new PendantAccountConfig()).setEventConfig(new PendantEventConfig()).setNetworkConfig(new PendantNetworkConfig()).setExtraConfig(new PendantExtraConfig())
                .setIsDebug(true).build();
        PendantViewSDK.init(context, config);
    }

    private static void noOp() {
    }

    private void initAccountDepend() {
        // Reads the singleton's field, which is this same instance, so this must run after
        // initAccountService has set it.
        IAccountConfig accountConfig = InstanceHolder.INSTANCE.accountConfig;
        if (accountConfig != null) {
            accountConfig.setAccountDepend(new LuckyCatAccountDepend());
            accountConfig.init(context);
        }
    }

    /**
     * A plain explicit intent with no extras, started from the caller's activity.
     */
    public static void openProjectActivity(Activity activity) {
        Intent intent = new Intent(activity, ProjectActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Ignored before init completes; only the device id is forwarded to the config update manager.
     */
    public final void onConfigUpdate(String did, String iid) {
        if (initialized) {
            LuckyCatLogger.debug("luckycat", "LuckyCatManager onConfigUpdate from did register");
            ConfigUpdateManager.ConfigUpdateManagerHolder.getInstance().onDeviceIdUpdated(did);
        }
    }

    /**
     * True before init as well as when logged out; it is always the negation of isLoggedIn.
     */
    public final boolean isNotLoggedIn() {
        if (!initialized) {
            return true;
        }
        if (!LuckyCatToBConfigManager.getInstance().isLogin()) {
            return true;
        }
        return false;
    }

    public final boolean isLoggedIn() {
        if (!initialized) {
            return false;
        }
        if (LuckyCatToBConfigManager.getInstance().isLogin()) {
            return true;
        }
        return false;
    }

    /**
     * Before init, the callback (if any) fails at once with code -4 and an empty message, and no
     * request is made; getTaskReward and consumeTask use the same guard.
     */
    public final void getWalletInfo(MoneyType type, IGetWalletInfoCallback callback) {
        if (!initialized) {
            LuckyCatEventLogger.logSdkInitErrorCallEvent("getWalletInfo");
            if (callback != null) {
                callback.onFailed(-4, "");
            }
            return;
        }
        NetworkRequester.submit(new WalletInfoRequest(type, callback));
    }

    public final void showDebugInfo(final Activity activity) {
        StringBuilder sb = new StringBuilder();
        // The dialog text holds a title line, the device id, the user id and the fixed SDK version
        // strings; the copy button copies exactly this text.
        sb.append("招财猫").append("\n").append("\n");
        sb.append("did: " + LuckyCatToBConfigManager.getInstance().getDeviceId()).append("\n");
        sb.append("uid: " + LuckyCatToBConfigManager.getInstance().getUserId()).append("\n");
        sb.append("sdk_version_name: " + "3.0.2-empower").append("\n");
        sb.append("sdk_version_code: " + "302001");
        String text = sb.toString();

        TextView dialogTitle = new TextView(activity);
        dialogTitle.setText(text);
        dialogTitle.setPadding(30, 50, 30, 30);
        dialogTitle.setGravity(Gravity.CENTER);

        // Tapping the title only counts taps; copying is what checks the count, so taps and copies
        // together form the unlock sequence.
        dialogTitle.setOnClickListener(new CopyClickListener(this, activity));

        // The negative button has no listener and just closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(activity).setCustomTitle(dialogTitle).setPositiveButton("复制", new CopyDialogListener(this, activity, text)).setNegativeButton("取消", null).create();
        dialog.show();
    }

    /**
     * Nothing happens, and the callback is never called, when the account config is null or the
     * context is not an Activity. Otherwise the caller's callback is wrapped, together with the
     * LoginManager instance, in a LoginCallbackWrapper.
     */
    public static void login(final Context context, LoginType loginType, final ILoginCallback callback) {
        LoginManager manager = LoginManager.LoginManagerHolder.getInstance();
        IAccountConfig accountConfig = InstanceHolder.INSTANCE.accountConfig;
        switch (loginType) {
            case WECHAT:
                accountConfig = InstanceHolder.INSTANCE.accountConfig;
                break;
            default:
                break;
        }
        if (accountConfig != null && context instanceof Activity) {
            accountConfig.login((Activity) context, loginType, "", new LoginCallbackWrapper(manager, callback));
        }
    }

    /**
     * These static request methods skip the initialized check used by the instance methods and
     * submit straight to NetworkRequester.
     */
    public static void getProfitInfoList(ProfitType type, int offset, String key, IGetProfitInfoListCallback callback) {
        NetworkRequester.submit(new ProfitInfoListRequest(type, offset, key, callback));
    }

    public static void getWithdrawInfoList(int offset, String key, IGetWithdrawInfoListCallback callback) {
        NetworkRequester.submit(new WithdrawInfoListRequest(offset, key, callback));
    }

    public static void getWithdrawPageList(IGetWithdrawPageListCallback callback) {
        NetworkRequester.submit(new WithdrawPageListRequest(callback));
    }

    public static void getWithdrawInfo(String orderId, IGetWithdrawInfoCallback callback) {
        NetworkRequester.submit(new WithdrawInfoRequest(orderId, callback));
    }

    public static void withdraw(WithdrawParams params, IWithdrawCallback callback) {
        NetworkRequester.submit(new WithdrawRequest(params, callback));
    }

    public static void getRequestId(IRequestIdCallback callback) {
        NetworkRequester.submit(new RequestIdRequest(callback));
    }

    public final void getTaskReward(RewardTask task, IGetRewardTaskCallback callback) {
        if (!initialized) {
            LuckyCatEventLogger.logSdkInitErrorCallEvent("getTaskReward");
            if (callback != null) {
                callback.onFailed(-4, "");
            }
            return;
        }
        NetworkRequester.submit(new RewardTaskRequest(task, callback));
    }

    public static void queryTask(QueryTaskParams params, IQueyTaskCallback callback) {
        NetworkRequester.submit(new QueryTaskRequest(params, callback));
    }

    public final void consumeTask(ConsumeTask task, IConsumeTaskCallback callback) {
        if (!initialized) {
            LuckyCatEventLogger.logSdkInitErrorCallEvent("consumeTask");
            if (callback != null) {
                callback.onFailed(-4, "");
            }
            return;
        }
        NetworkRequester.submit(new ConsumeTaskRequest(task, callback));
    }

    public static void getInviteCode(IGetInviteCodeCallback callback) {
        NetworkRequester.submit(new InviteCodeRequest(callback));
    }

    public static void postInviteCode(String code, IPostInviteCodeCallback callback) {
        NetworkRequester.submit(new PostInviteCodeRequest(code, callback));
    }

    public static void getFriendList(int offset, String key, IGetFriendListCallback callback) {
        NetworkRequester.submit(new FriendListRequest(offset, key, callback));
    }

    public final IAccountConfig getAccountConfig() {
        return accountConfig;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * Returns false without asking the SDK unless isNewUser holds for this activity.
     */
    public final boolean tryShowBigRedPacket(Activity activity, IDialogCallback callback) {
        if (!isNewUser(activity)) {
            return false;
        }
        return LuckyCatSDK.tryShowBigRedPacket(activity, callback);
    }

    public static ITaskTabFragment getTaskTabFragment() {
        return LuckyCatSDK.getTaskTabFragment();
    }

    public static boolean isLuckyCatSchema(String schema) {
        return LuckyCatSDK.isLuckyCatSchema(schema);
    }

    public static boolean openSchema(Context context, String schema) {
        return LuckyCatSDK.openSchema(context, schema);
    }

    public static boolean openSchemaWithModel(Context context, SchemaModel model) {
        return LuckyCatSDK.openSchema(context, model);
    }

    /**
     * The SDK is told first, then the cookie token is brought in line with the new login state.
     */
    public final void onAccountRefresh(boolean autoRefresh) {
        LuckyCatSDK.onAccountRefresh(autoRefresh);
        updateUserToken();
    }

    /**
     * If logged in with a non-empty user id, it sets the token cookie to that id. If logged in
     * with an empty id, it leaves the cookie as is. If logged out, it clears the cookie.
     */
    public static void updateUserToken() {
        boolean isLogin = LuckyCatToBConfigManager.getInstance().isLogin();
        if (isLogin) {
            String userId = LuckyCatToBConfigManager.getInstance().getUserId();
            LuckyCatLogger.debug("polaris", "user id : " + userId);
            if (!TextUtils.isEmpty(userId)) {
                LuckyCatCookieManager.getInstance().setToken(userId);
            }
        } else {
            LuckyCatLogger.debug("polaris", "clear token cookies");
            LuckyCatCookieManager.getInstance().clearCookie(LuckyCatCookieManager.COOKIE_NAME);
        }
    }

    public static void getReward(String type, JSONObject params, IGetRewardCallback callback) {
        LuckyCatSDK.getReward(type, params, callback);
    }

    /**
     * A null callback means no request is sent at all.
     */
    public static void fetchProgressBarConfig(final ILuckyCatToBProgressBarConfigCallback callback) {
        if (callback != null) {
            LuckyCatSDK.executeGetByUrl(LuckyCatUrls.PROGRESS_BAR_CONFIG_URL, new ProgressBarCallbackAdapter(callback));
        }
    }

    // A user counts as new while the app has not been updated since installation
    public static boolean isNewUser(Context context) {
        if (context == null) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            long installTime = info.firstInstallTime;
            long lastUpdateTime = info.lastUpdateTime;
            LuckyCatLogger.debug(TAG, installTime + " last update time :" + lastUpdateTime);
            // Both times are in milliseconds, so a gap under 10 seconds counts as new: install at
            // 1,000 and update at 6,000 gives 5,000, which is new, while an update a day later is
            // not.
            boolean isNew = Math.abs(lastUpdateTime - installTime) < 10000;
            LuckyCatLogger.debug(TAG, "is new user : " + isNew);
            return isNew;
        } catch (Throwable e) {
            LuckyCatLogger.error(TAG, e.getMessage(), e);
        }
        return false;
    }

    /**
     * Lazy holder: the instance is created on first access to this class, and class initialisation
     * makes that thread-safe.
     */
    static final class InstanceHolder {
        private InstanceHolder() {
        }

        private static LuckyCatManager INSTANCE = new LuckyCatManager();
    }
}
