/*
 * Sets up and fronts a set of reward, wallet and task features for the host application. `init`
 * must run first: it configures the shared config manager, the account service, the image loader,
 * the underlying SDK and the pendant view SDK, in that order, and sends a progress event after
 * each stage. Once init has run, the public methods do one of three things. They build a request
 * object and hand it to `ThreadPlus` for background execution, they delegate to `LuckyCatSDK`, or
 * they show small UI pieces. Those UI pieces are a debug info dialog that can unlock a project
 * screen and a red packet offered only to new installs. The `mIsInit` flag is the shared state
 * that lets a few calls reject work before setup.
 */
package com.bytedance.ug.product.luckycat.impl.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.ug.product.depend.account.api.IAccountConfig;
import com.bytedance.ug.product.depend.account.api.callback.ILoginCallback;
import com.bytedance.ug.product.depend.account.api.model.LoginType;
import com.bytedance.ug.product.luckycat.common.pendant.view.config.PendantAccountConfig;
import com.bytedance.ug.product.luckycat.common.pendant.view.config.PendantExtraConfig;
import com.bytedance.ug.product.luckycat.common.pendant.view.config.PendantNetworkConfig;
import com.bytedance.ug.product.luckycat.common.pendant.view.config.PendantViewEventConfig;
import com.bytedance.ug.product.luckycat.common.polaris.impl.depend.LuckyCatAccountConfig;
import com.bytedance.ug.product.luckycat.common.polaris.impl.depend.LuckyCatAdConfig;
import com.bytedance.ug.product.luckycat.common.polaris.impl.depend.LuckyCatAuthConfig;
import com.bytedance.ug.product.luckycat.common.polaris.impl.depend.LuckyCatEventConfig;
import com.bytedance.ug.product.luckycat.common.polaris.impl.depend.LuckyCatNetworkConfig;
import com.bytedance.ug.product.luckycat.common.polaris.impl.depend.LuckyCatPermissionConfig;
import com.bytedance.ug.product.luckycat.common.polaris.impl.depend.LuckyCatRedDotConfig;
import com.bytedance.ug.product.luckycat.common.polaris.impl.depend.LuckyCatShareConfig;
import com.bytedance.ug.product.luckycat.common.polaris.impl.depend.LuckyCatUiConfig;
import com.bytedance.ug.product.luckycat.common.polaris.impl.depend.LuckyCatWebviewConfig;
import com.bytedance.ug.product.luckycat.common.polaris.impl.depend.LuckycatAppConfig;
import com.bytedance.ug.product.luckycat.common.polaris.impl.depend.LuckycatJsBridgeConfig;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatImageLoader;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfig;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.product.luckycat.impl.dealhunter.DealHunterManager;
import com.bytedance.ug.product.luckycat.impl.depend.AccountDepend;
import com.bytedance.ug.product.luckycat.impl.event.LuckyCatEvent;
import com.bytedance.ug.product.luckycat.impl.login.CustomLoginManager;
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
import com.bytedance.ug.sdk.luckycat.api.redpacket.DialogType;
import com.bytedance.ug.sdk.luckycat.api.redpacket.EndStatus;
import com.bytedance.ug.sdk.luckycat.api.redpacket.IRedCallback;
import com.bytedance.ug.sdk.luckycat.api.redpacket.RedManager;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;
import com.bytedance.ug.sdk.luckycat.impl.network.request.ConsumeTaskRequest;
import com.bytedance.ug.sdk.luckycat.impl.network.request.GetFriendListRequest;
import com.bytedance.ug.sdk.luckycat.impl.network.request.GetInviteCodeRequest;
import com.bytedance.ug.sdk.luckycat.impl.network.request.GetProfitInfoListRequest;
import com.bytedance.ug.sdk.luckycat.impl.network.request.GetRequestIdRequest;
import com.bytedance.ug.sdk.luckycat.impl.network.request.GetToBRewardTaskRequest;
import com.bytedance.ug.sdk.luckycat.impl.network.request.GetWalletInfoRequest;
import com.bytedance.ug.sdk.luckycat.impl.network.request.GetWithdrawInfoListRequest;
import com.bytedance.ug.sdk.luckycat.impl.network.request.GetWithdrawInfoRequest;
import com.bytedance.ug.sdk.luckycat.impl.network.request.GetWithdrawMoneyRequest;
import com.bytedance.ug.sdk.luckycat.impl.network.request.GetWithdrawPageDataListRequest;
import com.bytedance.ug.sdk.luckycat.impl.network.request.PostInviteCodeRequest;
import com.bytedance.ug.sdk.luckycat.impl.network.request.ProgressBarConfigRequest;
import com.bytedance.ug.sdk.luckycat.impl.network.request.QueryTaskRewardRequest;
import com.bytedance.ug.sdk.luckycat.impl.network.thread.ThreadPlus;
import com.bytedance.ug.sdk.luckycat.impl.settings.LuckyCatSettingsManager;
import com.bytedance.ug.sdk.luckycat.impl.utils.ClipboardHelper;
import com.bytedance.ug.sdk.luckycat.utils.Logger;
import com.bytedance.ug.sdk.pandant.view.PendantViewSDK;
import com.bytedance.ug.sdk.pandant.view.model.PendantViewConfig;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.json.JSONObject;

