/*
 * Host hook that can supply a response for a WebView resource request, given by URL string or by
 * request object.
 */
package com.bytedance.ug.sdk.luckycat.api.depend;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface ILuckyCatGeckoConfig {
    WebResourceResponse shouldInterceptRequest(WebView webView, String url);

    WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request);
}
