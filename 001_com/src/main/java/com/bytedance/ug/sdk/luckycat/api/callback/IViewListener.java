/*
 * Contract between a WebView page and the view showing it: it hands out the WebView, answers
 * whether back or close is intercepted, and receives load progress, start, finish, error and
 * page-state updates.
 */
package com.bytedance.ug.sdk.luckycat.api.callback;

import android.webkit.WebView;

import com.bytedance.ug.sdk.luckycat.impl.browser.webview.PageLoadReason;

public interface IViewListener {

    WebView getWebview();

    boolean onBackPressIntercept();

    boolean interceptClose();

    void showErrorView(WebView webView, int errorCode);

    void dismissLoading(String url);

    void onWebviewHtmlFinished(WebView webView);

    void onWebViewPageFinished(WebView webView, String url);

    void onWebViewPageStarted(WebView webView, String url);

    void updatePageState(boolean isOffline,long geckoCost);

    void loadUrl(PageLoadReason pageLoadReason);

    void updateProgress(WebView webView, int progress);
}
