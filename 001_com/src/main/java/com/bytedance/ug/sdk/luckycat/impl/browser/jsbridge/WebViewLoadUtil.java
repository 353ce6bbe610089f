/*
 * Loads a URL into a WebView by passing both to LoadUrlUtils.loadUrl with a null third argument.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge;

import android.webkit.WebView;

import com.bytedance.ug.sdk.luckycat.utils.LoadUrlUtils;

public class WebViewLoadUtil {

    public static void loadUrl(WebView webView, String url) {
        LoadUrlUtils.loadUrl(webView, url, null);
    }
}
