/*
 * Serves as the process-wide entry point of the reward SDK. It is a lazily created singleton whose
 * init wires up configuration, web caches, bridges and timers, and which then runs a one-time
 * setup once a non-empty device id is known. Two volatile flags order that setup: mIsInit marks
 * the end of init's synchronous work, and mIsInitDidData marks the device-id setup as done.
 * Together they let the setup run at most once, whichever of init, the config-update callback or
 * an outside caller supplies the id first. Most other public methods either hand a request object
 * to ThreadPlus and report through the caller's callback, or route a task key or schema to the
 * matching feature manager. Reward-change and CPM listeners each occupy a single slot, while
 * task-reward listeners are kept in a list.
 */
package com.bytedance.ug.sdk.luckycat.impl.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.ug.sdk.luckycat.api.callback.CurrentRewardData;
import com.bytedance.ug.sdk.luckycat.api.callback.ICheckRewardCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.ICpmCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetNoticeInfoCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardOneTimeCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetUserInfoCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGoRewardCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.ILuckyCatJsBridge;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRewardChangeListener;
import com.bytedance.ug.sdk.luckycat.api.callback.ISdkInitCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.ITaskRewardListener;
import com.bytedance.ug.sdk.luckycat.api.callback.ITimerTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.config.LuckyCatConfig;
import com.bytedance.ug.sdk.luckycat.api.model.CheckRewardResult;
import com.bytedance.ug.sdk.luckycat.api.model.SchemaModel;
import com.bytedance.ug.sdk.luckycat.api.model.TaskReward;
import com.bytedance.ug.sdk.luckycat.api.model.ToastContent;
import com.bytedance.ug.sdk.luckycat.api.reward_video.RewardVideoManager;
import com.bytedance.ug.sdk.luckycat.api.task.ITimerTask;
import com.bytedance.ug.sdk.luckycat.api.view.IExposeView;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;
import com.bytedance.ug.sdk.luckycat.api.view.IViewExposedListener;
import com.bytedance.ug.sdk.luckycat.impl.alarm.AlarmUtils;
import com.bytedance.ug.sdk.luckycat.impl.browser.cache.HtmlManager;
import com.bytedance.ug.sdk.luckycat.impl.browser.cache.IPageProvider;
import com.bytedance.ug.sdk.luckycat.impl.browser.cache.PreRenderConfig;
import com.bytedance.ug.sdk.luckycat.impl.browser.cache.PreRenderManager;
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.BridgeHandler;
import com.bytedance.ug.sdk.luckycat.impl.browser.page.LuckycatBrowserPage;
import com.bytedance.ug.sdk.luckycat.impl.browser.webview.LuckyCatWebviewPool;
import com.bytedance.ug.sdk.luckycat.impl.browser.webview.gecko.GeckoUtils;
import com.bytedance.ug.sdk.luckycat.impl.fission.FissionManager;
import com.bytedance.ug.sdk.luckycat.impl.hisory.LuckyCatHistoryConfig;
import com.bytedance.ug.sdk.luckycat.impl.init.ConfigUpdateManager;
import com.bytedance.ug.sdk.luckycat.impl.meal.MealManager;
import com.bytedance.ug.sdk.luckycat.impl.model.LuckyCatMonitor;
import com.bytedance.ug.sdk.luckycat.impl.model.Monitor;
import com.bytedance.ug.sdk.luckycat.impl.model.Track;
import com.bytedance.ug.sdk.luckycat.impl.network.request.ExecuteGetRequest;
import com.bytedance.ug.sdk.luckycat.impl.network.request.ExecutePostRequest;
import com.bytedance.ug.sdk.luckycat.impl.network.request.GetCurrentRewardRequest;
import com.bytedance.ug.sdk.luckycat.impl.network.request.GetExcitingAdRewardTaskRequest;
import com.bytedance.ug.sdk.luckycat.impl.network.request.GetNoticeInfoRequest;
import com.bytedance.ug.sdk.luckycat.impl.network.request.GetRewardTaskRequest;
import com.bytedance.ug.sdk.luckycat.impl.network.request.GetTaskListRequest;
import com.bytedance.ug.sdk.luckycat.impl.network.request.GetUserInfoRequest;
import com.bytedance.ug.sdk.luckycat.impl.network.thread.ThreadPlus;
import com.bytedance.ug.sdk.luckycat.impl.reddot.RedDotManager;
import com.bytedance.ug.sdk.luckycat.impl.signin.SigninHelper;
import com.bytedance.ug.sdk.luckycat.impl.task.TimerTask;
import com.bytedance.ug.sdk.luckycat.impl.treasure.TreasureManager;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatUtils;
import com.bytedance.ug.sdk.luckycat.impl.utils.SharePrefHelper;
import com.bytedance.ug.sdk.luckycat.impl.view.TaskTabFragment;
import com.bytedance.ug.sdk.luckycat.utils.Logger;
import com.bytedance.ug.sdk.luckycat.utils.UriUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 *
 * 业务层入口
 */
