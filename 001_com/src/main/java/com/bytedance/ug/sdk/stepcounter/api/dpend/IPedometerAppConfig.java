/*
 * Host-app switch that tells the pedometer whether to accept step counts reported by Xiaomi.
 */
package com.bytedance.ug.sdk.stepcounter.api.dpend;

public interface IPedometerAppConfig {

    /**
     * 是否接收小米返回的步数
     */
    boolean isXiaomiSupport();
}
