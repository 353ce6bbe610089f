package com.bytedance.ug.sdk.stepcounter.impl.callback;

/**
 * Called with a step value when the step sensor starts working.
 */
public interface IStepSensorListener {

    void startWorking(int step);
}