public class LuckyCatManager {
    private static final String TAG = "luckycat";

    /**
     * Set by init and read later by the device-id setup and the pre-render page provider; null
     * until init runs.
     */
    private Application mApplication;
    private Context mContext;
    /**
     * True once init has finished its synchronous setup; onDeviceIdUpdate ignores every call made
     * before then.
     */
    private volatile boolean mIsInit = false;
    /**
     * Set to true exactly once, when the device-id setup runs, and never reset, so every later
     * device-id update is ignored.
     */
    private volatile boolean mIsInitDidData = false;
    /**
     * Held until the device-id setup runs, then invoked once and cleared; a callback set after
     * that point is never invoked by this class.
     */
    private ISdkInitCallback mInitCallback;
    /**
     * Kept in registration order; registering the same listener twice makes it receive each reward
     * twice, and unregistering removes only one entry.
     */
    private List<ITaskRewardListener> mTaskRewardListeners = new ArrayList<>();
    // 当前金币变化监听
    private IRewardChangeListener mRewardChangeListener;
    // cpm值变化监听
    private ICpmCallback mCpmCallback;

    private LuckyCatManager() {
    }

    /**
     * Holder class: the instance is created when getInstance first touches it, and JVM class
     * initialization makes that creation happen once across threads.
     */
    private static class Singleton {
        private static LuckyCatManager sInstance = new LuckyCatManager();
    }

    public static LuckyCatManager getInstance() {
        return LuckyCatManager.Singleton.sInstance;
    }

    /**
     * Only attaches the lifecycle tracker to the application; the tracker's own init runs later,
     * inside the device-id setup.
     */
    public void register(Application application) {
        LifeCycleManager.getInstance().register(application);
    }

    // 初始化
    public void init(final Application application, LuckyCatConfig luckyCatConfig) {
        // Stored before any subsystem starts because the page provider below and the device-id
        // setup read these fields.
        mApplication = application;
        mContext = application.getApplicationContext();
        LuckyCatConfigManager.getInstance().init(application, luckyCatConfig);

        // initData may call onDeviceIdUpdate synchronously while mIsInit is still false, so that
        // call returns early; the per-device setup is attempted again once init finishes below.
        initData();
        GeckoUtils.getInstance().init(application);

        LuckyCatWebviewPool.INSTANCE.preCreate(application);

        BridgeHandler.INSTANCE.initialize();

        AlarmUtils.getInstance().startTimerForRefreshCoin();

        HtmlManager.INSTANCE.preload(LuckyCatConfigManager.getInstance().getTaskTabUrl());

        // 预渲染任务Tab页面（pageType 2）
        ArrayList<Integer> supportPages = new ArrayList<>();
        // Only page type 2 is registered for pre-rendering; the provider below builds a page only
        // for type 2 and returns null for any other type.
        supportPages.add(2);
        PreRenderManager.INSTANCE.init(new PreRenderConfig(supportPages, 1, new IPageProvider() {
            @Nullable
            @Override
            public LuckycatBrowserPage provide(int pageType) {
                Logger.d(TAG, "provide page cache, pageType = " + pageType);
                switch (pageType) {
                    case 2:
                        return new LuckycatBrowserPage(mContext, LuckyCatConfigManager.getInstance().getTaskTabUrl());
                    default:
                        return null;
                }
            }
        }));

        // Set only after every subsystem above is running, so a device-id callback that fires
        // during init is ignored rather than starting the setup early.
        mIsInit = true;
        // Retries the setup with whatever id is known now; if it is still empty this returns, and
        // the ConfigUpdateManager callback registered in initData can supply the id later.
        onDeviceIdUpdate(LuckyCatConfigManager.getInstance().getDeviceId());
    }

