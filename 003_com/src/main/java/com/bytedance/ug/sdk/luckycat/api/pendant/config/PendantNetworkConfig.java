/*
 * Carries out pendant network requests by handing each one to the inner service, which is fetched
 * from ServiceManager on every call. Only the response body text is returned, and any exception
 * from the service reaches the caller.
 */
package com.bytedance.ug.sdk.luckycat.api.pendant.config;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatInnerService;
import com.bytedance.ug.sdk.luckycat.api.model.NetResponse;
import com.bytedance.ug.sdk.luckycat.api.pendant.depend.IPendantViewNetworkConfig;
import com.bytedance.ug.sdk.luckycat.api.utils.ServiceManager;

import org.json.JSONObject;

public class PendantNetworkConfig implements IPendantViewNetworkConfig {

    @Override
    public String executeGet(int maxLength, String url) throws Exception {
        // GET sends null as the third argument where POST sends its JSON body, and maxLength is
        // passed through unchanged.
        NetResponse response = ServiceManager.getInstance().getService(LuckyCatInnerService.class).executeGet(maxLength, url, null);
        return response.getContent();
    }

    @Override
    public String executePost(int maxLength, String url, JSONObject jsonObject) throws Exception {
        NetResponse response = ServiceManager.getInstance().getService(LuckyCatInnerService.class).executePost(maxLength, url, jsonObject);
        return response.getContent();
    }

    @Override
    public String getUrlPrefix() {
        // Appends a fixed path to the service host: for example, host "H" gives
        // "H/luckycat/open/v1/".
        return ServiceManager.getInstance().getService(LuckyCatInnerService.class).getHost() + "/luckycat/open/v1/";
    }
}