/**
 * Process-wide manager reached only through `getInstance`; its fields are filled by `init` and
 * stay null or false until then.
 */
public class LuckyCatToBManager {

    /**
     * Log tag used by the reflection, red packet and new-user logging below.
     */
    private static final String TAG = "LuckyCatToBManager";
    /**
     * Fully qualified name loaded by reflection in `getDefaulAccountServiceImpl` when the config
     * supplies no account service; the class must expose a static no-argument `inst` method
     * returning an `IAccountConfig`.
     */
    private static String DEFAULT_ACCOUNT_SERVICE_IMPL_CLASS =
            "com.bytedance.ug.product.depend.account.impl.AccountServiceImpl";
    /**
     * Always wrapped in `AccountServiceProxy` once `initAccountService` runs; remains null before
     * `init`.
     */
    private IAccountConfig mAccountService = null;
    private Application mApplication;
    private Context mAppContext;
    /**
     * Null when the config supplies no loader, in which case `loadImageView` falls back to the
     * default drawable.
     */
    private ILuckyCatImageLoader mLuckyCatImageLoader = null;
    /**
     * Set once the click-code in the info dialog matches the app id; from then on every copy press
     * opens the project screen directly.
     */
    private boolean mIsInfoDialogOpenProject;
    /**
     * Volatile so calls made on other threads see the value written at the end of `init`; the
     * guarded request methods depend on it.
     */
    private volatile boolean mIsInit;

    private LuckyCatToBManager() {
    }

    /**
     * Holder idiom: the instance is created on the first `getInstance` call, and JVM class
     * initialization makes that creation happen once even under concurrent first calls.
     */
    private static class Singleton {
        private static LuckyCatToBManager sInstance = new LuckyCatToBManager();
    }

    public static LuckyCatToBManager getInstance() {
        return Singleton.sInstance;
    }

    /**
     * Order matters. The config manager is initialized first because later stages read ids and
     * login state from it. The account service is assigned before `initAccount`, which reads it
     * back through `getInstance`. The config must be non-null with a webview config, because
     * `initPolaris` dereferences it.
     */
    public void init(Application application, LuckyCatToBConfig config) {
        mApplication = application;
        mAppContext = application.getApplicationContext();

        LuckyCatToBConfigManager.getInstance().init(application, config);

        LuckyCatEvent.sendInitEvent("start");

        initShare();

        LuckyCatEvent.sendInitEvent("share");


        // Creates the proxied account service; `initAccount` on the next line depends on it
        // already being set.
        initAccountService(config);
        initAccount();

        initImageLoader(config);

        LuckyCatEvent.sendInitEvent("account");

        // Builds and initializes the underlying SDK; must follow account setup since the SDK is
        // handed an account config.
        initPolaris(config);
        LuckyCatSettingsManager.setApplicationContext(application);

        DealHunterManager.asyncRefresh();

        initPendantViewSDK();

        LuckyCatEvent.sendInitEvent("polaris");

        ConfigUpdateManager.getInstance().init();

        // Set before the `onConfigUpdate` call below, which returns immediately while the flag is
        // false.
        mIsInit = true;

        // Replays the current device and install ids so the update manager receives them even
        // though earlier `onConfigUpdate` calls were ignored.
        onConfigUpdate(LuckyCatToBConfigManager.getInstance().getDeviceId(), LuckyCatToBConfigManager.getInstance().getInstallId());

        LuckyCatEvent.sendInitEvent("end");
    }

