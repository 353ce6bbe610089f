/*
 * Host callback that receives red dot update data as JSON.
 */
package com.bytedance.ug.product.luckycat.impl.config;

import org.json.JSONObject;

public interface ILuckyCatToBRedDotConfig {
    /**
     * 红点功能
     */
    void updateRedDot(JSONObject jsonObject);
}
