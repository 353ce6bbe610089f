package com.bytedance.ug.sdk.stepcounter.impl.callback;

/**
 * Receives the total step value reported by the system pedometer.
 */
public interface ISystemPedometerListener {

    void updateTotalStep(int step);
}
