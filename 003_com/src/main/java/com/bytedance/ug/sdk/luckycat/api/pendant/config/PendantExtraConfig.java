/*
 * Supplies no extra configuration: getExtraConfig returns null every time, so callers get no JSON
 * object.
 */
package com.bytedance.ug.sdk.luckycat.api.pendant.config;

import com.bytedance.ug.sdk.luckycat.api.pendant.depend.IPendantExtraConfig;

import org.json.JSONObject;

public class PendantExtraConfig implements IPendantExtraConfig {

    @Override
    public JSONObject getExtraConfig() {
        return null;
    }
}
