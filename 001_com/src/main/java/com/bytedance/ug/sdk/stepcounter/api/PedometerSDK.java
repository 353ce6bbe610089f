/*
 * Static facade over the PedometerManager singleton. Each method, from init with a context and
 * config through step queries to starting and stopping the monitor, forwards its call unchanged to
 * that one shared instance. All state therefore lives in the manager and not here.
 */
package com.bytedance.ug.sdk.stepcounter.api;

import android.content.Context;

import com.bytedance.ug.sdk.stepcounter.api.model.PedometerConfig;
import com.bytedance.ug.sdk.stepcounter.impl.manager.PedometerManager;

public class PedometerSDK {

    /**
     * 初始化
     */
    public static void init(Context context, PedometerConfig config) {
        PedometerManager.getInstance().init(context, config);
    }

    /**
     * 是否支持获取步数
     */
    public static boolean isSupport() {
        return PedometerManager.getInstance().isSupport();
    }

    /**
     * 是否已经初始化
     */
    public static boolean isInit() {
        return PedometerManager.getInstance().isInit();
    }

    /**
     * 查询当前步数
     */
    public static int getTodaySteps() {
        return PedometerManager.getInstance().getTodaySteps();
    }

    /**
     * 步数监听
     */
    public static void startStepMonitor(IPedometerListener listener) {
        // The listener is handed to the manager, but stopStepMonitor takes no argument, so it
        // stops monitoring without naming a listener.
        PedometerManager.getInstance().startStepMonitor(listener);
    }

    /**停止步数监听
     */
    public static void stopStepMonitor() {
        PedometerManager.getInstance().stopStepMonitor();
    }

    /**
     * 获取今日挂载的步数，对挂载功能无感知
     */
    @Deprecated
    public static int getTodayFakeSteps() {
        return PedometerManager.getInstance().getTodayFakeSteps();
    }

}
