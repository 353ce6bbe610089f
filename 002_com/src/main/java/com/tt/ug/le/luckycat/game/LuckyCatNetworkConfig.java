/*
 * Gives the lucky-cat SDK its network settings as fixed values. These are one API host, the URL
 * prefixes for API and page paths, and a separate bare account host without a scheme. The GET and
 * the three POST overloads each return an empty string directly, whatever the arguments, and send
 * no request. checkResponseException always returns 0.
 */
package com.tt.ug.le.luckycat.game;

import android.content.Context;
import android.util.Pair;

import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBNetworkConfig;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class LuckyCatNetworkConfig implements ILuckyCatToBNetworkConfig {
    @Override // com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBNetworkConfig
    public final String executeGet(int i, String str) throws Exception {
        return "";
    }

    @Override // com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBNetworkConfig
    public final String getHost() {
        // Includes the scheme, while getAccountHost below does not; callers that join these with
        // the prefixes must handle the difference.
        return "https://api.service.example";
    }

    @Override // com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBNetworkConfig
    public final String getUrlPrefix() {
        // Has no leading or trailing slash, as does the page prefix below.
        return "luckycat/open";
    }

    @Override // com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBNetworkConfig
    public final String getPageUrlPrefix() {
        return "luckycat/open_fission";
    }

    @Override // com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBNetworkConfig
    public final String getAccountHost() {
        return "account.service.example";
    }

    @Override // com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBNetworkConfig
    public final String executePost(int i, String str, Map<String, String> map) throws Exception {
        return "";
    }

    @Override // com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBNetworkConfig
    public final String executePost(int i, String str, JSONObject jSONObject) throws Exception {
        return "";
    }

    @Override // com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBNetworkConfig
    public final String executePost(int i, String str, List<Pair<String, String>> list) throws Exception {
        return "";
    }

    @Override // com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBNetworkConfig
    public final int checkResponseException(Throwable th) {
        return 0;
    }

    @Override // com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBNetworkConfig
    public final String filterUrlOnUIThread(Context context, String str) {
        return str;
    }
}