    /**
     * Sends the monitor start event and runs the one-time history upgrade, then either uses the
     * stored device id at once or registers to receive the id through ConfigUpdateManager.
     */
    private void initData() {
        LuckyCatMonitor.monitorSdkInit(1);
        // 升级历史数据
        upgradeHistoryDataIfNeed();
        String did = LuckyCatConfigManager.getInstance().getDeviceId();
        // With no stored id, the setup waits for ConfigUpdateManager to report one through this
        // callback.
        if (TextUtils.isEmpty(did)) {
            Logger.d(TAG, "onConfigUpdate from ConfigUpdateManager");
            ConfigUpdateManager.getInstance().init(new ConfigUpdateManager.ICallback() {
                @Override
                public void onConfigUpdate(String did) {
                    onDeviceIdUpdate(did);
                }
            });
        } else {
            Logger.d(TAG, "onConfigUpdate from self");
            onDeviceIdUpdate(did);
        }
    }

    /**
     * Synchronized so the check-and-set of mIsInitDidData is atomic when init and the config
     * callback arrive on different threads. Three guards run in order: not yet initialized,
     * already set up, or empty id. Each returns without changing state, so an empty id leaves the
     * setup free to run on a later call.
     */
    public synchronized void onDeviceIdUpdate(String did) {
        Logger.d("alralin-luckycat", "onDeviceIdUpdate");
        if (!mIsInit) {
            return;
        }
        Logger.d("alralin-luckycat", "onDeviceIdUpdate : has init");
        if (mIsInitDidData) {
            return;
        }
        if (TextUtils.isEmpty(did)) {
            return;
        }
        // The flag is set before the setup steps, so a re-entrant call from one of them on the
        // same thread stops at the guard above.
        mIsInitDidData = true;
        InitSettingManager.getInstance().init();
        LifeCycleManager.getInstance().init(mApplication);
        // The callback fires after the settings and lifecycle init, then is dropped so it is
        // reported only once.
        if (mInitCallback != null) {
            mInitCallback.onSuccess();
            mInitCallback = null;
        }
        // Paired with the monitorSdkInit(1) call at the start of initData; cached monitor events
        // are flushed after it.
        LuckyCatMonitor.monitorSdkInit(0);
        Monitor.flushCacheMonitorEvent();
    }

    // 注册任务结果监听器
    public void registerTaskRewardListener(ITaskRewardListener listener) {
        mTaskRewardListeners.add(listener);
    }

    // 注销任务结果监听器
    public void unregisterTaskRewardListener(ITaskRewardListener listener) {
        mTaskRewardListeners.remove(listener);
    }

    // 注册奖励变化监听器
    public void registerRewardChangeListener(IRewardChangeListener listener) {
        Logger.d(TAG, "registerRewardChangeListener");
        // Replaces any earlier listener, then immediately queries the current reward so the new
        // listener gets a value without waiting for the next change.
        mRewardChangeListener = listener;
        notifyRewardChange(true, null);
    }

    // 注销奖励变化监听器
    public void unregisterTaskRewardListener() {
        // Clears the single reward-change listener set by registerRewardChangeListener; the
        // task-reward listener list is not touched.
        Logger.d(TAG, "unregisterTaskRewardListener");
        mRewardChangeListener = null;
    }

