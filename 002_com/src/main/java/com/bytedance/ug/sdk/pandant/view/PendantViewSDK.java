/*
 * Static entry point that host code calls to set up the pendant feature and to drive it from
 * playback and UI events. init configures the shared PendantViewConfigManager, may raise logging,
 * and records the application context and an initialized flag. Each later method first checks that
 * flag and returns a default (nothing, 0, false or null) until init has succeeded. All calls
 * except createPendantView then look up the service from PendantServiceManager and forward to it,
 * again returning the default when no service is available.
 */
package com.bytedance.ug.sdk.pandant.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ug.product.depend.pendant.view.api.FloatViewClickListener;
import com.bytedance.ug.product.depend.pendant.view.api.IFloatPendantService;
import com.bytedance.ug.product.depend.pendant.view.api.IFloatPendantView;
import com.bytedance.ug.sdk.pandant.view.model.PendantViewConfig;
import com.tt.ug.le.luckycat.game.Logger;
import com.tt.ug.le.luckycat.game.PendantServiceManager;

public class PendantViewSDK {

    /**
     * Volatile so that a thread other than the one that ran init sees the flag set. It is written
     * last in init, so a reader that sees true also sees the config manager and sContext already
     * set.
     */
    private static volatile boolean sIsInit = false;
    private static Context sContext = null;

    /**
     * 同步初始化
     * 如果需要更新参数,可以重复调用init
     */
    public static void init(Context context, PendantViewConfig config) {
        // A null argument leaves any earlier initialization untouched, so a repeat call with bad
        // input is ignored rather than resetting the SDK.
        if (context == null || config == null) {
            return;
        }
        PendantViewConfigManager.getInstance().init(context, config);

        // isDebug
        if (config.isDebug()) {
            // Logging is only ever raised here; a later init with debug off does not lower it
            // again.
            Logger.setLogLevel(3);
        }
        sContext = context.getApplicationContext();
        sIsInit = true;
    }


    /**
     * PendantViewSDK是否已经初始化
     *
     * @return 是否初始化的boolean值
     */
    public static boolean isInit() {
        return sIsInit;
    }


    /**
     * 开始播放
     */
    public static void start(String videoId) {
        Log.d("pendant_test", "start : " + videoId);
        if (!sIsInit) {
            return;
        }
        // TextUtils.isEmpty also catches null, so neither start nor stop forwards a null or empty
        // id to the service.
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        IFloatPendantService service = PendantServiceManager.getService();
        if (service == null) {
            return;
        }
        service.onStartPlayVideo(videoId);
    }

    public static void stop(String videoId) {
        Log.d("pendant_test", "stop : " + videoId);
        if (!sIsInit) {
            return;
        }
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        IFloatPendantService service = PendantServiceManager.getService();
        if (service == null) {
            return;
        }
        service.onStopPlayVideo(videoId);
    }

    /**
     * 展示提示
     */
    public static void showTips(String tip, long duration) {
        if (!sIsInit) {
            return;
        }
        // An empty or null tip is dropped before the service lookup, so duration is never checked
        // for such calls.
        if (TextUtils.isEmpty(tip)) {
            return;
        }
        IFloatPendantService service = PendantServiceManager.getService();
        if (service == null) {
            return;
        }
        service.showTips(tip, duration);

    }

    /**
     * 刷新view的状态
     */
    public static void updateViewState() {
        if (!sIsInit) {
            return;
        }
        IFloatPendantService service = PendantServiceManager.getService();
        if (service == null) {
            return;
        }
        service.updateViewState();
    }


    /**
     * 获取视频倒计时时长
     */
    public static int getVideoNotifyDuration() {
        if (!sIsInit) {
            return 0;
        }
        IFloatPendantService service = PendantServiceManager.getService();
        if (service == null) {
            return 0;
        }
        return service.getVideoNotifyDuration();
    }

    /**
     * 获取文章倒计时时长
     */
    public static int getArticleNotifyDuration() {
        if (!sIsInit) {
            return 0;
        }
        IFloatPendantService service = PendantServiceManager.getService();
        if (service == null) {
            return 0;
        }
        return service.getArticleNotifyDuration();
    }


    /**
     * 设置float view的点击事件
     */
    public static void setFloatViewClick(FloatViewClickListener floatViewClickListener) {
        if (!sIsInit) {
            return;
        }
        Log.d("pendant_test", "setFloatViewClick1");
        IFloatPendantService service = PendantServiceManager.getService();
        if (service == null) {
            return;
        }
        Log.d("pendant_test", "setFloatViewClick2");
        service.setFloatViewClick(floatViewClickListener);
    }


    /**
     * 创建挂件view
     */
    public static IFloatPendantView createPendantView(String taskName) {
        if (!sIsInit) {
            return null;
        }
        // Passes the stored application context, so the view is built with that context rather
        // than an Activity; the call skips the service lookup the other methods make.
        return PendantServiceManager.createPendantView(sContext, taskName);
    }

    /**
     * 判断task是否完成
     */
    public static boolean isTaskDone() {
        if (!sIsInit) {
            return false;
        }
        IFloatPendantService service = PendantServiceManager.getService();
        if (service == null) {
            return false;
        }
        return service.isTaskDone();
    }


}
