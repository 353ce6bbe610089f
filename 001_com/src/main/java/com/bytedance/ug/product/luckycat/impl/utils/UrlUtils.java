/*
 * Rewrites and extends LuckyCat request URLs. replaceBoeHost points a URL at the internal test
 * host when the config manager reports BOE mode, and replace swaps the values of existing query
 * parameters. appendCommonParams adds SDK and host version parameters built through format and
 * encode, and addDidParams adds a stored device id in debug mode. The results depend on flags read
 * from the LuckyCatToBConfigManager singleton on every call.
 */
package com.bytedance.ug.product.luckycat.impl.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.utils.ToolUtils;
import com.bytedance.ug.sdk.luckycat.impl.utils.SharePrefHelper;
import com.bytedance.ug.sdk.luckycat.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {

    public static String replaceBoeHost(String url) {
        if (!LuckyCatToBConfigManager.getInstance().isBoe()) {
            return url;
        }
        try {
            if (TextUtils.isEmpty(url)) {
                return url;
            }
            // URLs that already start with the test-service prefix pass through untouched.
            if (url.startsWith("http://test-service.example")) {
                return url;
            }
            Uri uri = Uri.parse(url.trim());

            Uri.Builder builder = new Uri.Builder();
            builder.scheme("http");
            builder.encodedPath(uri.getPath());
            builder.encodedAuthority("internal-service.example");
            builder.encodedQuery(uri.getEncodedQuery());

            return builder.build().toString();
        } catch (Throwable e) {
            return url;
        }
    }

    /**
     * The key is matched literally and the value is inserted literally. Every "key=..." parameter
     * is replaced, but not where the key is a suffix of a longer name.
     */
    public static String replace(String url, String key, String value) {
        // if url is empty OR key is empty, just return it.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            url = url.replaceAll("(^|[?&])" + Pattern.quote(key) + "=[^&]*",
                    "$1" + Matcher.quoteReplacement(key + "=" + value));
        }
        return url;
    }

    public static String appendCommonParams(String originUrl) {

        StringBuilder builder = new StringBuilder(originUrl);

        String url = builder.toString();

        if (url.indexOf('?') < 0) {
            builder.append("?");
        } else {
            builder.append(PARAMETER_SEPARATOR);
        }
        // LinkedHashMap fixes the output order: version name, version code, host version name,
        // host version code, then ssid only when it is non-empty.
        Map<String, String> params = new LinkedHashMap<>();

        params.put(Constants.LUCKYCAT_VERSION_NAME, "3.0.0");
        params.put(Constants.LUCKYCAT_VERSION_CODE, String.valueOf(300020));
        params.put(Constants.LUCKYCAT_HOST_VERSION_NAME, ToolUtils.getAppVersionName());
        params.put(Constants.LUCKYCAT_HOST_VERSION_CODE, String.valueOf(ToolUtils.getAppVersionCode()));

        String ssid = LuckyCatToBConfigManager.getInstance().getSsId();
        if (!TextUtils.isEmpty(ssid)) {
            params.put(Constants.LUCKYCAT_TOB_SSID, ssid);
        }

        List<Pair<String, String>> list = new ArrayList<>();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            list.add(new Pair<>(entry.getKey(), entry.getValue()));
        }
        builder.append(format(list, "UTF-8"));

        return builder.toString();
    }

    private static final String PARAMETER_SEPARATOR = "&";
    private static final String NAME_VALUE_SEPARATOR = "=";
    private static final String DEFAULT_CONTENT_CHARSET = "ISO-8859-1";

    public static String format(final List<Pair<String, String>> parameters,
                                final String charset) {
        StringBuilder result = new StringBuilder();
        for (Pair<String, String> parameter : parameters) {
            final String encodedName = encode(parameter.first, charset);
            final String value = parameter.second;
            // Example: the pair (a b, x&y) encodes to a+b=x%26y. A null value gives name= with
            // nothing after it, and & is written only between pairs.
            final String encodedValue = value != null ? encode(value, charset) : "";
            if (result.length() > 0) {
                result.append(PARAMETER_SEPARATOR);
            }
            result.append(encodedName);
            result.append(NAME_VALUE_SEPARATOR);
            result.append(encodedValue);
        }
        return result.toString();
    }

    private static String encode(final String content, final String charset) {
        try {
            // A null charset falls back to ISO-8859-1; an unknown one is rethrown as the unchecked
            // IllegalArgumentException, so callers need no try block.
            return URLEncoder.encode(content, charset != null ? charset : DEFAULT_CONTENT_CHARSET);
        } catch (UnsupportedEncodingException problem) {
            throw new IllegalArgumentException(problem);
        }
    }

    public static String addDidParams(String url) {
        Logger.d("alralin-luckycat", "addDidToUrl");
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (!LuckyCatToBConfigManager.getInstance().isDebug()) {
            return url;
        }
        String did = SharePrefHelper.getInstance().getPref(Constants.LUCKYCAT_PROJECT_MODE_SET_DID, "");
        if (TextUtils.isEmpty(did)) {
            return url;
        }
        // The id is added only when debug is on and a value is stored; it is appended after & as
        // it is, without encoding.
        url = url + "&device_id=" + did;
        return url;
    }
}