    /**
     * With no listener registered, nothing happens. A null currentRewardData forces a network
     * query even when isNeedQuery is false; otherwise the given data goes straight to the listener
     * on the calling thread.
     */
    public void notifyRewardChange(boolean isNeedQuery, CurrentRewardData currentRewardData) {
        Logger.d(TAG, "notifyRewardChange isNeedQuery: " + isNeedQuery);
        if (mRewardChangeListener != null) {
            if (isNeedQuery || currentRewardData == null) {
                // The listener field is read again when the async result arrives; if it was
                // unregistered in the meantime, the result is dropped.
                queryCurrentReward(new IGetRewardOneTimeCallback() {
                    @Override
                    public void onSuccess(CurrentRewardData data) {
                        // 回调数据
                        IRewardChangeListener listener = mRewardChangeListener;
                        if (listener != null) {
                            listener.notifyRewardChange(data);
                        }
                    }

                    // Failures are dropped, and the listener is not told about them.
                    @Override
                    public void onFailed(int errorCode, String errMsg) {
                    }
                });
            } else {
                mRewardChangeListener.notifyRewardChange(currentRewardData);
            }
        }
    }

    /**
     * Single slot: a new callback replaces the old one, and unlike registerRewardChangeListener no
     * value is replayed on registration.
     */
    public void registerCpmListener(ICpmCallback callback) {
        Logger.d(TAG, "registerCpmListener");
        mCpmCallback = callback;
    }

    public void unregisterCpmListener() {
        Logger.d(TAG, "unregisterCpmListener");
        mCpmCallback = null;
    }

    /**
     * Both CPM notify methods do nothing while no callback is registered, so results arriving then
     * are lost.
     */
    public void notifyCpmChange(int cpm, JSONObject extra) {
        if (mCpmCallback != null) {
            mCpmCallback.onCpmGet(cpm, extra);
        }
    }

    public void notifyCpmChangeError(int errorCode, String errMsg) {
        if (mCpmCallback != null) {
            mCpmCallback.onError(errorCode, errMsg);
        }
    }

    // 获取当前金币数量
    public void queryCurrentReward(IGetRewardOneTimeCallback callback) {
        // Each call submits its own request; calls are not merged here, and each callback receives
        // the result of its own request.
        Logger.d(TAG, "queryCurrentReward");
        ThreadPlus.submitRunnable(new GetCurrentRewardRequest(callback));
    }

    // 获取通知信息
    public void queryNoticeInfo(IGetNoticeInfoCallback callback) {
        Logger.d(TAG, "queryNoticeInfo");
        ThreadPlus.submitRunnable(new GetNoticeInfoRequest(callback));
    }

    // 通知任务完成
    public void notifyTaskReward(TaskReward taskReward) {
        // Delivers synchronously on the caller's thread, in registration order.
        for (ITaskRewardListener listener : mTaskRewardListeners) {
            listener.onTaskReward(taskReward);
        }
    }

    // 同步前后台状态
    public void checkForeground() {
        LifeCycleManager.getInstance().checkForeground();
    }

    // 拿到任务Fragment
    public ITaskTabFragment getTaskTabFragment() {
        // Returns a new fragment on every call; nothing is cached here.
        ITaskTabFragment taskTabFragment = new TaskTabFragment();
        return taskTabFragment;
    }

    // 拿到JS Bridge
    public ILuckyCatJsBridge getJSBridge(Activity activity, WebView webView) {
        return null;
    }

    // 拿到定时任务实例
    public ITimerTask getRedTask(ITimerTaskCallback callback) {
        // Each call creates a separate timer task bound to the given callback.
        return new TimerTask(callback);
    }

    // 是否为后端Schema
    public boolean isLuckyCatSchema(String schema) {
        return UriUtils.isLuckyCatUrl(schema);
    }

    // 跳转后端Schema
    public boolean openSchema(final Context context, String schema) {
        return LuckyCatUtils.openPage(context, schema);
    }

    // 跳转后端Schema
    public boolean openSchema(final Context context, @Nullable SchemaModel model) {
        // A null model opens nothing and returns false; otherwise the model is turned into a
        // schema string and handled like the String overload.
        if (model != null) {
            String schema = model.toSchema();
            return openSchema(context, schema);
        }
        return false;
    }

