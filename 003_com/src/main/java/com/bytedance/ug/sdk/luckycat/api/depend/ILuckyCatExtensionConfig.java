package com.bytedance.ug.sdk.luckycat.api.depend;

/**
 * Activation and time sync supplied by the host.
 */
public interface ILuckyCatExtensionConfig {

    /**
     * 激活方法
     *
     * @param activationConfig
     * @param maxRetryCount
     */
    void activate(String activationConfig, int maxRetryCount);

    /**
     * 同步服务器时间
     *
     * @param serverTime 服务器时间戳
     */
    void syncTime(String serverTime);
}
