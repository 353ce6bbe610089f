/*
 * Meets the SDK's networking needs by handing host and URL prefixes, GET and POST execution,
 * common parameter handling and UI-thread URL filtering to LuckyCatToBConfigManager. Only two
 * methods answer locally: checkResponseException reports 0 for every throwable and getSafeHostList
 * returns null. Responses come back as the manager's NetResponse objects rather than as body text,
 * unlike the pendant network adapter.
 */
package com.bytedance.ug.product.luckycat.common.polaris.impl.depend;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatNetworkConfig;
import com.bytedance.ug.sdk.luckycat.api.model.NetResponse;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LuckyCatNetworkConfig implements ILuckyCatNetworkConfig {
    @Override
    public String getHost() {
        return LuckyCatToBConfigManager.getInstance().getHost();
    }

    @Override
    public String getUrlPrefix() {
        return LuckyCatToBConfigManager.getInstance().getUrlPrefix();
    }

    @Override
    public String getPageUrlPrefix() {
        return LuckyCatToBConfigManager.getInstance().getPageUrlPrefix();
    }

    @Override
    public NetResponse executeGet(int maxLength, String url, Map<String, String> headers) throws Exception {
        // This overload forwards maxLength to the manager. The two-argument overload below leaves
        // it out.
        NetResponse netResponse = LuckyCatToBConfigManager.getInstance().executeGet(maxLength, url, headers);
        return netResponse;
    }

    @Override
    public NetResponse executeGet(String url, Map<String, String> headers) throws Exception {
        return LuckyCatToBConfigManager.getInstance().executeGet(url, headers);
    }

    @Override
    public NetResponse executePost(int maxLength, String url, JSONObject jsonObject, Map<String, String> headers) throws Exception {
        return LuckyCatToBConfigManager.getInstance().executePost(maxLength, url, jsonObject, headers);
    }

    @Override
    public String addCommonParams(String url, boolean isApi) {
        // addCommonParams gives the parameterised URL back as its return value. putCommonParams
        // returns nothing and works through the map it is given.
        return LuckyCatToBConfigManager.getInstance().addCommonParams(url, isApi);
    }

    @Override
    public void putCommonParams(Map<String, String> fieldMap, boolean isApi) {
        LuckyCatToBConfigManager.getInstance().putCommonParams(fieldMap, isApi);
    }

    @Override
    public int checkResponseException(Throwable e) {
        // Every exception maps to 0, whatever its type.
        return 0;
    }

    @Override
    public String filterUrlOnUIThread(Context context, String url) {
        return LuckyCatToBConfigManager.getInstance().filterUrlOnUIThread(context, url);
    }

    @Nullable
    @Override
    public List<String> getSafeHostList() {
        return null;
    }
}
