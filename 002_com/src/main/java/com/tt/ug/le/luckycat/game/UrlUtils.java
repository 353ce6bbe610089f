/*
 * Builds and rewrites request urls. rewriteToBoe moves a url onto a staging host when the config
 * reports the BOE environment. replaceQueryParam swaps a query parameter's value using a regular
 * expression. appendCommonParams adds SDK and host version parameters and an optional ssid,
 * encoded through buildQueryString and urlEncode, and appendDeviceId adds a stored device id only
 * in debug configuration.
 */
package com.tt.ug.le.luckycat.game;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class UrlUtils {

    /**
     * urlEncode uses this only when passed a null charset; appendCommonParams always passes UTF-8.
     */
    private static final String DEFAULT_CHARSET = "ISO-8859-1";
    private static final String KEY_VALUE_SEPARATOR = "=";
    private static final String QUERY_SEPARATOR = "&";

    // in the BOE environment the url is pointed at the staging host, keeping path and query
    public static String rewriteToBoe(String oldUrl) {
        if (!LuckyCatToBConfigManager.getInstance().isBoe()) {
            return oldUrl;
        }
        try {
            if (TextUtils.isEmpty(oldUrl)) {
                return oldUrl;
            }

            // A url that already starts with the test host prefix is returned unchanged.
            if (oldUrl.startsWith("http://test.api.example")) {
                return oldUrl;
            }
            Uri newUri = Uri.parse(oldUrl.trim());
            Uri.Builder builder = new Uri.Builder();
            builder.scheme("http");
            builder.encodedPath(newUri.getPath());
            builder.encodedAuthority("staging.api.example");
            builder.encodedQuery(newUri.getEncodedQuery());

            return builder.build().toString();
        } catch (Throwable e) {
            return oldUrl;
        }
    }

    public static String replaceQueryParam(String url, String key, String value) {
        // every key=... pair in the url is replaced by key=value
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            // The lookbehind matches the key only at the start or right after "?" or "&": with key
            // "id" and value "9", "a?id=1&uid=2" becomes "a?id=9&uid=2", leaving "uid" alone.
            Pattern p = Pattern.compile("(?<![^?&])(" + key + "=[^&]*)");
            String regex = key + "=" + value;
            return p.matcher(url).replaceAll(regex);
        } else {
            return url;
        }
    }

    public static String appendCommonParams(String urlString) {
        StringBuilder url = new StringBuilder(urlString);
        String tempUrl = url.toString();

        if (tempUrl.indexOf('?') < 0) {
            url.append("?");
        } else {
            url.append(QUERY_SEPARATOR);
        }

        // LinkedHashMap keeps insertion order, so the parameters always appear in the order put,
        // with the ssid last and only when it is not empty.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("luckycat_tob_version_name", "3.0.2-empower");
        params.put("luckycat_tob_version_code", "302001");
        params.put("host_version_name", PackageUtils.getVersionName());
        params.put("host_version_code", String.valueOf(PackageUtils.getVersionCode()));

        String ssId = LuckyCatToBConfigManager.getInstance().getSsId();
        if (!TextUtils.isEmpty(ssId)) {
            params.put("luckycat_tob_ssid", ssId);
        }
        List<Pair<String, String>> pairList = new ArrayList<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            pairList.add(new Pair<>(entry.getKey(), entry.getValue()));
        }
        url.append(buildQueryString(pairList, "UTF-8"));

        return url.toString();
    }

    /**
     * Encodes each name and value and joins the pairs with "&"; a null value becomes empty, so ("a
     * b", "x&y") gives "a+b=x%26y" and ("k", null) gives "k=".
     */
    private static String buildQueryString(List<Pair<String, String>> params, String charset) {
        StringBuilder query = new StringBuilder();
        Iterator<Pair<String, String>> iterator = params.iterator();

        while (iterator.hasNext()) {
            Pair<String, String> param = iterator.next();
            String name = urlEncode(param.first, charset);
            String value = param.second != null ? urlEncode(param.second, charset) : "";
            if (query.length() > 0) {
                query.append(QUERY_SEPARATOR);
            }

            query.append(name).append(KEY_VALUE_SEPARATOR).append(value);
        }

        return query.toString();
    }

    /**
     * The checked UnsupportedEncodingException is rethrown as an unchecked
     * IllegalArgumentException.
     */
    private static String urlEncode(String content, String charset) {
        try {
            return URLEncoder.encode(content, charset != null ? charset : DEFAULT_CHARSET);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Changes the url only in debug configuration with a stored "project_mode_set_did" value: with
     * id 42, "u?a=1" becomes "u?a=1&device_id=42".
     */
    private static String appendDeviceId(String url) {
        LuckyCatLogger.debug("polaris", "addDidToUrl");
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        if (!LuckyCatToBConfigManager.getInstance().isDebug()) {
            return url;
        }

        String did = SpHelper.getInstance().getString("project_mode_set_did", "");
        if (TextUtils.isEmpty(did)) {
            return url;
        }

        return url + QUERY_SEPARATOR + "device_id" + KEY_VALUE_SEPARATOR + did;
    }
}
