/*
 * Supplies a fixed network configuration to the LuckyCat integration: a constant host, API and
 * page path prefixes and account host. Both request methods return NetResponse.DEFAULT without
 * contacting a server, checkResponseException reports 0, and URL filtering returns the url
 * unchanged.
 */
package com.bytedance.ug.product.luckycat.impl.depend;

import android.content.Context;

import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBNetworkConfig;
import com.bytedance.ug.sdk.luckycat.api.model.NetResponse;

import java.util.Map;

import org.json.JSONObject;

public class LuckyCatToBNetworkConfig implements ILuckyCatToBNetworkConfig {
    @Override
    public String getHost() {
        return "https://api.example";
    }

    @Override
    public String getUrlPrefix() {
        return "luckycat/open";
    }

    @Override
    public String getPageUrlPrefix() {
        return "luckycat/open_fission";
    }

    @Override
    public String getAccountHost() {
        return "account.example";
    }

    /**
     * The header map and encrypt flag are ignored, so every GET yields the same shared response
     * object.
     */
    @Override
    public NetResponse executeGet(String url, Map<String, String> header, boolean encrypt) throws Exception {
        return NetResponse.DEFAULT;
    }

    @Override
    public NetResponse executePost(String url, JSONObject jsonObject, Map<String, String> header, boolean encrypt) throws Exception {
        return NetResponse.DEFAULT;
    }

    @Override
    public int checkResponseException(Throwable throwable) {
        return 0;
    }

    @Override
    public String filterUrlOnUIThread(Context context, String url) {
        return url;
    }
}
