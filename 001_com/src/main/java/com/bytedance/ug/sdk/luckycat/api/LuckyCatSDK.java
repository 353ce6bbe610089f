/*
 * Static entry point for the LuckyCat SDK: nearly every method forwards straight to a singleton
 * manager, mostly LuckyCatManager, with account, account-binding, security, red-dot and settings
 * managers handling the rest. The only state held here is the application context captured in init
 * and returned by getContext, plus the public version fields. Results, callbacks and threading are
 * those of the target managers, and this class adds no checks of its own before forwarding.
 */
package com.bytedance.ug.sdk.luckycat.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.webkit.WebView;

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
import com.bytedance.ug.sdk.luckycat.api.callback.ISecCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.ITaskRewardListener;
import com.bytedance.ug.sdk.luckycat.api.callback.ITimerTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.config.LuckyCatConfig;
import com.bytedance.ug.sdk.luckycat.api.model.SchemaModel;
import com.bytedance.ug.sdk.luckycat.api.task.ITimerTask;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;
import com.bytedance.ug.sdk.luckycat.impl.account.AccountBindingManager;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatAccountManager;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatManager;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatSecManager;
import com.bytedance.ug.sdk.luckycat.impl.reddot.RedDotManager;
import com.bytedance.ug.sdk.luckycat.impl.settings.LuckyCatSettingsManager;

import org.json.JSONObject;

/**
 * 使用前须调用{@link #register(Application)} 和{@link #init(Application, LuckyCatConfig)} 两个方法
 */
public class LuckyCatSDK {
    /**
     * LuckyCatTob SDK的版本
     */
    public static String VERSION_NAME = "1.0.9.2";

    /**
     * Luckycat核心版本
     */
    public static String VERSION_NAME_SHORT = "1.0.9";

    /**
     * LuckyCatTob SDK的版本号
     */
    public static int VERSION_CODE = 1092;

    /**
     * Holds the application context rather than an Activity, so the static field ties it only to
     * the process lifetime; the annotation silences the lint warning about static contexts. Only
     * init writes it.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context sContext;

    /**
     * 注册LuckyCat SDK
     */
    public static void register(Application application) {
        LuckyCatManager.getInstance().register(application);
    }

    /**
     * 在Application的内调用，用作初始化对应的SDK
     */
    public static void init(Application application, LuckyCatConfig luckyCatConfig) {
        // The context is stored before delegating, so getContext returns it even if
        // LuckyCatManager.init fails afterwards; a null application throws here before anything is
        // forwarded.
        sContext = application.getApplicationContext();
        LuckyCatManager.getInstance().init(application, luckyCatConfig);
    }

    /**
     * 当集成了方身份的时候，在拿到did后，需要调用此方法
     */
    public static void onDeviceIdUpdate(String did) {
        // Forwards the new device id to LuckyCatManager only; nothing is cached here.
        LuckyCatManager.getInstance().onDeviceIdUpdate(did);
    }
    /**
     * 检查前后台变化，使用方如果能确保Application内Activity只有同进程的内容，可以不用调用
     */
    public static void checkForeground(){
        LuckyCatManager.getInstance().checkForeground();
    }
    /**
     * 返回任务中心ITaskTabFragment实例
     */
    public static ITaskTabFragment getTaskTabFragment() {
        return LuckyCatManager.getInstance().getTaskTabFragment();
    }

    /**
     * 返回小程序JSBridge接口实例，业务方可在js-bridge-event事件中调用具体方法
     *
     * @param activity 当前页面的activity
     * @param webView  小程序中的 webview
     */
    public static ILuckyCatJsBridge getJSBridge(Activity activity, WebView webView) {
        return LuckyCatManager.getInstance().getJSBridge(activity, webView);
    }

    /**
     * 返回红包雨定时任务实例，业务方调用ITimerTask相关接口进行红包雨的查询及管控
     */
    public static ITimerTask getTimerTask(ITimerTaskCallback callback) {
        // Maps to LuckyCatManager.getRedTask, passing the callback through and returning whatever
        // ITimerTask the manager creates.
        return LuckyCatManager.getInstance().getRedTask(callback);
    }

    /**
     * Both openSchema overloads return the manager's result for a raw schema string or a prebuilt
     * SchemaModel, without parsing anything here.
     */
    public static boolean openSchema(Context context, String schema) {
        return LuckyCatManager.getInstance().openSchema(context, schema);
    }

    public static boolean openSchema(Context context, SchemaModel schemaModel) {
        return LuckyCatManager.getInstance().openSchema(context, schemaModel);
    }

    public static boolean isLuckyCatSchema(String schema) {
        return LuckyCatManager.getInstance().isLuckyCatSchema(schema);
    }

    public static void onAccountRefresh(boolean isLogin) {
        // A login change goes to LuckyCatManager first and then to AccountBindingManager, both
        // with the same flag.
        LuckyCatManager.getInstance().onAccountRefresh(isLogin);
        AccountBindingManager.INSTANCE.onAccountRefresh(isLogin);
    }

    public static void onAccountRefreshIsNewUser(boolean isNewUser) {
        // Unlike onAccountRefresh, this only records the new-user flag in LuckyCatAccountManager
        // and does not notify LuckyCatManager.
        LuckyCatAccountManager.getInstance().setIsNewUser(isNewUser);
    }