    private void initImageLoader(LuckyCatToBConfig config) {
        mLuckyCatImageLoader = config.getLuckyCatImageLoader();

    }

    /**
     * With a loader configured, only the url and target are passed on and `defaultDrawable` is
     * unused; without one the target just shows `defaultDrawable`. The target must be non-null in
     * both cases.
     */
    public void loadImageView(String url, ImageView target, Drawable defaultDrawable) {
        if (mLuckyCatImageLoader != null) {
            mLuckyCatImageLoader.loadImage(url,target);
        } else {
            target.setImageDrawable(defaultDrawable);
        }
    }

    /**
     * A service from the config is preferred; when the config or its service is null, the
     * reflected or stub default is used instead. In both branches the result is wrapped in
     * `AccountServiceProxy`.
     */
    private void initAccountService(LuckyCatToBConfig config) {
        Logger.d("alralin-luckycat", "init account service");

        IAccountConfig service = null;
        if (config != null) {
            service = config.getAccountService();
        }
        if (service != null) {
            Logger.d("alralin-luckycat", "service is not null");
            mAccountService = new AccountServiceProxy(service);
            return;
        }

        //如果服务为null或配置为null,使用默认实现
        service = getDefaulAccountServiceImpl();
        mAccountService = new AccountServiceProxy(service);
    }

    /**
     * First tries the reflected default class by calling its static `inst` (hence `invoke(null)`).
     * Any failure there is logged and swallowed: a missing class, a missing method, or a result of
     * the wrong type. In that case it returns a dynamic proxy stub instead.
     */
    private IAccountConfig getDefaulAccountServiceImpl() {
        try {
            Class implClazz = Class.forName(DEFAULT_ACCOUNT_SERVICE_IMPL_CLASS);
            Method method = implClazz.getDeclaredMethod("inst");
            Object obj = method.invoke(null);
            if (obj instanceof IAccountConfig) {
                return (IAccountConfig) obj;
            }
        } catch (Throwable e) {
            Logger.d(TAG, e.getMessage(), e);
        }

        // The stub answers every interface method without side effects, so callers get neutral
        // values instead of a missing service.
        Object instance =  Proxy.newProxyInstance(IAccountConfig.class.getClassLoader(), new Class[]{IAccountConfig.class}, new InvocationHandler() {

            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // Returns an empty string for `String`, zero for `int` or `Integer`, and false for
                // `boolean` or `Boolean`. Any other return type, including void, gets null; for
                // example, a `getUserName()`-style String method yields "".
                if (String.class == method.getReturnType()) {
                    return "";
                } else if (Integer.class == method.getReturnType()) {
                    return 0;
                } else if (int.class == method.getReturnType()) {
                    return 0;
                } else if (Boolean.class == method.getReturnType()) {
                    return false;
                } else if (boolean.class == method.getReturnType()) {
                    return false;
                } else {
                    return null;
                }
            }
        });

