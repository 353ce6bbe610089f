/*
 * Wraps the hardware step-counter sensor. init registers a listener at the fastest rate. The
 * listener filters each reading, stores the cumulative count in mTotalWalkStep and pushes it to
 * the system pedometer listener. The first accepted reading also calls startWorking on the
 * IStepSensorListener once. Support is persisted under "key_sensor_is_support": after one
 * successful registration it stays true on later launches, even if a later init fails.
 * PedometerManager reads the same key as its fallback.
 */
package com.bytedance.ug.sdk.stepcounter.impl.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import com.bytedance.ug.sdk.stepcounter.impl.callback.IStepSensorListener;
import com.bytedance.ug.sdk.stepcounter.impl.callback.ISystemPedometerListener;
import com.bytedance.ug.sdk.stepcounter.impl.model.PedometerEvent;
import com.bytedance.ug.sdk.stepcounter.impl.utils.ALog;
import com.bytedance.ug.sdk.luckycat.utils.Logger;
import com.bytedance.ug.sdk.luckycat.impl.utils.SharePrefHelper;

public class StepSensorManager {

    private static final String TAG = "StepSensorManager";

    private SensorManager mSensorManager;
    private Sensor mStepCountSensor;
    //是否可用
    private boolean mIsSupport = false;
    private boolean mIsWork = false;

    /**
     * Readings outside 0..20,000,000 are dropped as invalid.
     */
    private static final int SYS_STEP_MAX = 20000000;
    /**
     * Declared volatile so a value written by the sensor callback is visible to getTotalWalkStep
     * callers on other threads. It stays 0 until the first accepted reading.
     */
    private volatile int mTotalWalkStep = 0;
    private volatile boolean mIsSensorWorking = false;

    private ISystemPedometerListener mListener = null;
    private IStepSensorListener mStepSensorListener;

    /**
     * Holds "success" unless init recorded a failure cause. It is reported alongside every
     * isSupport call.
     */
    private String mWorkReason = "success";

    private StepSensorManager() {

    }

    private static class Singleton {
        private static StepSensorManager sInstance = new StepSensorManager();
    }

    public static StepSensorManager getInstance() {
        return StepSensorManager.Singleton.sInstance;
    }


    public void init(final Context context, IStepSensorListener stepSensorListener) {
        Logger.d("LuckyCatPedometerSystemPedometer", "sensor_init_start");
        ALog.i("LuckyCatPedometerSystemPedometer", "sensor_init_start");
        // The persisted flag is loaded before any early return, so a device that once registered
        // still reports support when this init stops at a later check.
        mIsSupport = (boolean) SharePrefHelper.getInstance(context).getPref("key_sensor_is_support", false);
        mStepSensorListener = stepSensorListener;
        // TYPE_STEP_COUNTER exists only from API 19.
        if (Build.VERSION.SDK_INT < 19) {
            mIsWork = false;
            mWorkReason = "low_version";
            return;
        }
        try {
            mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (mSensorManager == null) {
                mIsWork = false;
                mWorkReason = "sensor_manager_null";
                return;
            }
            // 获取计步传感器
            mStepCountSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            if (mStepCountSensor == null) {
                mWorkReason = "step_count_null";
                mIsWork = false;
                return;
            }
            mIsWork = mSensorManager.registerListener(new SensorEventListener() {
                // A value of 0 means nothing has been accepted yet, so the first reading skips the
                // jump check.
                private int lastTotalWalkStep = 0;
                private long lastUpdateWalkStepTime = 0;

                @Override
                public void onSensorChanged(SensorEvent event) {
                    Logger.d("LuckyCatPedometerSystemPedometer", "sensor_change");
                    if (Sensor.TYPE_STEP_COUNTER == event.sensor.getType()) {
                        // The sensor reports a float cumulative count since boot, which is
                        // truncated here.
                        long sensorStepData = (long) event.values[0];
                        // 过滤非法的传感器数值
                        if (sensorStepData < 0 || sensorStepData > SYS_STEP_MAX) {
                            //出错了
                            return;
                        }
                        if (String.valueOf(sensorStepData).length() >= 9) {
                            return;
                        }
                        // Example: last accepted 5000, new reading 30000, 1,200,000 ms later. The
                        // difference is 25000, above 20000, over more than 1,000,000 ms, so the
                        // reading is dropped. Since neither last value is updated, later readings
                        // are compared against 5000 again. A drop in the count gives a negative
                        // difference and is accepted.
                        if (lastTotalWalkStep > 0) {
                            int intervalStep = (int) sensorStepData - lastTotalWalkStep;
                            long intervalTime = System.currentTimeMillis() - lastUpdateWalkStepTime;
                            if (intervalStep > 20000 && intervalTime > 1000000) {
                                ALog.i(TAG, "step error:" + intervalStep + ", interval time" + intervalTime);
                                return;
                            }
                        }
                        mTotalWalkStep = (int) sensorStepData;
                        if (mTotalWalkStep > lastTotalWalkStep) {
                            ALog.i("onSensorChanged", "totalWalkStep" + mTotalWalkStep);
                        }

                        lastTotalWalkStep = mTotalWalkStep;
                        lastUpdateWalkStepTime = System.currentTimeMillis();

                        // mIsSensorWorking is never reset, so startWorking receives the baseline
                        // count only once per instance.
                        if (!mIsSensorWorking) {
                            mStepSensorListener.startWorking(mTotalWalkStep);
                            PedometerEvent.sendSystemInit("sensor_working");
                            ALog.i(TAG, "onSensorChanged sensor start working");
                            mIsSensorWorking = true;
                        }
                        // Readings that arrive before setPedometerListener is called are only
                        // stored in mTotalWalkStep.
                        if (null != mListener) {
                            mListener.updateTotalStep(mTotalWalkStep);
                        }
                        return;
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                    Logger.d("LuckyCatPedometerSystemPedometer", "onAccuracyChanged");
                    ALog.i("LuckyCatPedometerSystemPedometer", "onAccuracyChanged");

                }
            }, mStepCountSensor, SensorManager.SENSOR_DELAY_FASTEST);
            if (!mIsWork) {
                mWorkReason = "not_register";
                PedometerEvent.sendSystemInit("not_support_no_register");
                Logger.d(TAG, "not_support_no_register");
                ALog.i(TAG, "not_support_no_register");
            } else {
                PedometerEvent.sendSystemInit("sensor_register_success");
                Logger.d(TAG, "sensor_init_success");
                ALog.i(TAG, "sensor_init_success");
                // The preference is written only on the first success. Nothing here writes it back
                // to false.
                if (!mIsSupport) {
                    mIsSupport = true;
                    SharePrefHelper.getInstance(context).setPref("key_sensor_is_support", true);
                }
            }
        } catch (Throwable t) {
            mIsWork = false;
            mWorkReason = "error_" + t.getMessage();
            PedometerEvent.sendSystemInit("not_support_" + t.getMessage());
            ALog.i(TAG, "not_support_" + t.getMessage());
        }
    }

    public int getTotalWalkStep() {
        return mTotalWalkStep;
    }

    /**
     * Reports whether registration ever succeeded, not whether readings have arrived. A support
     * event is sent on every call.
     */
    public boolean isSupport() {
        PedometerEvent.sendPedometerSupportEvent(mIsSupport, mWorkReason);
        ALog.i(TAG, "is support:" + mIsSupport + ",reason:" + mWorkReason);
        return mIsSupport;
    }

    public void setPedometerListener(ISystemPedometerListener listener) {
        this.mListener = listener;
    }

}
