/*
 * Static entry point that host code calls to drive the pendant. init stores the dependencies in
 * PendantViewConfigManager and then sets the init flag. Until that flag is set, each method except
 * isInit returns quietly with null, 0 or false. The forwarding methods also skip the call when
 * FloatPendant yields no service. Otherwise they pass the call to the shared service from
 * FloatPendant.getService, so every caller acts on the same instance.
 */
package com.bytedance.ug.sdk.pandant.view;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ug.product.depend.pendant.view.api.FloatViewClickListener;
import com.bytedance.ug.product.depend.pendant.view.api.IFloatPendantView;
import com.bytedance.ug.sdk.luckycat.utils.Logger;
import com.bytedance.ug.sdk.pandant.view.impl.FloatPendant;
import com.bytedance.ug.sdk.pandant.view.model.PendantViewConfig;

public class PendantViewSDK {

    // 是否初始化
    private static volatile boolean sIsInit = false;
    /**
     * Set only by init, to the application context rather than the caller's context.
     */
    private static Context sContext = null;

    /**
     * Both arguments must be non-null, or the call does nothing. The flag is written last because
     * it is a volatile write: any thread that later reads sIsInit as true also sees the config
     * stored before it. Calling init again replaces the stored dependencies.
     */
    public static void init(Context context, PendantViewConfig viewConfig) {
        if (context == null || viewConfig == null) {
            return;
        }
        PendantViewConfigManager.getInstance().init(context, viewConfig);
        sContext = context.getApplicationContext();
        sIsInit = true;
    }

    /**
     * Reports that a video id started playing; a null or empty id is dropped before it reaches the
     * service. The debug log runs even before init.
     */
    public static void start(String id) {

        Logger.d("lchj_test", "start : " + id);
        if (!sIsInit) {
            return;
        }

        if (TextUtils.isEmpty(id)) {
            return;
        }

        IFloatPendantService pendantService = FloatPendant.getService();
        if (pendantService == null) {
            return;
        }
        pendantService.onStartPlayVideo(id);
    }

    /**
     * 显示tips
     *
     * @param tips     tips内容
     * @param duration 显示时间
     */
    public static void showTips(String tips, long duration) {
        if (!sIsInit) {
            return;
        }

        if (TextUtils.isEmpty(tips)) {
            return;
        }

        IFloatPendantService pendantService = FloatPendant.getService();
        if (pendantService == null) {
            return;
        }

        pendantService.showTips(tips, duration);
    }

    /**
     * Mirror of start with the same guards, ending in onStopPlayVideo rather than
     * onStopPlayVideoWithCheckTag.
     */
    public static void stop(String id) {

        Logger.d("lchj_test", "stop : " + id);
        if (!sIsInit) {
            return;
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }
        IFloatPendantService pendantService = FloatPendant.getService();
        if (pendantService == null) {
            return;
        }
        pendantService.onStopPlayVideo(id);
    }

    public static void updateViewState() {
        if (!sIsInit) {
            return;
        }
        IFloatPendantService pendantService = FloatPendant.getService();
        if (pendantService == null) {
            return;
        }
        pendantService.updateViewState();
    }

    /**
     * Returns 0 both before init and when no service exists, so a caller cannot tell those cases
     * from a real zero duration.
     */
    public static int getVideoNotifyDuration() {
        if (!sIsInit) {
            return 0;
        }
        IFloatPendantService pendantService = FloatPendant.getService();
        if (pendantService == null) {
            return 0;
        }
        return pendantService.getVideoNotifyDuration();
    }

    public static int getArticleNotifyDuration() {
        if (!sIsInit) {
            return 0;
        }
        IFloatPendantService pendantService = FloatPendant.getService();
        if (pendantService == null) {
            return 0;
        }
        return pendantService.getArticleNotifyDuration();
    }

    public static void setFloatViewClick(FloatViewClickListener listener) {
        if (!sIsInit) {
            return;
        }

        Logger.d("lchj_test", "setFloatViewClick1");

        IFloatPendantService pendantService = FloatPendant.getService();
        if (pendantService == null) {
            return;
        }

        Logger.d("lchj_test", "setFloatViewClick2");

        pendantService.setFloatViewClick(listener);
    }

    public static boolean isInit() {
        return sIsInit;
    }

    /**
     * Has no service-null check. After init, from becomes the fixed page that the new view's
     * PageProvider reports.
     */
    public static IFloatPendantView createPendantView(Context context, String from) {
        if (!sIsInit) {
            return null;
        }
        return FloatPendant.createNew(context, from);
    }

    public static boolean isTaskDone() {
        if (!sIsInit) {
            return false;
        }
        IFloatPendantService pendantService = FloatPendant.getService();
        if (pendantService == null) {
            return false;
        }
        return pendantService.isTaskDone();
    }
}
