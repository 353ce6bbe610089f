/*
 * Static entry point a host app uses to start and drive the reward SDK. init fills the shared
 * LuckyCatManager singleton, installs the account service, and initializes LuckyCatSDK and
 * PendantViewSDK with fixed adapter configs. It then starts a periodic config timer and finally
 * sets the manager's initialized flag. getWalletInfo and getTaskReward check that flag and fail
 * fast; most other methods forward straight to LuckyCatManager or LuckyCatSDK, so init must run
 * first.
 */
package com.bytedance.ug.product.luckycat.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.bytedance.ug.product.depend.account.api.IAccountConfig;
import com.bytedance.ug.product.depend.account.api.callback.ILoginCallback;
import com.bytedance.ug.product.depend.account.api.model.LoginType;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfig;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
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
import com.tt.ug.le.luckycat.game.ConfigUpdateManager;
import com.tt.ug.le.luckycat.game.ConfigUpdateTimerTask;
import com.tt.ug.le.luckycat.game.CopyClickListener;
import com.tt.ug.le.luckycat.game.CopyDialogListener;
import com.tt.ug.le.luckycat.game.LuckyCatAccountConfigProxy;
import com.tt.ug.le.luckycat.game.LuckyCatAccountDepend;
import com.tt.ug.le.luckycat.game.LuckyCatAppConfig;
import com.tt.ug.le.luckycat.game.LuckyCatEventLogger;
import com.tt.ug.le.luckycat.game.LuckyCatLogger;
import com.tt.ug.le.luckycat.game.LuckyCatManager;
import com.tt.ug.le.luckycat.game.LuckyCatAccountConfig;
import com.tt.ug.le.luckycat.game.LuckyCatAdConfig;
import com.tt.ug.le.luckycat.game.LuckyCatAuthConfig;
import com.tt.ug.le.luckycat.game.LuckyCatEventConfig;
import com.tt.ug.le.luckycat.game.LuckyCatNetworkConfig2;
import com.tt.ug.le.luckycat.game.LuckyCatPermissionConfig;
import com.tt.ug.le.luckycat.game.LuckyCatRedDotConfig;
import com.tt.ug.le.luckycat.game.LuckyCatShareConfig;
import com.tt.ug.le.luckycat.game.LuckyCatUiConfig;
import com.tt.ug.le.luckycat.game.NetworkRequester;
import com.tt.ug.le.luckycat.game.PendantAccountConfig;
import com.tt.ug.le.luckycat.game.PendantEventConfig;
import com.tt.ug.le.luckycat.game.PendantExtraConfig;
import com.tt.ug.le.luckycat.game.PendantNetworkConfig;
import com.tt.ug.le.luckycat.game.RewardTaskRequest;
import com.tt.ug.le.luckycat.game.WalletInfoRequest;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class LuckyCatToBSDK {

    /**
     * All startup runs in one try block, so a throw at any step skips every later step. Because
     * initialized is set only near the end, an early failure leaves the SDK reporting itself
     * uninitialized.
     */
    public static void init(Application application, LuckyCatToBConfig builder) {
        try {
            LuckyCatManager manager = LuckyCatManager.getInstance();
            // These are stored first because later steps read manager.context, such as account
            // init and PendantViewSDK.init.
            manager.application = application;
            manager.context = application.getApplicationContext();
            // Later steps read device id, install id and login state from this config manager, so
            // it is set up here.
            LuckyCatToBConfigManager.getInstance().init(application, builder);
            LuckyCatEventLogger.logInitStep("start");
            LuckyCatEventLogger.logInitStep("share");

            // 初始化账号服务，未提供时使用默认实现
            LuckyCatLogger.debug("polaris", "init account service");
            IAccountConfig accountService = null;
            // getAccountService is asked only when builder is non-null; a null result from it
            // leads to the same fallback as a null builder.
            if (builder != null) {
                accountService = builder.getAccountService();
            }
            if (accountService != null) {
                LuckyCatLogger.debug("polaris", "service is not null");
                // The host service and the default service are both wrapped in the proxy, so
                // manager.accountConfig holds a proxy on either path.
                manager.accountConfig = new LuckyCatAccountConfigProxy(accountService);
            } else {
                IAccountConfig defaultAccountConfig = manager.createDefaultAccountConfig();
                manager.accountConfig = new LuckyCatAccountConfigProxy(defaultAccountConfig);
            }
            IAccountConfig accountConfig = LuckyCatManager.getInstance().accountConfig;
            if (accountConfig != null) {
                // The dependency is attached before init runs, and init receives the application
                // context rather than an activity.
                accountConfig.setAccountDepend(new LuckyCatAccountDepend());
                accountConfig.init(manager.context);
            }
            LuckyCatEventLogger.logInitStep("account");
            // Account listeners are notified once the account service exists, before either SDK
            // below is initialized.
            LuckyCatManager.notifyAccountUpdate();

            // Each LuckyCatSDK config slot gets a fresh adapter, and build() produces the config
            // passed to LuckyCatSDK.init.
            LuckyCatConfig.Builder configBuilder = new LuckyCatConfig.Builder();
            configBuilder.setNetworkConfig(new LuckyCatNetworkConfig2());
            configBuilder.setAccountConfig(new LuckyCatAccountConfig());
            configBuilder.setUIConfig(new LuckyCatUiConfig());
            configBuilder.setAppConfig(new LuckyCatAppConfig());
            configBuilder.setADConfig(new LuckyCatAdConfig());
            configBuilder.setPermissionConfig(new LuckyCatPermissionConfig());
            configBuilder.setRedDotConfig(new LuckyCatRedDotConfig());
            configBuilder.setAuthConfig(new LuckyCatAuthConfig());
            configBuilder.setEventConfig(new LuckyCatEventConfig());
            configBuilder.setShareConfig(new LuckyCatShareConfig());
            LuckyCatConfig luckyCatConfig = configBuilder.build();
            configBuilder.setDebug(true);
            LuckyCatSDK.init(manager.application, luckyCatConfig);

            // Built the same way, with debug enabled, and initialized with the application
            // context.
            PendantViewConfig pendantConfig = new PendantViewConfig.Builder()
                    .setAccountConfig(new PendantAccountConfig())
                    .setEventConfig(new PendantEventConfig())
                    .setNetworkConfig(new PendantNetworkConfig())
                    .setExtraConfig(new PendantExtraConfig())
                    .setIsDebug(true)
                    .build();
            PendantViewSDK.init(manager.context, pendantConfig);
            LuckyCatEventLogger.logInitStep("polaris");

            // 每 100ms 执行一次的定时任务
            ConfigUpdateManager updateManager = ConfigUpdateManager.Holder.getInstance();
            // Each init call creates a new Timer and task and stores them on the shared
            // ConfigUpdateManager. With delay 0, the first run starts at once on the Timer's
            // background thread.
            updateManager.timer = new Timer();
            updateManager.timerTask = new ConfigUpdateTimerTask(updateManager);
            updateManager.timer.schedule(updateManager.timerTask, 0L, 100L);

            // From here on, the -4 guards stop firing, and isLuckyCatWake can return true once a
            // user is logged in.
            manager.initialized = true;
            // Device id and install id go through the same onConfigUpdate(key, value) path as the
            // public onConfigUpdate method.
            manager.onConfigUpdate(LuckyCatToBConfigManager.getInstance().getDeviceId(),
                    LuckyCatToBConfigManager.getInstance().getInstallId());
            LuckyCatEventLogger.logInitStep("end");
        } catch (Throwable e) {
            LuckyCatLogger.error("polaris", e.getMessage(), e);
            String error = e.toString();

            JSONObject errorMsg = new JSONObject();
            // A JSONException here is only printed, and the event below is still sent with
            // whatever the object holds.
            try {
                errorMsg.put("error", error);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            // For example, an NPE with no message is reported as {"error":
            // "java.lang.NullPointerException"}, because toString falls back to the class name.
            LuckyCatToBConfigManager.getInstance().onAppLogEvent("luckycat_sdk_init_error", errorMsg);
        }
    }

    /**
     * No initialized check is made before opening the project activity.
     */
    public static void openLuckCatProjectMode(Activity activity) {
        LuckyCatManager.getInstance().openProjectActivity(activity);
    }

    public static void onConfigUpdate(String key, String value) {
        LuckyCatLogger.debug("luckycat", "LuckyCatSDK onConfigUpdate call");
        LuckyCatManager.getInstance().onConfigUpdate(key, value);
    }

    /**
     * Returns true when init has not completed or no user is logged in, so it is always the
     * negation of isLuckyCatWake.
     */
    public static boolean isLuckyCatSleep() {
        return !(LuckyCatManager.getInstance().initialized && LuckyCatToBConfigManager
                .getInstance().isLogin());
    }

    /**
     * Both conditions must hold: a finished init with nobody logged in still counts as not awake.
     * Login state comes from LuckyCatToBConfigManager, not from the account proxy.
     */
    public static boolean isLuckyCatWake() {
        return LuckyCatManager.getInstance().initialized && LuckyCatToBConfigManager
                .getInstance().isLogin();
    }

    /**
     * The result arrives through the callback. Before init completes, the call is logged and fails
     * at once with -4 and an empty message, and a null callback is tolerated on that path.
     */
    public static void getWalletInfo(MoneyType type, IGetWalletInfoCallback callback) {
        LuckyCatManager manager = LuckyCatManager.getInstance();
        // 未初始化时直接回调失败
        if (!manager.initialized) {
            LuckyCatEventLogger.logNotInitCall("getWalletInfo");
            if (callback != null) {
                callback.onFailed(-4, "");
            }
            return;
        }
        // The type and callback travel together inside the request object handed to
        // NetworkRequester.
        NetworkRequester.submit(new WalletInfoRequest(type, callback));
    }

    /**
     * Creates views and shows a dialog, so it needs a live activity on the UI thread.
     */
    public static void showLuckyCatInfoDialog(final Activity context) {
        LuckyCatManager manager = LuckyCatManager.getInstance();
        // Holds a fixed title line, a blank line, then did, uid, and the hard-coded version name
        // and code. A did or uid that is unset prints as null through string concatenation.
        StringBuilder builder = new StringBuilder();
        builder.append("\u62db\u8d22\u732b");
        builder.append("\n");
        builder.append("\n");
        builder.append("did: " + LuckyCatToBConfigManager.getInstance().getDeviceId());
        builder.append("\n");
        builder.append("uid: " + LuckyCatToBConfigManager.getInstance().getUserId());
        builder.append("\n");
        builder.append("sdk_version_name: 3.0.2-empower");
        builder.append("\n");
        builder.append("sdk_version_code: 302001");
        String info = builder.toString();

        // Used as the dialog's custom title so the whole text appears centered, with padding of 30
        // left, 50 top, 30 right and 30 bottom.
        TextView titleView = new TextView(context);
        titleView.setText(info);
        titleView.setPadding(30, 50, 30, 30);
        titleView.setGravity(Gravity.CENTER);
        titleView.setOnClickListener(new CopyClickListener(manager, context));
        // The positive button gives the same text to CopyDialogListener; the negative button has
        // no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(context).setCustomTitle(titleView)
                .setPositiveButton("\u590d\u5236", new CopyDialogListener(manager, context, info))
                .setNegativeButton("\u53d6\u6d88", null)
                .create().show();
    }

    /**
     * 登陆授权
     * @param loginType 登陆授权类型
     */
    public static void login(Context context, LoginType loginType,
                             ILoginCallback loginCallback) {
        // No initialized check; the arguments reach the manager's login unchanged.
        LuckyCatManager.getInstance().login(context, loginType, loginCallback);
    }

    /**
     * 获取利润流水列表
     * @param profitType 流水类型
     * @param limit 每页数量
     * @param cursor 游标
     * @param callback 请求回调
     */
    public static void getProfitInfoList(ProfitType profitType, int limit, String cursor,
                                         IGetProfitInfoListCallback callback) {
        // limit and cursor pass through for paging, and this wrapper validates neither of them.
        LuckyCatManager.getInstance().getProfitInfoList(profitType, limit, cursor, callback);
    }

    /**
     * 获取提现列表
     * @param limit 每页数量
     * @param cursor 游标
     * @param callback 请求回调
     */
    public static void getWithdrawInfoList(int limit, String cursor, IGetWithdrawInfoListCallback callback) {
        LuckyCatManager.getInstance().getWithdrawInfoList(limit, cursor, callback);
    }

    /**
     * 获取提现页面数据
     * @param callback 请求回调
     */
    public static void getWithdrawPageData(IGetWithdrawPageListCallback callback) {
        LuckyCatManager.getInstance().getWithdrawPageData(callback);
    }

    /**
     * 查询提现信息
     * @param requestId 提现ID
     * @param callback 回调函数
     */
    public static void getWithdrawInfo(String requestId, IGetWithdrawInfoCallback callback) {
        LuckyCatManager.getInstance().getWithdrawInfo(requestId, callback);
    }

    /**
     * 请求提现
     * @param params 提现参数
     * @param callback 回调函数
     */
    public static void withdraw(WithdrawParams params, IWithdrawCallback callback) {
        // Unlike getTaskReward, this wrapper does no initialized check before withdrawing.
        LuckyCatManager.getInstance().withdraw(params, callback);
    }

    /**
     * 获取请求ID
     */
    public static void getRequestId(IRequestIdCallback callback) {
        LuckyCatManager.getInstance().getRequestId(callback);
    }

    /**
     * 查询任务的基础信息
     * @param params 请求参数
     * @param callback 回调函数
     */
    public static void queryTaskReward(QueryTaskParams params, IQueyTaskCallback callback) {
        LuckyCatManager.getInstance().queryTaskReward(params, callback);
    }

    /**
     * 领取任务奖励
     * @param rewardTask 任务对象
     * @param callback 回调函数
     */
    public static void getTaskReward(RewardTask rewardTask, final IGetRewardTaskCallback callback) {
        // Same guard as getWalletInfo: before init finishes, a non-null callback gets onFailed(-4,
        // "") and no request is made.
        LuckyCatManager manager = LuckyCatManager.getInstance();
        // 未初始化时直接回调失败
        if (!manager.initialized) {
            LuckyCatEventLogger.logNotInitCall("getTaskReward");
            if (callback != null) {
                callback.onFailed(-4, "");
            }
            return;
        }
        // The task and its callback travel together in a RewardTaskRequest queued on
        // NetworkRequester.
        NetworkRequester.submit(new RewardTaskRequest(rewardTask, callback));
    }

    /**
     * 消耗任务（完成）
     * @param consumeTask 任务对象
     * @param callback 消耗结果回调
     */
    public static void consumeReward(final ConsumeTask consumeTask, IConsumeTaskCallback callback) {
        // Calls the same manager method as consumeTask, so both public names behave identically.
        LuckyCatManager.getInstance().consumeTask(consumeTask, callback);
    }

    /**
     * 获取邀请码
     * @param callback 回调函数
     */
    public static void getInviteCode(IGetInviteCodeCallback callback) {
        LuckyCatManager.getInstance().getInviteCode(callback);
    }

    /**
     * 填写他人邀请码
     * @param code 填写的邀请码
     * @param callback 回调函数
     */
    public static void postInviteCode(String code, IPostInviteCodeCallback callback) {
        LuckyCatManager.getInstance().postInviteCode(code, callback);
    }

    /**
     * 获取徒弟列表
     * @param limit 每页数量
     * @param cursor 游标
     * @param callback 回调函数
     */
    public static void getFriendList(int limit, String cursor, IGetFriendListCallback callback) {
        LuckyCatManager.getInstance().getFriendList(limit, cursor, callback);
    }

    /**
     * 消耗任务
     * @param consumeTask 任务对象
     * @param callback 消耗结果回调
     */
    public static void consumeTask(final ConsumeTask consumeTask, IConsumeTaskCallback callback) {
        LuckyCatManager.getInstance().consumeTask(consumeTask, callback);
    }

    /**
     * 尝试展示大红包弹窗
     * @param callback 回调
     */
    public static boolean tryShowBigRedPacket(Activity activity, IDialogCallback callback) {
        LuckyCatManager.getInstance();
        // When the manager refuses the dialog, false is returned and LuckyCatSDK is never asked to
        // show anything.
        if (!LuckyCatManager.canShowDialog((Context) activity)) {
            return false;
        }
        // Otherwise the caller gets whatever LuckyCatSDK reports.
        return LuckyCatSDK.tryShowBigRedPacket(activity, callback);
    }

    /**
     * 获取任务Tab页Fragment
     */
    public static ITaskTabFragment getTaskTabFragment() {
        return LuckyCatManager.getInstance().getTaskTabFragment();
    }

    /**
     * 判断schema是否是LuckyCatSDK内部的
     * @param schema 业务schema
     */
    public static boolean isLuckyCatSchema(String schema) {
        // Lets the host test a schema before routing it through openSchema.
        return LuckyCatManager.getInstance().isLuckyCatSchema(schema);
    }

    /**
     * 打开LuckyCat schema
     * @param context 上下文
     * @param schema 业务schema
     */
    public static boolean openSchema(Context context, String schema) {
        return LuckyCatManager.getInstance().openSchema(context, schema);
    }

    /**
     * 打开LuckyCat schema
     * @param context 上下文
     * @param schemaModel 业务schemaModel
     */
    public static boolean openSchema(Context context, SchemaModel schemaModel) {
        // The SchemaModel overload takes the same manager route as the string form.
        return LuckyCatManager.getInstance().openSchema(context, schemaModel);
    }

    /**
     * 通知账号刷新
     */
    public static void onAccountRefresh(boolean success) {
        LuckyCatManager.getInstance();
        // The SDK learns the refresh result first; the listener notification that follows is the
        // same one init sends after account setup.
        LuckyCatSDK.onAccountRefresh(success);
        LuckyCatManager.notifyAccountUpdate();
    }

    /**
     * 领取奖励
     */
    public static void getReward(final String uuid, final JSONObject params,
                                 final IGetRewardCallback callback) {
        LuckyCatManager.getInstance().getReward(uuid, params, callback);
    }

    public static void getProgressBarConfig(ILuckyCatToBProgressBarConfigCallback callback) {
        // The config comes back only through the callback, with no initialized check here.
        LuckyCatManager.getInstance().getProgressBarConfig(callback);
    }


}
