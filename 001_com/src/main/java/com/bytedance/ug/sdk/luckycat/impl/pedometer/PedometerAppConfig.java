/*
 * Step-counter app configuration that reports Xiaomi support as always enabled.
 */
package com.bytedance.ug.sdk.luckycat.impl.pedometer;

import com.bytedance.ug.sdk.stepcounter.api.dpend.IPedometerAppConfig;

public class PedometerAppConfig implements IPedometerAppConfig {

    @Override
    public boolean isXiaomiSupport() {
        return true;
    }
}
