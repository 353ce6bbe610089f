/*
 * Contract for a step-counting backend: setup with a context, a support check, today's real and
 * fake step counts, and listener monitoring.
 */
package com.bytedance.ug.sdk.stepcounter.impl.manager;

import android.content.Context;

import com.bytedance.ug.sdk.stepcounter.api.IPedometerListener;

public interface IPedometer {

    void init(Context context);

    boolean isSupport();

    int getTodaySteps();

    void startStepMonitor(IPedometerListener listener);

    void stopStepMonitor();

    int getTodayFakeSteps();
}
