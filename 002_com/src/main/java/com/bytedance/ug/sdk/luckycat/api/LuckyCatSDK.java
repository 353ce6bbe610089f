/*
 * Static entry points a host app calls to run the SDK; each one first fetches the LuckyCatManager2
 * singleton and then hands work to other Holder singletons. register hooks activity lifecycle
 * tracking. init copies the host's LuckyCatConfig into the shared AppConfigHolder, moves older
 * local user state into SpHelper storage once, and starts device-id handling. Network calls wrap
 * their arguments in a request object passed to NetworkRequester.execute, while red packet,
 * fission and schema calls go to RedPacketDialogManager, FissionManager and SchemaRouter. Only
 * tryShowBigRedPacket checks the inited flag that init sets, so init must run before it or it
 * returns false.
 */
package com.bytedance.ug.sdk.luckycat.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.ug.sdk.luckycat.api.callback.IDialogCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetUserInfoCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.ILuckyCatJsBridge;
import com.bytedance.ug.sdk.luckycat.api.callback.IRedPacketActivityDataCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.ITimerTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.config.LuckyCatConfig;
import com.bytedance.ug.sdk.luckycat.api.model.SchemaModel;
import com.bytedance.ug.sdk.luckycat.api.task.ITimerTask;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;
import com.bytedance.ug.sdk.luckycat.impl.project.ProjectActivity;
import com.tt.ug.le.luckycat.game.AccountRefresher;
import com.tt.ug.le.luckycat.game.ActivityCallbacks;
import com.tt.ug.le.luckycat.game.ActivityTracker;
import com.tt.ug.le.luckycat.game.AppConfigHolder;
import com.tt.ug.le.luckycat.game.ConfigUpdateCallback;
import com.tt.ug.le.luckycat.game.ConfigUpdateTimer;
import com.tt.ug.le.luckycat.game.ConfigUpdateTimerTask;
import com.tt.ug.le.luckycat.game.ExecuteGetRequest;
import com.tt.ug.le.luckycat.game.ExecutePostRequest;
import com.tt.ug.le.luckycat.game.FissionManager;
import com.tt.ug.le.luckycat.game.GetRewardRequest;
import com.tt.ug.le.luckycat.game.GetTaskListRequest;
import com.tt.ug.le.luckycat.game.GetUserInfoRequest;
import com.tt.ug.le.luckycat.game.LocalUserState;
import com.tt.ug.le.luckycat.game.LuckyCatBootstrap;
import com.tt.ug.le.luckycat.game.LuckyCatLogger;
import com.tt.ug.le.luckycat.game.LuckyCatManager2;
import com.tt.ug.le.luckycat.game.NetworkRequester;
import com.tt.ug.le.luckycat.game.RedPacketActivityCallback;
import com.tt.ug.le.luckycat.game.RedPacketDialogManager;
import com.tt.ug.le.luckycat.game.RedPacketTracker;
import com.tt.ug.le.luckycat.game.SchemaRouter;
import com.tt.ug.le.luckycat.game.SchemaUtils;
import com.tt.ug.le.luckycat.game.SpHelper;
import com.tt.ug.le.luckycat.game.TaskTabFragmentImpl;
import com.tt.ug.le.luckycat.game.TimerTaskImpl;
import com.tt.ug.le.luckycat.game.WebJsBridge;

import java.util.Timer;

import org.json.JSONObject;

public class LuckyCatSDK {

    /**
     * Marks the tracker singleton as registered and adds an ActivityCallbacks bound to that
     * tracker to the application. Each call adds another callback instance, because a new
     * ActivityCallbacks is built every time.
     */
    public static void register(Application application) {
        LuckyCatManager2.Holder.getInstance();
        ActivityTracker tracker = ActivityTracker.Holder.getInstance();
        tracker.registered = true;
        application.registerActivityLifecycleCallbacks(new ActivityCallbacks(tracker));
    }

