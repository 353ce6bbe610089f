/*
 * Routes the pendant view's GET and POST requests through LuckyCatToBConfigManager and hands back
 * only the response body text. The URL prefix is a fixed constant.
 */
package com.bytedance.ug.product.luckycat.common.pendant.view.config;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.model.NetResponse;
import com.bytedance.ug.sdk.pandant.view.depend.IPendantViewNetworkConfig;

import org.json.JSONObject;

public class PendantNetworkConfig implements IPendantViewNetworkConfig {
    @Override
    public String executeGet(int maxLength, String url) throws Exception {
        // Null is passed for the headers, and maxLength goes to the manager unchanged.
        NetResponse netResponse = LuckyCatToBConfigManager.getInstance().executeGet(maxLength, url, null);
        return netResponse.getContent();
    }

    @Override
    public String executePost(int maxLength, String url, JSONObject jsonObject) throws Exception {
        NetResponse netResponse =
                LuckyCatToBConfigManager.getInstance().executePost(maxLength, url, jsonObject);
        return netResponse.getContent();
    }

    @Override
    public String getUrlPrefix() {
        // Fixed base address for pendant API requests, independent of the prefix the manager is
        // configured with.
        return "https://reward-api.platform.example/luckycat/open/v1/";
    }

}