    /**
     * 暴露获取完成后的回调
     *
     * @param taskKey  根据网络返回获取的Key
     * @param data     任务自定义信息
     * @param callback 回调事件
     */
    public static void getReward(String taskKey, JSONObject data, IGetRewardCallback callback) {
        LuckyCatManager.getInstance().getReward(taskKey, data, callback);
    }

    /**
     * Get the lucky cat task list
     *
     * @param pageType page type
     * @param callback result callback
     */
    public static void getTaskList(String pageType, IRequestNetworkCallback callback) {
        LuckyCatManager.getInstance().getTaskList(pageType, callback);
    }

    /**
     * get lucky cat user info
     *
     * @param callback get user info callback
     */
    public static void getUserInfo(IGetUserInfoCallback callback) {
        LuckyCatManager.getInstance().getUserInfo(callback);
    }

    /**
     * 网络请求Get
     * 这里使用path进行请求
     */
    public static void executeGet(String path, IRequestNetworkCallback callback) {
        // The path and URL variants call different overloads of the same manager methods. The path
        // versions use the two-argument form of executeGet and the three-argument form of
        // executePost. The ByUrl versions add false as one extra argument, and its handling lives
        // in LuckyCatManager.
        LuckyCatManager.getInstance().executeGet(path, callback);
    }

    /**
     * 网络请求Get
     * 这里使用完整的url进行请求
     */
    public static void executeGetByUrl(String url, IRequestNetworkCallback callback) {
        LuckyCatManager.getInstance().executeGet(url, callback, false);
    }

    /**
     * 网络请求Post
     * 这里使用path进行请求
     */
    public static void executePost(String path, JSONObject jsonObject, IRequestNetworkCallback callback) {
        LuckyCatManager.getInstance().executePost(path, jsonObject, callback);
    }

    /**
     * 网络请求Post
     * 这里使用完整的url进行请求
     */
    public static void executePostByUrl(String url, JSONObject jsonObject, IRequestNetworkCallback callback) {
        LuckyCatManager.getInstance().executePost(url, jsonObject, callback, false);
    }

    /**
     * 设置fission开关
     */
    public static void setFissionEnable(boolean enable) {
        LuckyCatManager.getInstance().setFissionEnable(enable);
    }

    public static void registerTaskRewardListener(ITaskRewardListener listener) {
        LuckyCatManager.getInstance().registerTaskRewardListener(listener);
    }

    public static void unregisterTaskRewardListener(ITaskRewardListener listener) {
        LuckyCatManager.getInstance().unregisterTaskRewardListener(listener);
    }

    public static void registerRewardQueryListener(IRewardChangeListener callback) {
        // The public name differs from the manager's: query listeners are registered as reward
        // change listeners.
        LuckyCatManager.getInstance().registerRewardChangeListener(callback);
    }

    public static void unregisterRewardQueryListener() {
        // Takes no listener and calls the no-argument unregisterTaskRewardListener. That is a
        // separate overload from the one-argument form used by unregisterTaskRewardListener above.
        LuckyCatManager.getInstance().unregisterTaskRewardListener();
    }

    /**
     * query current reward
     *
     * @param callback query result info and callback when not grant or processing
     */
    public static void queryCurrentReward(IGetRewardOneTimeCallback callback) {
        LuckyCatManager.getInstance().queryCurrentReward(callback);
    }

    public static void queryNoticeInfo(IGetNoticeInfoCallback callback) {
        LuckyCatManager.getInstance().queryNoticeInfo(callback);
    }

    public static void registerCpmListener(ICpmCallback callback) {
        // Unregistering takes no argument, so which listeners it removes is decided inside
        // LuckyCatManager.
        LuckyCatManager.getInstance().registerCpmListener(callback);
    }

    public static void unregisterCpmListener() {
        LuckyCatManager.getInstance().unregisterCpmListener();
    }

    public static JSONObject getRedDotData() {
        // Returns the red-dot JSON exactly as RedDotManager holds it; startRedDot is a separate
        // call on the same singleton.
        return RedDotManager.getInstance().getData();
    }

    public static void startRedDot() {
        RedDotManager.getInstance().startRedDot();
    }

    public static Context getContext() {
        // Null until init has run; register alone does not set it.
        return sContext;
    }

    public static void checkTaskReward(String taskKey, ICheckRewardCallback callback) {
        // checkTaskReward and goReward pass their arguments unchanged to LuckyCatManager.
        LuckyCatManager.getInstance().checkTaskReward(taskKey, callback);
    }

    /**
     * 单任务请求接口
     */
    public static void goReward(Context context, SchemaModel schemaModel, IGoRewardCallback callback) {
        LuckyCatManager.getInstance().goReward(context, schemaModel, callback);
    }

    /**
     * 设置sec安全相关监听
     * @param secCallback 安全相关方法封装
     */
    public static void registerSecManager(ISecCallback secCallback){
        // Hands the security callback to the LuckyCatSecManager INSTANCE singleton; repeated calls
        // simply forward again, with no check here.
        LuckyCatSecManager.INSTANCE.registerSecManager(secCallback);
    }

    /**
     * 获取设备信息获取轮训状态
     * @return 是否开启轮训
     */
    public static boolean getDevicePolling(){
        // Reads the polling flag from LuckyCatSettingsManager on each call rather than caching it
        // here.
        return LuckyCatSettingsManager.INSTANCE.getIsGetDeviceInfoPolling();
    }
}