    /**
     * 查询任务奖励
     * @param taskKey 任务的唯一key
     * @param callback 检查任务结果的回调
     */
    public void checkTaskReward(final String taskKey, final ICheckRewardCallback callback) {
        Logger.d("alralin-luckycat", "checkTaskReward taskKey: " + taskKey);
        // taskKey must not be null, since equals is called on it. Exact keys are tested before the
        // substring test, so any key containing custom_task_excitation, such as
        // custom_task_excitation_1, goes to the video manager; anything else fails with code -1.
        if (taskKey.equals("sign_in")) {
            // 签到任务
            SigninHelper.INSTANCE.checkSigninStatus(new Function2<Boolean, String, Unit>() {
                @Override
                public Unit invoke(Boolean finishStatus, String extraParams) {
                    String schema = "intent://get_reward?task_key=sign_in" + extraParams;
                    // A finished sign-in maps to status 0 and an unfinished one to status 1.
                    int status = finishStatus ? 0 : 1;
                    callback.onSuccess(new CheckRewardResult(taskKey, status, schema, null));
                    return Unit.INSTANCE;
                }
            });
        } else if (taskKey.equals("treasure")) {
            // 开宝箱任务
            TreasureManager.INSTANCE.checkRewardTreasure(taskKey, callback);
        } else if (taskKey.equals("meal")) {
            // 饭点手动领金币
            MealManager.INSTANCE.checkRewardMeal(taskKey, callback);
        } else if (taskKey.contains("custom_task_excitation")) {
            // 看视频任务
            RewardVideoManager.INSTANCE.checkRewardVideo(taskKey, callback);
        } else {
            Logger.e("alralin-luckycat", "checkTaskReward taskKey cannot meet the requirement, please retry");
            callback.onFail(-1, "inva taskKey cannot meet the requirement, please retry");
        }
    }

    /**
     * 去完成任务
     * @param context 上下文
     * @param model 跳转schema
     *              去领奖励TAG：get_reward
     *              去看视频TAG：start_reward_video
     * @param callback 去做任务的回调
     */
    public void goReward(Context context, SchemaModel model, IGoRewardCallback callback) {
        // A null model, or a schema that is neither a page URL nor an intent URL, returns without
        // calling the callback; page schemas are tested first.
        if (model != null) {
            String schema = model.toSchema();
            if (UriUtils.isLuckyCatUrl(schema) || UriUtils.isHttpUrl(schema)) {
                handlePageSchema(context, schema, callback);
            } else if (UriUtils.isIntentUrl(schema)) {
                handleIntentSchema(context, schema, callback);
            }
        }
    }

    private void handlePageSchema(Context context, String schema, IGoRewardCallback callback) {
        // 跳转落地页
        LuckyCatUtils.openPage(context, schema, new IViewExposedListener() {
            @Override
            public void onExpose(@NotNull IExposeView view) {
                callback.onSuccess(null, view);
            }
        });
        // Logged right after the open request, whether or not the page is later exposed.
        Track.log("do_task_api", new Pair("schema", schema));
    }

    private void handleIntentSchema(Context context, String schema, IGoRewardCallback callback) {
        Uri uri = Uri.parse(schema);
        String taskKey = uri.getQueryParameter("task_key");
        switch (uri.getHost()) {
            case "get_reward":
                // 拿奖励
                if (taskKey != null && !taskKey.isEmpty()) {
                    if (taskKey.equals("sign_in")) {
                        // 签到任务
                        SigninHelper.INSTANCE.signinDonePre(context, schema, callback);
                    } else if (taskKey.equals("treasure")) {
                        // 开宝箱任务
                        TreasureManager.INSTANCE.goRewardTreasurePre(context, schema, callback);
                    }
                }
                break;
            case "start_reward_video":
                // 开始看视频
                String ritId = uri.getQueryParameter("rit_id");
                // taskKey and ritId are passed even when absent from the URI, in which case they
                // are null.
                RewardVideoManager.INSTANCE.startRewardVideo(context, taskKey, ritId, callback);
                break;
        }
        // Tracking runs for any non-empty task key, including keys that no branch above acted on.
        if (!TextUtils.isEmpty(taskKey)) {
            Track.log("do_task_api", new Pair("task_name", taskKey));
        }
    }

    public void onAccountRefresh(boolean isLogin) {
        if (isLogin) {
            // Fission data is requested only when isLogin is true, while red dots, when enabled,
            // refresh whatever isLogin is.
            FissionManager.getInstance().requestFission(null, true);
        }
        if (LuckyCatConfigManager.getInstance().isEnableRedDot()) {
            RedDotManager.getInstance().requestRedDot("onAccountRefresh");
        }
    }

