/*
 * Tracks three initialization tasks, system pedometer, brand pedometer and main process, and each
 * is reported by name through onInitTaskFinish. Once all three flags are true, the stored SDK
 * callback fires. onSDKHasInit and onPermissionDenied fire it straight away, whatever the flags
 * say. The callback is cleared after it runs, so later triggers do nothing until a new one is set.
 */
package com.bytedance.ug.sdk.stepcounter.impl.manager;

import android.text.TextUtils;

import com.bytedance.ug.sdk.stepcounter.api.callback.InitCallback;
import com.bytedance.ug.sdk.stepcounter.impl.utils.ALog;

public class InitStateManager {

    public static final String TAG = "InitStateManager";

    //所有类型的task
    public static final String SYSTEM_PEDOMETER = "system_pedometer";
    public static final String BRAND_PEDOMETER = "brand_pedometer";
    public static final String MAIN_PROCESS = "main_process";

    private InitStateManager() {

    }

    private static final InitStateManager INSTANCE = new InitStateManager();

    public static InitStateManager getInstance() {
        return INSTANCE;
    }

    //系统传感器初始化
    private volatile boolean systemPedometerInit;
    //品牌传感器初始化
    private volatile boolean brandPedometerInit;
    //主进程初始化，获取今天总步数累加到本地的今日数据中
    private volatile boolean mainProcessInit;

    private InitCallback sdkInitCallback;


    public void setSDKInitCallback(InitCallback initCallback) {
        sdkInitCallback = initCallback;
    }

    /**
     * A null, empty or unrecognised type sets no flag. Reporting the same task twice does no harm,
     * because flags only ever go from false to true.
     */
    public void onInitTaskFinish(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }

        switch (type) {
            case SYSTEM_PEDOMETER:
                systemPedometerInit = true;
                break;
            case BRAND_PEDOMETER:
                brandPedometerInit = true;
                break;
            case MAIN_PROCESS:
                mainProcessInit = true;
                break;
        }
        ALog.i(TAG,"onInitTaskFinish: "+type);

        if (allInitTaskFinish()) {
            notifyInitFinish();
        }
    }

    private boolean allInitTaskFinish() {
        boolean ret = systemPedometerInit && brandPedometerInit && mainProcessInit;
        ALog.i(TAG,"allInitTaskFinish: "+ret);
        return ret;
    }

    /**
     * Reflects only the three task flags, so it can stay false even after a permission-denied
     * notification has fired the callback.
     */
    public boolean isInit() {
        return allInitTaskFinish();
    }

    public void onSDKHasInit() {
        ALog.i(TAG,"onSDKHasInit");
        notifyInitFinish();
    }

    public void onPermissionDenied(){
        ALog.i(TAG,"onPermissionDenied");
        notifyInitFinish();
    }

    /**
     * Because the field is cleared, a second finish notification, for example after
     * onPermissionDenied, finds no callback and only logs.
     */
    private void notifyInitFinish() {
        ALog.i(TAG,"notifyInitFinish");
        if (sdkInitCallback != null) {
            sdkInitCallback.onFinish();
            sdkInitCallback = null;
            ALog.i(TAG,"notifyInitFinish success");
        }
    }

}
