/*
 * Host-side bridge to the app's AppLog service that the config manager forwards to: device,
 * install and ss ids, event reporting, and adding common parameters to URLs or maps.
 */
package com.bytedance.ug.product.luckycat.impl.config;

import java.util.Map;

import org.json.JSONObject;

/**
 * app_log 相关的方法
 */
public interface ILuckyCatToBAppLogConfig {

    String getDeviceId();

    /**
     * AppLog 的事件上报
     */
    void onAppLogEvent(String event, JSONObject jsonObject);

    String addCommonParams(String url, boolean business);

    String getInstallId();

    void putCommonParams(Map<String, String> map, boolean required);

    String getSsId();

    void setAppLogInfo(String key, String value);

    /**
     * 向 AppLog 的 AB 组件注册 sdk 版本号
     */
    void setAbSDKVersion(String version);
}
