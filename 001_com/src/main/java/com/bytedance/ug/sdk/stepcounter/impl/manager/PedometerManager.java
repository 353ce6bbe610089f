/*
 * Chooses which step source the app reads and routes every step query to it. init registers the
 * caller's init callback and loads the configuration. It stops early if the activity-recognition
 * permission is both missing and required. Otherwise it initializes the system pedometer, plus the
 * brand pedometer when the device brand is "xiaomi", and then initRealPedometer picks which of the
 * two answers queries. Until InitStateManager reports init, every public query does nothing or
 * returns false or -1. Monitoring always listens through the system pedometer, but reports the
 * chosen pedometer's count.
 */
package com.bytedance.ug.sdk.stepcounter.impl.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.bytedance.ug.sdk.stepcounter.api.IPedometerListener;
import com.bytedance.ug.sdk.stepcounter.api.model.PedometerConfig;
import com.bytedance.ug.sdk.stepcounter.impl.model.PedometerEvent;
import com.bytedance.ug.sdk.stepcounter.impl.utils.ALog;
import com.bytedance.ug.sdk.stepcounter.impl.utils.DateUtils;
import com.bytedance.ug.sdk.luckycat.utils.Logger;
import com.bytedance.ug.sdk.luckycat.impl.utils.SharePrefHelper;

public class PedometerManager {
    private static final String TAG = "PedometerManager";

    /**
     * Answers isSupport, getTodaySteps and getTodayFakeSteps. It is assigned only in
     * initRealPedometer, so it stays null if init returned at the permission check.
     */
    private IPedometer mRealPedometer;
    private IPedometer mBrandPedometer;
    private IPedometer mSystemPedometer;

    private Context mContext;

    private PedometerManager() {

    }

    private static class Singleton {
        private static final PedometerManager sInstance = new PedometerManager();
    }

    public static PedometerManager getInstance() {
        return PedometerManager.Singleton.sInstance;
    }

    public void init(final Context context, PedometerConfig config) {
        // The callback is set before the repeat-init check, so a second init call still delivers
        // onSDKHasInit to the newly passed callback.
        InitStateManager.getInstance()
                .setSDKInitCallback(config == null ? null : config.getInitCallback());
        if (InitStateManager.getInstance().isInit()) {
            // SDK重复初始化
            InitStateManager.getInstance().onSDKHasInit();
            return;
        }
        // Only the application context is kept, because the singleton outlives any Activity that
        // might be passed in.
        mContext = context.getApplicationContext();
        PedometerConfigManager.getInstance().init(context, config);

        // targetSdkVersion >= 29 需要检测权限
        if (!hasActivityRecognitionPermission(context) && needRequestPermission(context)) {
            InitStateManager.getInstance().onPermissionDenied();
            return;
        }

        mSystemPedometer = SystemPedometer.getInstance();
        mSystemPedometer.init(context);

        mBrandPedometer = getBrandPedometer();
        if (mBrandPedometer != null) {
            mBrandPedometer.init(context);
        } else {
            // With no brand pedometer to initialize, its init task is marked finished here so that
            // task is not left open.
            InitStateManager.getInstance().onInitTaskFinish("brand_pedometer");
        }
        initRealPedometer();
        // main 任务的标记最后执行，代表完成了所有的初始化
        InitStateManager.getInstance().onInitTaskFinish("main_process");
        PedometerEvent.sendInitEvent();
        ALog.i(TAG, "init");
    }

    public boolean isInit() {
        return InitStateManager.getInstance().isInit();
    }

    /**
     * 选择实际使用的计步器：小米计步器可用且步数合理时使用小米计步器，否则使用系统计步器
     */
    private void initRealPedometer() {
        // The system pedometer is the default, and it is kept on every early return below.
        mRealPedometer = mSystemPedometer;
        if (mBrandPedometer == null) {
            return;
        }
        if (!PedometerConfigManager.getInstance().isXiaomiSupport()) {
            return;
        }
        // Traced values: 5000 steps selects the brand pedometer; 0 with permission keeps the
        // system one; 0 without permission selects the brand one; 150000 or -1 keeps the system
        // one.
        if (mBrandPedometer instanceof XiaomiPedometer) {
            // 当天
            int step = mBrandPedometer.getTodaySteps();
            // 非法值
            if (step < 0) {
                return;
            }
            // 0值需要判断是否有权限，
            // 在有权限的情况下得到0步，使用系统计步器的值
            // 在没有权限的情况下得到0步，使用小米计步器的值
            if (step == 0) {
                if (hasActivityRecognitionPermission(mContext)) {
                    return;
                }
            }
            if (step < 100000) {
                mRealPedometer = mBrandPedometer;
            }
        }
    }

    /**
     * Compares today's server-time date, as yyyy-MM-dd and ignoring case, with the stored
     * unsupported date. A missing stored value gives "", which never equals a formatted date, so
     * the result is false.
     */
    private boolean isUnSupportDay() {
        String strSupport = SharePrefHelper.getInstance(mContext).getPref("key_xiaomi_unsupport_date", "");
        String strDate = DateUtils.timestampToDate(CurrentTimeTool.getInstance().getServerTime(), "yyyy-MM-dd");
        return strDate.equalsIgnoreCase(strSupport);
    }

