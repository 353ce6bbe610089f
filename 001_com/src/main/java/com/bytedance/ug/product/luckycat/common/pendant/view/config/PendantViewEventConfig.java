/*
 * Forwards the pendant view's analytics events and log messages unchanged to
 * LuckyCatToBConfigManager, adding and filtering nothing.
 */
package com.bytedance.ug.product.luckycat.common.pendant.view.config;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.pandant.view.depend.IPendantViewEventConfig;

import org.json.JSONObject;

public class PendantViewEventConfig implements IPendantViewEventConfig {
    @Override
    public void onAppLogEvent(String event, JSONObject jsonObject) {
        LuckyCatToBConfigManager.getInstance().onAppLogEvent(event, jsonObject);
    }

    @Override
    public void onALogEvent(int priority, String tag, String msg, Throwable throwable) {
        // Priority, tag, message and throwable pass through as given, with no level filtering
        // here.
        LuckyCatToBConfigManager.getInstance().onALogEvent(priority, tag, msg, throwable);
    }
}
