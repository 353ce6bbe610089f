package com.bytedance.ug.sdk.luckycat.api.pendant.depend;

import org.json.JSONObject;

/**
 * 一些扩展的配置
 */
public interface IPendantExtraConfig {
    /**
     * 将扩展配置传给luckycat
     */
    JSONObject getExtraConfig();
}
