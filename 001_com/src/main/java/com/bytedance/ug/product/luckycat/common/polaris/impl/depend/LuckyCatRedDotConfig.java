/*
 * Passes red dot updates to LuckyCatToBConfigManager. The scene argument is dropped, and any
 * update whose params are null is ignored.
 */
package com.bytedance.ug.product.luckycat.common.polaris.impl.depend;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatRedDotConfig;

import org.json.JSONObject;

public class LuckyCatRedDotConfig implements ILuckyCatRedDotConfig {
    @Override
    public void updateRedDot(String scene, JSONObject params) {
        if (params == null) {
            return;
        }
        LuckyCatToBConfigManager.getInstance().updateRedDot(params);
    }
}