    /**
     * Sets manager state first, then AppConfigHolder, then the init stage, the one-time migration,
     * device-id handling and the optional init task, in that order. A null config skips the copy
     * and leaves the holder's config fields as they were.
     */
    public static void init(Application application, LuckyCatConfig luckyCatConfig) {
        LuckyCatManager2 manager = LuckyCatManager2.Holder.getInstance();
        manager.inited = true;
        manager.application = application;
        manager.context = application.getApplicationContext();
        AppConfigHolder configHolder = AppConfigHolder.Holder.getInstance();
        configHolder.application = application;
        configHolder.context = application.getApplicationContext();
        if (luckyCatConfig != null) {
            configHolder.accountConfig = luckyCatConfig.getAccountConfig();
            configHolder.networkConfig = luckyCatConfig.getNetworkConfig();
            configHolder.appConfig = luckyCatConfig.getAppConfig();
            configHolder.shareConfig = luckyCatConfig.getShareConfig();
            configHolder.uiConfig = luckyCatConfig.getUIConfig();
            configHolder.adConfig = luckyCatConfig.getADConfig();
            configHolder.eventConfig = luckyCatConfig.getEventConfig();
            configHolder.geckoConfig = luckyCatConfig.getGeckoConfig();
            configHolder.jsBridgeConfig = luckyCatConfig.getJsBridgeConfig();
            configHolder.qrScanConfig = luckyCatConfig.getQrScanConfig();
            configHolder.authConfig = luckyCatConfig.getAuthConfig();
            configHolder.permissionConfig = luckyCatConfig.getPermissionConfig();
            configHolder.appDownloadConfig = luckyCatConfig.getLuckyCatAppDownloadConfig();
            configHolder.redDotConfig = luckyCatConfig.getRedDotConfig();
            configHolder.settingConfig = luckyCatConfig.getSettingConfig();
            configHolder.isDebug = luckyCatConfig.isDebug();
            configHolder.extensionConfig = luckyCatConfig.getExtensionConfig();
            // The flag is read back from the holder after assignment; a non-debug config leaves
            // the logger level unchanged.
            if (configHolder.isDebug) {
                LuckyCatLogger.setLogLevel(3);
            }
            configHolder.isBoe = luckyCatConfig.isBoe();
            configHolder.useOldJsBridge = luckyCatConfig.isUseOldJsBridge();
        }
        LuckyCatBootstrap.setInitStage(1);
        // move the old locally kept state into the SP store once
        if (!SpHelper.getInstance().getBoolean("key_had_upgrade_history_data", Boolean.FALSE)) {
            LocalUserState localUserState = LocalUserState.Holder.getInstance();
            if (localUserState.nextProfitRemindTime > 0L) {
                SpHelper.getInstance().putLong("key_next_profit_remind_time", localUserState.nextProfitRemindTime);
            }
            if (!TextUtils.isEmpty(localUserState.inviteCode)) {
                SpHelper.getInstance().putString("key_invite_code_cache", localUserState.inviteCode);
            }
            if (localUserState.hadUploadInviteCode) {
                SpHelper.getInstance().putBoolean("key_had_upload_invite_code", true);
            }
            if (!TextUtils.isEmpty(localUserState.initSettings)) {
                SpHelper.getInstance().putString("init_settings", localUserState.initSettings);
            }
            if (localUserState.hadTryShowBigRedPacket) {
                SpHelper.getInstance().putBoolean("key_had_try_show_big_red_packet", true);
            }
            SpHelper.getInstance().putBoolean("key_had_upgrade_history_data", true);
        }
        // TextUtils.isEmpty treats null and "" alike, so both start the polling timer: first run
        // at 0 ms, then every 100 ms. The callback is stored on the ConfigUpdateTimer before
        // schedule, because the zero delay lets the task run at once.
        String deviceId = AppConfigHolder.Holder.getInstance().getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            LuckyCatLogger.d("luckycat", "onConfigUpdate from ConfigUpdateManager");
            ConfigUpdateTimer updateTimer = ConfigUpdateTimer.Holder.getInstance();
            ConfigUpdateCallback updateCallback = new ConfigUpdateCallback(manager);
            updateTimer.timer = new Timer();
            updateTimer.callback = updateCallback;
            updateTimer.timerTask = new ConfigUpdateTimerTask(updateTimer);
            updateTimer.timer.schedule(updateTimer.timerTask, 0L, 100L);
        } else {
            LuckyCatLogger.d("luckycat", "onConfigUpdate from self");
            // A known id goes straight to the manager, the same method the public onDeviceIdUpdate
            // calls.
            manager.onDeviceIdUpdate(deviceId);
        }
        // The init task starts only when the config enables it and the holder does not yet report
        // it done.
        if (AppConfigHolder.Holder.getInstance().isInitTaskEnabled() && !AppConfigHolder.Holder.getInstance().isInitTaskDone()) {
            manager.startInitTask();
        }
    }

    /**
     * Builds a new bridge on each call, bound to the given activity and WebView; nothing is
     * cached.
     */
    public static ILuckyCatJsBridge getJSBridge(Activity activity, WebView webView) {
        LuckyCatManager2.Holder.getInstance();
        return new WebJsBridge(activity, webView);
    }

    public static void getUserInfo(IGetUserInfoCallback callback) {
        LuckyCatManager2.Holder.getInstance();
        // The callback travels inside the request object; NetworkRequester.execute is the only
        // step taken here.
        NetworkRequester.execute(new GetUserInfoRequest(callback));
    }

    /**
     * Returns false in three cases: the SDK is not inited, the host is logged in, or a try was
     * already made. Each case is tracked separately. Returns true only after showBigRedPacket is
     * called, which says the dialog was requested, not that it was seen.
     */
    public static boolean tryShowBigRedPacket(Activity activity, IDialogCallback dialogCallback) {
        LuckyCatManager2 manager = LuckyCatManager2.Holder.getInstance();
        if (!manager.inited) {
            RedPacketTracker.onSdkNotInit("tryShowRedPacket");
            return false;
        }
        if (AppConfigHolder.Holder.getInstance().isLogin()) {
            RedPacketTracker.onShowBigRedPacketFailed("host_show_big_red_packet", "out_is_login");
            return false;
        }
        RedPacketDialogManager dialogManager = RedPacketDialogManager.Holder.getInstance();
        // Tracking gets the flag value from before this call, so the first attempt reports false
        // and later ones report true.
        RedPacketTracker.onTryShowBigRedPacket(dialogManager.hadTryShowBigRedPacket);
        if (dialogManager.hadTryShowBigRedPacket) {
            return false;
        }
        dialogManager.showBigRedPacket(activity, dialogCallback, "host_show_big_red_packet");
        // The in-memory flag and the persisted key are both set after the dialog call. This is the
        // same key the init migration writes. With these set, a second call returns false.
        dialogManager.hadTryShowBigRedPacket = true;
        SpHelper.getInstance().putBoolean("key_had_try_show_big_red_packet", true);
        return true;
    }

    /**
     * Lets the host supply the device id later; this matters when init found none.
     */
    public static void onDeviceIdUpdate(String deviceId) {
        LuckyCatManager2.Holder.getInstance().onDeviceIdUpdate(deviceId);
    }

    public static void checkForeground() {
        LuckyCatManager2.Holder.getInstance();
        // The manager result is discarded; the work is done by the ActivityTracker singleton.
        ActivityTracker.Holder.getInstance().checkForeground();
    }

    public static ITaskTabFragment getTaskTabFragment() {
        LuckyCatManager2.Holder.getInstance();
        // Returns a new fragment instance on every call.
        return new TaskTabFragmentImpl();
    }

    public static void openLuckCatProjectMode(Activity activity) {
        LuckyCatManager2.Holder.getInstance();
        // A null activity starts nothing and fails silently.
        if (activity != null) {
            activity.startActivity(new Intent(activity, ProjectActivity.class));
        }
    }

    public static void requestRedPacketActivityData(IRedPacketActivityDataCallback callback) {
        LuckyCatManager2 manager = LuckyCatManager2.Holder.getInstance();
        FissionManager fissionManager = FissionManager.Holder.getInstance();
        RedPacketActivityCallback activityCallback = new RedPacketActivityCallback(manager, callback);
        // Forces fission on before the request, overriding an earlier setFissionEnable(false). The
        // result reaches the host through RedPacketActivityCallback, which wraps both the manager
        // and the host callback.
        fissionManager.fissionEnable = true;
        fissionManager.requestActivityData(activityCallback, false);
    }

    public static ITimerTask getTimerTask(ITimerTaskCallback callback) {
        LuckyCatManager2.Holder.getInstance();
        return new TimerTaskImpl(callback);
    }

    public static boolean openSchema(Context context, String schema) {
        LuckyCatManager2.Holder.getInstance();
        // Returns whatever SchemaRouter reports for the raw string.
        return SchemaRouter.openSchema(context, schema);
    }

    public static boolean openSchema(Context context, SchemaModel schemaModel) {
        LuckyCatManager2.Holder.getInstance();
        // A null model returns false without routing; otherwise the model is turned into a schema
        // string and follows the same path as the string overload.
        if (schemaModel != null) {
            String schema = schemaModel.toSchema();
            return SchemaRouter.openSchema(context, schema);
        }
        return false;
    }

    public static boolean isLuckyCatSchema(String schema) {
        LuckyCatManager2.Holder.getInstance();
        // Checks the string only; it opens nothing.
        return SchemaUtils.isLuckyCatSchema(schema);
    }

    /**
     * Host 通知红包sdk账号信息刷新完成
     *
     * @param isLogin 当前是否是登录状态
     */
    public static void onAccountRefresh(boolean isLogin) {
        LuckyCatManager2.Holder.getInstance();
        // Only a login triggers the fission request, here with no callback and true as the flag.
        // The account refresh below runs for both login and logout, gated only by config.
        if (isLogin) {
            FissionManager.Holder.getInstance().requestActivityData(null, true);
        }
        if (AppConfigHolder.Holder.getInstance().shouldRefreshOnAccountChange()) {
            AccountRefresher.Holder.getInstance().refresh("onAccountRefresh");
        }
    }

    public static void getReward(String taskKey, JSONObject taskExtInfo, IGetRewardCallback callback) {
        LuckyCatManager2.Holder.getInstance();
        // Task key, extra info and callback are passed unchanged into the request object.
        NetworkRequester.execute(new GetRewardRequest(taskKey, taskExtInfo, callback));
    }

    public static void getTaskList(String scene, IRequestNetworkCallback callback) {
        LuckyCatManager2.Holder.getInstance();
        NetworkRequester.execute(new GetTaskListRequest(scene, callback));
    }

    public static void executeGet(String urlSuffix, IRequestNetworkCallback callback) {
        LuckyCatManager2.Holder.getInstance();
        // The suffix form uses the two-argument constructor; executeGetByUrl passes a full url
        // with false as the third argument.
        NetworkRequester.execute(new ExecuteGetRequest(urlSuffix, callback));
    }

    public static void executeGetByUrl(String url, IRequestNetworkCallback callback) {
        LuckyCatManager2.Holder.getInstance();
        NetworkRequester.execute(new ExecuteGetRequest(url, callback, false));
    }

    public static void executePost(String urlSuffix, JSONObject params, IRequestNetworkCallback callback) {
        LuckyCatManager2.Holder.getInstance();
        // Same split as the GET pair: executePostByUrl adds false to the constructor call.
        NetworkRequester.execute(new ExecutePostRequest(urlSuffix, params, callback));
    }

    public static void executePostByUrl(String url, JSONObject params, IRequestNetworkCallback callback) {
        LuckyCatManager2.Holder.getInstance();
        NetworkRequester.execute(new ExecutePostRequest(url, params, callback, false));
    }

    public static void setFissionEnable(boolean isEnable) {
        LuckyCatManager2.Holder.getInstance();
        FissionManager fissionManager = FissionManager.Holder.getInstance();
        // Only sets the flag; requestRedPacketActivityData sets it back to true whenever it runs.
        fissionManager.fissionEnable = isEnable;
    }

    public static boolean hadShowBigRedPacket() {
        LuckyCatManager2.Holder.getInstance();
        // Reads hadShowBigRedPacket, a different field from the hadTryShowBigRedPacket flag that
        // tryShowBigRedPacket sets.
        return RedPacketDialogManager.Holder.getInstance().hadShowBigRedPacket;
    }
}