    /**
     * 对外提供的方法
     * 用于判断是否支持计步器
     */
    public boolean isSupport() {

        if (!InitStateManager.getInstance().isInit()) {
            // 任务未结束
            PedometerEvent.sendPedometerSupportEvent(false, "not_init");
            ALog.i(TAG, "is support: false, not init");
            return false;
        }
        boolean isSupport;
        if (mRealPedometer == null) {
            isSupport = false;
            PedometerEvent.sendPedometerSupportEvent(isSupport, "real_pedometer_null");
            ALog.i(TAG, "is support: false, real_pedometer_null");
        } else {
            // If the chosen pedometer says no, the persisted flag is the fallback.
            // StepSensorManager sets that flag to true after a successful sensor registration.
            isSupport = mRealPedometer.isSupport();
            if (!isSupport) {
                isSupport = (boolean) SharePrefHelper.getInstance(mContext).getPref("key_sensor_is_support", false);
            }
        }
        return isSupport;
    }

    /**
     * 对外提供的方法
     * 用于获取当天已经走的步数
     */
    public int getTodaySteps() {
        if (!InitStateManager.getInstance().isInit()) {
            return -1;
        }

        if (mRealPedometer == null) {
            return -1;
        }
        return mRealPedometer.getTodaySteps();
    }

    /**
     * 对外提供的方法
     * 用于开始监听系统计步
     */
    public void startStepMonitor(final IPedometerListener listener) {
        if (!InitStateManager.getInstance().isInit()) {
            return;
        }
        if (listener == null) {
            return;
        }
        if (mSystemPedometer != null) {
            // The wrapper receives the system sensor's count.
            mSystemPedometer.startStepMonitor(new IPedometerListener() {
                @Override
                public void getTodaySteps(int currentSteps) {
                    int realSteps = currentSteps;
                    // When the brand pedometer was chosen, each system update is replaced by a
                    // fresh brand reading. Brand counts therefore arrive at the system sensor's
                    // pace.
                    if (!(mRealPedometer instanceof SystemPedometer)) {
                        realSteps = mRealPedometer.getTodaySteps();
                    }

                    listener.getTodaySteps(realSteps);
                    Logger.d("pedometer", "current :" + realSteps);
                    ALog.i("pedometer", "current :" + realSteps);
                }
            });
        }
        // The event is sent even when no system pedometer exists and no listener was registered.
        PedometerEvent.sendStartMonitorEvent();
        ALog.i(TAG, "start_monitor_event");
    }

    /**
     * 对外提供的方法
     * 用于停止监听计步
     */
    public void stopStepMonitor() {
        if (!InitStateManager.getInstance().isInit()) {
            return;
        }
        if (mSystemPedometer != null) {
            mSystemPedometer.stopStepMonitor();
        }
        PedometerEvent.sendStopMonitorEvent();
        ALog.i(TAG, "stop_monitor_event");
    }

    public int getTodayFakeSteps() {
        if (!InitStateManager.getInstance().isInit()) {
            return -1;
        }
        if (mRealPedometer == null) {
            return -1;
        }
        return mRealPedometer.getTodayFakeSteps();
    }

    private IPedometer getBrandPedometer() {
        // The brand is lowercased before matching, so "Xiaomi" and "XIAOMI" both select the brand
        // pedometer. Any other brand gets null.
        String brand = Build.BRAND;
        brand = brand.toLowerCase();
        switch (brand) {
            case "xiaomi":
                return XiaomiPedometer.getInstance();

            default:
                return null;
        }
    }

    /**
     * 判断是否有活动识别权限
     */
    private boolean hasActivityRecognitionPermission(Context context) {
        if (context == null) {
            return false;
        }
        // This checks the device's API level. needRequestPermission checks the app's
        // targetSdkVersion. Init is blocked only when both are at least 29 and the permission is
        // not granted, unless the device is a supported xiaomi.
        if (Build.VERSION.SDK_INT >= PedometerManager.NEED_STEP_PERMISSION_TARGET_VERSION) {
            boolean hasPermission =
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION)
                            == PackageManager.PERMISSION_GRANTED;
            return hasPermission;
        } else {
            // Below API 29 no runtime grant exists, so the permission counts as held.
            return true;
        }
    }

    /**
     * 判断是否需要请求权限
     * 小米系统且能够支持，就不需要
     */
    private boolean needRequestPermission(Context context) {
        if (context == null) {
            return false;
        }
        // Without application info, the code assumes no permission is needed, and init continues.
        if (context.getApplicationInfo() == null) {
            return false;
        }
        String brand = Build.BRAND;
        if (brand.toLowerCase().equals("xiaomi")) {
            boolean isSupport = PedometerConfigManager.getInstance().isXiaomiSupport();
            if (isSupport) {
                return false;
            }
        }
        return context.getApplicationInfo().targetSdkVersion >= NEED_STEP_PERMISSION_TARGET_VERSION;
    }

    // 权限的要求最低版本
    public final static int NEED_STEP_PERMISSION_TARGET_VERSION = 29;
}
