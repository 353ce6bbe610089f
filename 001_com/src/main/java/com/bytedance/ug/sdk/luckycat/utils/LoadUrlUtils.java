/*
 * Loads a URL in a WebView from any thread. Off the main thread it posts itself to the main looper
 * and returns, so the load happens later. A null web view or url is ignored.
 */
package com.bytedance.ug.sdk.luckycat.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.util.Map;

/**
 * Loads a url, or runs a javascript: url, in a web view on the main thread.
 */
public class LoadUrlUtils {

    public static void loadUrl(final WebView webView, final String url, final Map<String, String> headers) {
        if (webView == null || url == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(webView, url, headers);
                }
            });
            return;
        }
        // The prefix is stripped, so "javascript:foo()" runs foo() through evaluateJavascript.
        // Below KitKat a javascript: URL goes to loadUrl instead. Other URLs take the headers
        // overload only when there are headers.
        if (url.startsWith("javascript:") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(url.substring("javascript:".length()), null);
        } else if (headers != null && !headers.isEmpty()) {
            webView.loadUrl(url, headers);
        } else {
            webView.loadUrl(url);
        }
    }
}
