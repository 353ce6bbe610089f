/*
 * Host-implemented logging contract that supplies device, install and SsId values. It receives
 * event, monitor and client-log callbacks, and lets the host add common parameters to URLs or maps
 * and record AppLog and AB SDK version values.
 */
package com.bytedance.ug.product.luckycat.impl.config;

import com.bytedance.ug.sdk.luckycat.api.model.MonitorEvent;

import java.util.Map;

import org.json.JSONObject;

public interface ILuckyCatToBAppLogConfig {
    /**
     * 获取 device id
     */
    String getDeviceId();

    String getInstallId();

    String getSsId();

    /**
     * 统计事件回调
     */
    void onAppLogEvent(String tag, JSONObject jsonObject);

    /**
     * MonitorEvent 运行监控
     */
    void onMonitorEvent(MonitorEvent monitorEvent);

    /**
     * 记录客户端日志
     */
    void onALogEvent(int type, String tag, String subTag, Throwable throwable);

    /**
     * 为 url 添加宿主通用参数
     */
    String addCommonParams(String urlInfo, boolean isReqParam);

    /**
     * 宿主添加自定义参数
     */
    void putCommonParams(Map<String, String> params, boolean canTrim);

    /**
     * 设置 AppLog 信息
     */
    void setAppLogInfo(String key, String value);

    /**
     * AB SDK 版本设置给宿主
     */
    void setAbSDKVersion(String versions);
}
