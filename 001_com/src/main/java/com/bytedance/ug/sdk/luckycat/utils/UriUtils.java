/*
 * Static helpers for classifying and rewriting URLs and for loading them into a WebView.
 * isSelfScheme recognises the app's own schemes, and isLuckyCatUrl builds on it by also requiring
 * the host "polaris". getPolarisOriginUrl and replaceOriginUrl read or swap the wrapped target
 * held in the url and fallback query parameters. The loadWebViewUrl overloads narrow step by step:
 * the two-argument form uses the default referer, and the header map is finally passed to
 * LoadUrlUtils.
 */
package com.bytedance.ug.sdk.luckycat.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.utils.Constants;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Set;

public class UriUtils {

    public static boolean optBoolean(String value) {
        // Only the exact string "1" counts as true. Values such as "true", "0", null or empty
        // return false.
        if (!TextUtils.isEmpty(value) && "1".equals(value)) {
            return true;
        }
        return false;
    }

    public static boolean isHttpUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return true;
        }
        return false;
    }

    public static boolean isSelfScheme(String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        if ("sslocal".equals(scheme)) {
            return true;
        }
        // The scheme is built from the configured app id, for example "snssdk1234" for app id
        // 1234. It is compared exactly.
        String snssdkScheme = "snssdk" + LuckyCatConfigManager.getInstance().getAppId();//snssdk{aid}
        if (scheme.equals(snssdkScheme)) {
            return true;
        }

        String polarisScheme = "polaris" + LuckyCatConfigManager.getInstance().getAppId();//polaris{aid}
        if (scheme.equals(polarisScheme)) {
            return true;
        }

        // A bare "intent" scheme is also treated as the app's own scheme.
        if ("intent".equals(scheme)) {
            return true;
        }


        return false;
    }
    public static void addLuckyCatUserAgent(WebView webView){
        if(webView == null){
            return;
        }
        // An empty or null agent becomes "" so the suffix can be appended. Each call appends
        // again, so calling it twice duplicates the suffix.
        String userAgent = webView.getSettings().getUserAgentString();
        if(TextUtils.isEmpty(userAgent)){
            userAgent = "";
        }
        userAgent+=" LuckyCatVersionName/"+ LuckyCatConfigManager.getInstance().getVersionName();
        userAgent+= " LuckyCatVersionCode/" + LuckyCatConfigManager.getInstance().getVersionCode();
        webView.getSettings().setUserAgentString(userAgent);
    }
    public static boolean isLuckyCatUrl(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            boolean isSelfScheme = isSelfScheme(scheme);
            String host = uri.getHost();
            // Needs both an app-owned scheme and the host "polaris". Any parse exception yields
            // false.
            return isSelfScheme && "polaris".equals(host);
        } catch (Throwable throwable) {
            return false;
        }
    }

    public static boolean isIntentUrl(String url){
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if("intent".equals(scheme)){
            String host = uri.getHost();
            // An intent URL without a host, such as "intent:#Intent;...", is rejected.
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            return true;
        }
        return false;
    }

    public static String getPolarisOriginUrl(Uri uri) {//polaris://goto?fallback=sslocal&url=xxx
        try {
            if (uri == null) {
                return null;
            }
            // The url parameter is decoded again after Uri's own decoding. If decoding throws, for
            // example when the parameter is absent, the whole URI string is returned.
            return URLDecoder.decode(uri.getQueryParameter("url"));
        } catch (Exception e) {
            e.printStackTrace();
            return uri.toString();
        }
    }

    public static String replaceOriginUrl(String url, String originUrl) {//polaris://goto?fallback=https%3A%2F%2Fxxx&url=sslocal%3A%2F%2Fxxx
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Set<String> names = uri.getQueryParameterNames();
        // The query is cleared and rebuilt parameter by parameter in the order the names are
        // returned. The scheme, host and path stay unchanged.
        Uri.Builder uriBuilder = uri.buildUpon().clearQuery();
        for (String name : names) {
            if (("url").equals(name) || ("fallback").equals(name)) {
                // With an empty originUrl, the url and fallback parameters are dropped entirely
                // rather than kept.
                if (!TextUtils.isEmpty(originUrl)) {
                    uriBuilder.appendQueryParameter(name, URLEncoder.encode(originUrl));
                }
            } else {
                // getQueryParameter returns only the first value, so repeated keys collapse to a
                // single entry.
                uriBuilder.appendQueryParameter(name, uri.getQueryParameter(name));
            }
        }
        return uriBuilder.build().toString();
    }
    public static void loadWebViewUrl(String url, WebView webView) {
        loadWebViewUrl(url, webView, null, true);
    }

    public static void loadWebViewUrl(String url, WebView webView, String referer, boolean setDefaultReferer) {
        if (webView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        boolean isHttpUrl = isHttpUrl(url);
        // For http(s) URLs with setDefaultReferer, an empty referer is replaced by
        // Constants.http_refer. A referer the caller supplied is kept.
        if (isHttpUrl && setDefaultReferer) {//设置referer
            if (TextUtils.isEmpty(referer)) {
                referer = Constants.http_refer;
            }
        }
        // 非http链接不设置referer
        if (!isHttpUrl) {
            // Any referer, including one the caller passed, is discarded for non-http URLs such as
            // custom schemes.
            referer = null;
        }

        HashMap<String, String> header = new HashMap<>();
        if (!TextUtils.isEmpty(referer)) {
            header.put("Referer", referer);
        }
        loadWebViewUrl(url, webView, header);
    }

    public static void loadWebViewUrl(String url, WebView webView, HashMap<String, String> header) {
        if (webView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // An empty header map is sent as null, so LoadUrlUtils receives either real headers or
        // nothing.
        if (header != null && !header.isEmpty()) {
            LoadUrlUtils.loadUrl(webView, url, header);
        } else {
            LoadUrlUtils.loadUrl(webView, url, null);
        }
    }
}
