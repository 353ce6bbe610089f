/*
 * Counts today's steps from the running total reported through StepSensorManager by subtracting a
 * per-day base stored with SharePrefHelper. The sensor listener set in init, getTodaySteps and
 * each total pushed during monitoring all pass through todaySteps, so they share one base. init
 * must run first, since todaySteps returns 0 while the context is unset.
 */
package com.bytedance.ug.sdk.stepcounter.impl.manager;

import android.content.Context;

import com.bytedance.ug.sdk.luckycat.impl.utils.SharePrefHelper;
import com.bytedance.ug.sdk.stepcounter.api.IPedometerListener;
import com.bytedance.ug.sdk.stepcounter.impl.callback.IStepSensorListener;
import com.bytedance.ug.sdk.stepcounter.impl.callback.ISystemPedometerListener;
import com.bytedance.ug.sdk.stepcounter.impl.utils.DateUtils;
import com.bytedance.ug.sdk.stepcounter.impl.utils.FakeStep;

/**
 * Today's steps from the step counter sensor: the sensor's total less the total at today's first
 * reading.
 */
public class SystemPedometer implements IPedometer {

    private static final String KEY_STEP_BASE = "key_step_base_";
    private static final SystemPedometer sInstance = new SystemPedometer();
    private Context mContext;

    public static IPedometer getInstance() {
        return sInstance;
    }

    @Override
    public void init(Context context) {
        mContext = context.getApplicationContext();
        StepSensorManager.getInstance().init(mContext, new IStepSensorListener() {
            @Override
            public void startWorking(int step) {
                todaySteps(step);
            }
        });
        // Marks this pedometer's init task finished as soon as the listener is set, without
        // waiting for a first reading.
        InitStateManager.getInstance().onInitTaskFinish(InitStateManager.SYSTEM_PEDOMETER);
    }

    @Override
    public boolean isSupport() {
        return StepSensorManager.getInstance().isSupport();
    }

    @Override
    public int getTodaySteps() {
        return todaySteps(StepSensorManager.getInstance().getTotalWalkStep());
    }

    @Override
    public void startStepMonitor(final IPedometerListener listener) {
        StepSensorManager.getInstance().setPedometerListener(new ISystemPedometerListener() {
            @Override
            public void updateTotalStep(int step) {
                // Each pushed total is converted to today's count before it reaches the caller's
                // listener.
                listener.getTodaySteps(todaySteps(step));
            }
        });
    }

    @Override
    public void stopStepMonitor() {
        StepSensorManager.getInstance().setPedometerListener(null);
    }

    @Override
    public int getTodayFakeSteps() {
        return FakeStep.getFakeStep(System.currentTimeMillis());
    }

    private int todaySteps(int total) {
        // A total of zero or less gives 0 and leaves the stored base untouched.
        if (mContext == null || total <= 0) {
            return 0;
        }
        // The key carries the current date formatted with DateUtils.PATTERN_YEAR, so each new key
        // starts with no base and its first reading becomes the base.
        String key = KEY_STEP_BASE + DateUtils.timestampToDate(System.currentTimeMillis(), DateUtils.PATTERN_YEAR);
        int base = SharePrefHelper.getInstance(mContext).getPref(key, -1);
        // a sensor total below the base means the device restarted and the counter began again
        if (base < 0 || base > total) {
            // For example, with no base a total of 5000 stores 5000 and returns 0, and a later
            // 5300 returns 300. If the total then falls to 120, below the base, the base becomes 0
            // and all 120 count for today.
            base = base > total ? 0 : total;
            SharePrefHelper.getInstance(mContext).setPref(key, base);
        }
        return total - base;
    }
}
