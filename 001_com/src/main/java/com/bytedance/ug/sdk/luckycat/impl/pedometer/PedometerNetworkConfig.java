/*
 * Adapts LuckyCatConfigManager's networking for the step counter, exposing its URL prefix and GET
 * calls.
 */
package com.bytedance.ug.sdk.luckycat.impl.pedometer;

import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.stepcounter.api.dpend.IPedometerNetworkConfig;

public class PedometerNetworkConfig implements IPedometerNetworkConfig {

    @Override
    public String executeGet(int maxLength, String url) throws Exception {
        // Only the response body string is returned, so the status code and message are dropped;
        // any exception from the manager propagates to the caller.
        return LuckyCatConfigManager.getInstance().executeGet(maxLength, url).getContent();
    }

    @Override
    public String getUrlPrefix() {
        return LuckyCatConfigManager.getInstance().getUrlPrefix();
    }
}
