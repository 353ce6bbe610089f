package com.bytedance.ug.sdk.luckycat.api.depend;

import org.json.JSONObject;

/**
 * Updates the red-dot state for key using config.
 */
public interface ILuckyCatRedDotConfig {

    /**
     * 更新红点状态
     *
     * @param key
     * @param config
     */
    void updateRedDot(String key, JSONObject config);

}
