/*
 * Supplies no extra configuration to the pendant view: getExtraConfig always returns null.
 */
package com.bytedance.ug.product.luckycat.common.pendant.view.config;

import com.bytedance.ug.sdk.pandant.view.depend.IPendantExtraConfig;

import org.json.JSONObject;

public class PendantExtraConfig implements IPendantExtraConfig {

    @Override
    public JSONObject getExtraConfig() {
        return null;
    }

}
