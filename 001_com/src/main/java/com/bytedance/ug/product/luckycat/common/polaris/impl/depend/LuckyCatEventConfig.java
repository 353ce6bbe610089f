/*
 * Relays SDK analytics, monitor and log events to LuckyCatToBConfigManager. Before sending, it
 * tags every analytics event with the current block flag from DealHunterManager.
 */
package com.bytedance.ug.product.luckycat.common.polaris.impl.depend;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.product.luckycat.impl.dealhunter.DealHunterManager;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatEventConfig;
import com.bytedance.ug.sdk.luckycat.api.model.MonitorEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class LuckyCatEventConfig implements ILuckyCatEventConfig {
    @Override
    public void onAppLogEvent(String event, JSONObject jsonObject) {
        // A null payload is replaced by a new object so the flag can always be attached. A
        // non-null object from the caller is modified in place.
        if(jsonObject == null) {
            jsonObject = new JSONObject();
        }
        try {
            jsonObject.put("alralin_luckycat_is_block",DealHunterManager.INSTANCE.getMIsBlock());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatToBConfigManager.getInstance().onAppLogEvent(event, jsonObject);
    }

    @Override
    public void onMonitorEvent(MonitorEvent event) {
        LuckyCatToBConfigManager.getInstance().onMonitorEvent(event);
    }

    @Override
    public void onALogEvent(int priority, String tag, String msg,Throwable throwable) {
        LuckyCatToBConfigManager.getInstance().onALogEvent(priority, tag, msg, throwable);
    }
}