    /**
     * One-time migration guarded by a preference flag. The flag is written only after upgrade
     * returns, so if upgrade throws, it is attempted again on the next init.
     */
    private void upgradeHistoryDataIfNeed() {
        boolean hasUpdate = (boolean) SharePrefHelper.getInstance().getPref("key_had_upgrade_history_data",
                false);
        // 本地是否已升级
        if (hasUpdate) {
            return;
        }
        LuckyCatHistoryConfig.getInstance().upgrade();
        SharePrefHelper.getInstance().setPref("key_had_upgrade_history_data", true);
    }

    public void getReward(String taskKey, JSONObject data, IGetRewardCallback callback) {
        ThreadPlus.submitRunnable(new GetRewardTaskRequest(taskKey, data, callback));
    }

    public void getExcitingAdReward(String taskKey, JSONObject data, final boolean showToast, boolean isRewardAgain,
            Map<String, String> urlParams, final IGetRewardCallback callback) {
        // Wraps the caller's callback so that, when showToast is true, a toast appears before the
        // result is forwarded. On success the toast text is read from the response and skipped if
        // none is found; on failure the error message is shown. The caller's callback must not be
        // null.
        IGetRewardCallback callbackWrapper = new IGetRewardCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (showToast) {
                    ToastContent toastContent = LuckyCatUtils.getToastContent(data);
                    Context context = LuckyCatConfigManager.getInstance().getApplication();
                    if (toastContent != null) {
                        LuckyCatConfigManager.getInstance().showLuckyCatToast(context, toastContent);
                    }
                }
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (showToast) {
                    Context context = LuckyCatConfigManager.getInstance().getApplication();
                    LuckyCatConfigManager.getInstance()
                            .showToast(context, errorMsg);
                }
                callback.onFailed(errorCode, errorMsg);
            }
        };
        ThreadPlus.submitRunnable(new GetExcitingAdRewardTaskRequest(taskKey, data, isRewardAgain, urlParams,
                callbackWrapper));
    }

    public void getTaskList(String tabKey, IRequestNetworkCallback callback) {
        ThreadPlus.submitRunnable(new GetTaskListRequest(tabKey, callback));
    }

    public boolean isBoe() {
        return LuckyCatConfigManager.getInstance().isBoe();
    }

    public boolean isInit() {
        // True once init's synchronous work is done; the device-id setup may still be pending
        // while it waits for a non-empty id.
        return mIsInit;
    }

    public void setInitCallback(ISdkInitCallback callback) {
        // Replaces any pending callback, so only the last one set before the device-id setup runs
        // is invoked.
        mInitCallback = callback;
    }

    public void getUserInfo(IGetUserInfoCallback callback) {
        ThreadPlus.submitRunnable(new GetUserInfoRequest(callback));
    }

    public void executeGet(String path, IRequestNetworkCallback callback) {
        ThreadPlus.submitRunnable(new ExecuteGetRequest(path, callback));
    }

    /**
     * The boolean overloads pass the caller's isAppendUrlPrefix choice to the request; the
     * overloads without it leave that to the request class.
     */
    public void executeGet(String url, IRequestNetworkCallback callback, boolean isAppendUrlPrefix) {
        ThreadPlus.submitRunnable(new ExecuteGetRequest(url, callback, isAppendUrlPrefix));
    }

    public void executePost(String path, JSONObject data, IRequestNetworkCallback callback) {
        ThreadPlus.submitRunnable(new ExecutePostRequest(path, data, callback));
    }

    public void executePost(String url, JSONObject data, IRequestNetworkCallback callback, boolean isAppendUrlPrefix) {
        ThreadPlus.submitRunnable(new ExecutePostRequest(url, data, callback, isAppendUrlPrefix));
    }

    public void setFissionEnable(boolean enable) {
        FissionManager.getInstance().setFissionEnable(enable);
    }

    public boolean isInitComplete() {
        // Returns the same flag as isInit.
        return this.mIsInit;
    }
}
