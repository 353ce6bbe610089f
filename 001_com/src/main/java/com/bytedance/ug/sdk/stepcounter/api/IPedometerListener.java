/*
 * Callback that receives the current day's step count as an int.
 */
package com.bytedance.ug.sdk.stepcounter.api;

public interface IPedometerListener {

    void getTodaySteps(int num);
}