        // A proxy created for `IAccountConfig` implements that interface, so this check passes for
        // the stub built above.
        if (instance instanceof IAccountConfig) {
            return (IAccountConfig) instance;
        }
        return null;
    }

    /**
     * Assembles the SDK configuration from fresh instances of the depend-package configs. Only the
     * webview settings, the common ad config and the debug flag come from the caller's config. The
     * resulting `LuckyCatConfig` is then passed to `LuckyCatSDK.init` with the stored application.
     */
    private void initPolaris(LuckyCatToBConfig toBconfig) {
        LuckyCatConfig.Builder builder = new LuckyCatConfig.Builder();


        LuckyCatNetworkConfig luckyCatNetworkConfig = new LuckyCatNetworkConfig();
        builder.setNetworkConfig(luckyCatNetworkConfig);

        LuckyCatAccountConfig luckyCatAccountConfig = new LuckyCatAccountConfig();
        builder.setAccountConfig(luckyCatAccountConfig);


        LuckyCatUiConfig luckyCatUiConfig = new LuckyCatUiConfig();
        builder.setUIConfig(luckyCatUiConfig);


        LuckycatAppConfig luckycatAppConfig = new LuckycatAppConfig();
        builder.setAppConfig(luckycatAppConfig);

        LuckyCatAdConfig luckyCatAdConfig = new LuckyCatAdConfig();
        builder.setADConfig(luckyCatAdConfig);

        LuckyCatPermissionConfig luckyCatPermissionConfig = new LuckyCatPermissionConfig();
        builder.setPermissionConfig(luckyCatPermissionConfig);

        LuckyCatRedDotConfig luckyCatRedDotConfig = new LuckyCatRedDotConfig();
        builder.setRedDotConfig(luckyCatRedDotConfig);

        LuckyCatAuthConfig luckyCatAuthConfig = new LuckyCatAuthConfig();
        builder.setAuthConfig(luckyCatAuthConfig);

        LuckyCatEventConfig luckyCatEventConfig = new LuckyCatEventConfig();
        builder.setEventConfig(luckyCatEventConfig);

        LuckyCatShareConfig luckyCatShareConfig = new LuckyCatShareConfig();
        builder.setShareConfig(luckyCatShareConfig);

        LuckycatJsBridgeConfig luckycatJsBridgeConfig = new LuckycatJsBridgeConfig();
        builder.setJsBridgeConfig(luckycatJsBridgeConfig);

        // Reads `getWebviewConfig()` twice, so both the config and its webview config must be
        // non-null here.
        LuckyCatWebviewConfig luckyCatWebviewConfig = new LuckyCatWebviewConfig(toBconfig.getWebviewConfig().isTTwebview(), toBconfig.getWebviewConfig().isNeedPrecreate());
        builder.setWebviewConfig(luckyCatWebviewConfig);

        builder.setLuckyCatCommonAdConfig(toBconfig.getLuckyCatCommonAdConfig());
        builder.setDebug(toBconfig.isDebug());

        LuckyCatConfig config = builder.build();

        LuckyCatSDK.init(mApplication, config);
    }


    /**
     * Uses the application context stored by `init`, so it must run after that assignment; debug
     * mode is fixed to true regardless of the caller's config.
     */
    private void initPendantViewSDK() {
        PendantViewConfig config = new PendantViewConfig.Builder()
                .setAccountConfig(new PendantAccountConfig())
                .setEventConfig(new PendantViewEventConfig())
                .setNetworkConfig(new PendantNetworkConfig())
                .setExtraConfig(new PendantExtraConfig())
                .setIsDebug(true)
                .build();
        PendantViewSDK.init(mAppContext, config);
    }


    private void initShare() {
    }

    /**
     * Installs `AccountDepend` before calling `init` on the service, so the service has its
     * dependency when it starts. Does nothing if no service is set.
     */
    private void initAccount() {
        IAccountConfig accountService = LuckyCatToBManager.getInstance().getAccountService();
        if (accountService != null) {
            accountService.setAccountDepend(new AccountDepend());
            accountService.init(mAppContext);
        }

    }

    /**
     * Starts the project screen as a new activity on top of the given activity.
     */
    public void openLuckCatProjectMode(Activity activity) {
        Intent intent = new Intent(activity, ProjectActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Ignored until `init` has completed; `init` itself calls this once with the stored ids after
     * setting the flag.
     */
    public void onConfigUpdate(String did, String iid) {
        if (!mIsInit) {
            return;
        }
        Logger.d("luckycat", "LuckyCatManager onConfigUpdate from did register");
        ConfigUpdateManager.getInstance().onConfigUpdate(did, iid);

    }


    /**
     * Exactly the negation of `isLuckyCatWake`: true before init or while the config manager
     * reports no login.
     */
    public boolean isLuckyCatSleep() {
        return !mIsInit || !LuckyCatToBConfigManager.getInstance().isLogin();
    }

    public boolean isLuckyCatWake() {
        return mIsInit && LuckyCatToBConfigManager.getInstance().isLogin();
    }

    /**
     * Before init, it sends an init-error event and reports failure code -4 with an empty message
     * instead of queuing a request. After init, the request runs on a `ThreadPlus` background
     * thread and reports through the callback.
     */
    public void getWalletInfo(MoneyType moneyType, IGetWalletInfoCallback callback) {
        if(!mIsInit) {
            LuckyCatEvent.sendInitErrorCallEvent("getWalletInfo");
            if (callback != null) {
                callback.onFailed(-4, "");
            }
            return;
        }
        GetWalletInfoRequest request = new GetWalletInfoRequest(moneyType, callback);
        ThreadPlus.submitRunnable(request);
    }


    /**
     * Digits accumulated from the tap counts of each copy press; it is never cleared, so it grows
     * for the life of the manager.
     */
    private StringBuilder mClickTimesKey = new StringBuilder();
    /**
     * Taps on the dialog title since the last copy press; reset to zero on each copy press before
     * the project unlock is decided.
     */
    private int mClickTimes;

    /**
     * Shows a dialog whose title lists the device id and user id, with copy and cancel buttons.
     * Tapping the title counts taps; each copy press copies the text and appends the tap count to
     * the key. Example for an app id of 213: tap twice and copy, once and copy, three times and
     * copy. The key becomes "2", "21", "213", matches, and opens the project screen.
     */
    public void showLuckyCatInfoDialog(final Activity activity) {
        final String content;
        StringBuilder sb = new StringBuilder();
        sb.append("招财猫");
        sb.append("\n");
        sb.append("\n");

        sb.append("did: " + LuckyCatToBConfigManager.getInstance().getDeviceId());
        sb.append("\n");
        sb.append("uid: " + LuckyCatToBConfigManager.getInstance().getUserId());
        sb.append("\n");


        // Captured in a final local so the button listener copies exactly the text shown, even if
        // the ids change later.
        content = sb.toString();

        TextView title = new TextView(activity);
        title.setText(content);
        title.setPadding(30, 50, 30, 30);
        title.setGravity(Gravity.CENTER);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts taps on the title only; taps on the buttons do not increment it.
                mClickTimes = mClickTimes + 1;
                Toast.makeText(activity, "点击下方复制!!!(" + mClickTimes + ")", Toast.LENGTH_SHORT).show();
            }
        });

        new AlertDialog.Builder(activity).setCustomTitle(title).setPositiveButton("复制", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Copies the same text that is displayed in the title, with an empty label.
                ClipboardHelper.setText(activity, "", content);
                Toast.makeText(activity, "已复制内容到剪贴板", Toast.LENGTH_SHORT).show();
                if (mIsInfoDialogOpenProject) {
                    openLuckCatProjectMode(activity);
                } else {
                    // The accumulated click counts form a key that unlocks project mode when it matches the app id
                    mClickTimesKey.append(mClickTimes);
                    mClickTimes = 0;
                    // The app id is converted with `String.valueOf`, so the comparison is between
                    // decimal digit strings with no padding.
                    if (String.valueOf(LuckyCatToBConfigManager.getInstance().getAppId()).equals(mClickTimesKey.toString())) {
                        mIsInfoDialogOpenProject = true;
                        openLuckCatProjectMode(activity);
                    }
                }
            }
        }).setNegativeButton("取消", null).create().show();


    }

    /**
     * Delegates entirely to `CustomLoginManager`; the result arrives through `loginCallback`.
     */
    public void login(Context context, LoginType loginType, ILoginCallback loginCallback) {
        CustomLoginManager.getInstance().login(context, loginType, loginCallback);
    }

    /**
     * Unlike the wallet, task reward and consume calls, this has no init check. The request is
     * queued even before `init`, and `offset` and `requestNum` are passed through unchanged for
     * paging.
     */
    public void getProfitInfoList(ProfitType profitType, int requestNum, String offset,
                                  IGetProfitInfoListCallback callback) {
        GetProfitInfoListRequest request = new GetProfitInfoListRequest(profitType, requestNum, offset, callback);
        ThreadPlus.submitRunnable(request);
    }

    public void getWithdrawInfoList(int requestNum, String offset, IGetWithdrawInfoListCallback callback) {
        GetWithdrawInfoListRequest request = new GetWithdrawInfoListRequest(requestNum, offset, callback);
        ThreadPlus.submitRunnable(request);
    }

    public void getWithdrawPageData(IGetWithdrawPageListCallback callback) {
        GetWithdrawPageDataListRequest request = new GetWithdrawPageDataListRequest(callback);
        ThreadPlus.submitRunnable(request);
    }

    public void getWithdrawInfo(String withdrawId, IGetWithdrawInfoCallback callback) {
        GetWithdrawInfoRequest request = new GetWithdrawInfoRequest(withdrawId, callback);
        ThreadPlus.submitRunnable(request);
    }

    /**
     * Queues the withdrawal request on a background thread; the outcome, success or failure, comes
     * back only through `callback`.
     */
    public void withdraw(WithdrawParams params, IWithdrawCallback callback) {
        GetWithdrawMoneyRequest request = new GetWithdrawMoneyRequest(params, callback);
        ThreadPlus.submitRunnable(request);
    }

    public void getRequestId(IRequestIdCallback callback) {
        GetRequestIdRequest request = new GetRequestIdRequest(callback);
        ThreadPlus.submitRunnable(request);
    }


    /**
     * Same init guard as `getWalletInfo`: -4 and an empty message before init, otherwise a
     * background request.
     */
    public void getTaskReward(RewardTask rewardTask, IGetRewardTaskCallback callback) {
        if(!mIsInit) {
            LuckyCatEvent.sendInitErrorCallEvent("getTaskReward");
            if(callback != null) {
                callback.onFailed(-4, "");
            }
            return;
        }
        GetToBRewardTaskRequest request = new GetToBRewardTaskRequest(rewardTask, callback);
        ThreadPlus.submitRunnable(request);
    }

    /**
     * Has no init check, unlike `getTaskReward`; the query is queued at any time.
     */
    public void queryTaskReward(QueryTaskParams params, IQueyTaskCallback callback) {
        QueryTaskRewardRequest request = new QueryTaskRewardRequest(params, callback);

        ThreadPlus.submitRunnable(request);
    }

    /**
     * Same init guard and -4 failure code as the other guarded calls before a background request
     * is queued.
     */
    public void consumeTask(ConsumeTask consumeTask, IConsumeTaskCallback callback) {
        if(!mIsInit) {
            LuckyCatEvent.sendInitErrorCallEvent("consumeTask");
            if(callback != null) {
                callback.onFailed(-4, "");
            }
            return;
        }
        ConsumeTaskRequest request = new ConsumeTaskRequest(consumeTask, callback);
        ThreadPlus.submitRunnable(request);
    }

    public void getInviteCode(IGetInviteCodeCallback callback) {
        GetInviteCodeRequest request = new GetInviteCodeRequest(callback);
        ThreadPlus.submitRunnable(request);
    }

    public void postInviteCode(String inviteCode, IPostInviteCodeCallback callback) {
        PostInviteCodeRequest request = new PostInviteCodeRequest(inviteCode, callback);
        ThreadPlus.submitRunnable(request);
    }

    /**
     * Pages through friends with `number` items per request, starting from `offset`; has no init
     * check.
     */
    public void getFriendList(int number, String offset, IGetFriendListCallback callback) {
        GetFriendListRequest request = new GetFriendListRequest(number, offset, callback);
        ThreadPlus.submitRunnable(request);
    }

    /**
     * Null before `init`; afterwards always the proxied service, even when it wraps the neutral
     * stub.
     */
    public IAccountConfig getAccountService() {
        return mAccountService;
    }

    /**
     * Null until `init` stores the application context.
     */
    public Context getAppContext() {
        return mAppContext;
    }

    public ITaskTabFragment getTaskTabFragment() {
        return LuckyCatSDK.getTaskTabFragment();
    }

    public boolean isLuckyCatSchema(String uri) {
        return LuckyCatSDK.isLuckyCatSchema(uri);
    }

    public boolean openSchema(Context context, String url) {
        return LuckyCatSDK.openSchema(context, url);
    }

    public boolean openSchema(Context context, SchemaModel schemaModel) {
        return LuckyCatSDK.openSchema(context, schemaModel);
    }

    /**
     * Forwards login state changes to the SDK; nothing here checks init first.
     */
    public void onAccountRefresh(boolean isLogin) {
        LuckyCatSDK.onAccountRefresh(isLogin);
    }

    public void onAccountRefreshIsNewUser(boolean isNewUser) {
        LuckyCatSDK.onAccountRefreshIsNewUser(isNewUser);
    }

    /**
     * Delegated directly to the SDK with the task key and JSON extras unchanged.
     */
    public void getReward(String task_key, JSONObject jo, IGetRewardCallback callback) {
        LuckyCatSDK.getReward(task_key, jo, callback);
    }

    /**
     * Uses a static helper on the request class rather than queuing through `ThreadPlus` here.
     */
    public void getProgressBarConfig(ILuckyCatToBProgressBarConfigCallback callback) {
        ProgressBarConfigRequest.getProgressBarConfig(callback);
    }

    /**
     * Shows the big red packet to a new user; the red packet's events reach the dialog callback.
     */
    public boolean tryShowBigRedPacket(Activity activity, final IDialogCallback callback) {
        // Returns false without touching the red packet when the install is not judged new,
        // including when the activity is null.
        if (!isNewUser(activity)) {
            return false;
        }
        // Maps red packet events to the dialog callback: the show, dismiss, close and open events
        // are forwarded. Clicks with an action are ignored and the end status is only logged.
        // `callback` must be non-null because the forwarded events dereference it.
        RedManager.INSTANCE.tryShowRedPacket(activity, new IRedCallback() {
            @Override
            public void onShow(DialogType type) {
                callback.onShow();
            }

            @Override
            public void onDismiss(DialogType type) {
                callback.onDismiss();
            }

            @Override
            public void onCloseClick(DialogType type) {
                callback.onCloseClick();
            }

            @Override
            public void onOpenClick() {
                callback.onOkClick();
            }

            @Override
            public void onClick(DialogType type, String action) {
            }

            @Override
            public void onEnd(EndStatus status) {
                Logger.d(TAG, "big red packet end: " + status);
            }
        }, false);
        // True means a show was requested from `RedManager`, not that the red packet was actually
        // displayed.
        return true;
    }

    /**
     * A package counts as new while its last update time is within 10 seconds of its first install
     * time. Both times are epoch milliseconds from `PackageInfo`. Example: install at t and update
     * at t+3000 gives 3000 < 10000, so true. An update a day later gives a far larger gap, so
     * false.
     */
    private boolean isNewUser(Context context) {
        try {
            if (context == null) {
                return false;
            }
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = pi.firstInstallTime;
            long updateTime = pi.lastUpdateTime;
            Logger.d(TAG, firstInstallTime + " last update time :" + updateTime);

            // A fresh install has equal install and update times, giving a difference of 0. The
            // test therefore stays true on every launch until the app is first updated, not only
            // on the first launch.
            boolean isNewUser = Math.abs(updateTime - firstInstallTime) < 10000;
            Logger.d(TAG, "is new user : " + isNewUser);

            return isNewUser;
        } catch (Throwable e) {
            Logger.d(TAG, e.getMessage(), e);
        }
        return false;
    }

}
