/*
 * Extends WebView and wraps the overridden calls in try/catch, so an exception thrown inside the
 * platform WebView is dropped rather than passed to the caller. Getters then return fixed
 * fallbacks: false for the navigation checks, null for URLs, 100 for progress and 1 for content
 * height. Before loading, loadUrl (both forms) and postUrl pass the URL through fileterUrl, which
 * lets the config manager rewrite http URLs. loadData and loadDataWithBaseURL skip that step.
 * onTouchEvent is the one override that also catches Errors, by catching Throwable.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.utils.UriUtils;

import java.util.Map;

public class SSWebView extends WebView {

    public SSWebView(Context context) {
        super(context);
    }

    public SSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SSWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setNetworkAvailable(boolean networkUp) {
        try {
            super.setNetworkAvailable(networkUp);
        } catch (Exception ignored) {
        }
    }

    /**
     * Filtering happens inside the try, so if the filter throws, the load is skipped silently, the
     * same as a failed load.
     */
    @Override
    @TargetApi(19)
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        try {
            url = fileterUrl(url);
            super.loadUrl(url, additionalHttpHeaders);
        } catch (Exception e) {
        }
    }

    @Override
    public void loadUrl(String url) {
        try {
            url = fileterUrl(url);
            super.loadUrl(url);
        } catch (Exception e) {
        }
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        try {
            url = fileterUrl(url);
            super.postUrl(url, postData);
        } catch (Exception e) {
        }
    }

    /**
     * No URL filtering here: the content is passed straight to the platform.
     */
    @Override
    public void loadData(String data, String mimeType, String encoding) {
        try {
            super.loadData(data, mimeType, encoding);
        } catch (Exception e) {
        }
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data,
                                    String mimeType, String encoding, String historyUrl) {
        try {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        } catch (Exception e) {
        }
    }

    @Override
    public void stopLoading() {
        try {
            super.stopLoading();
        } catch (Exception e) {
        }
    }

    @Override
    public void reload() {
        try {
            super.reload();
        } catch (Exception e) {
        }
    }

    /**
     * A failure reports "cannot go back", so back-navigation callers fall through to their
     * non-history path.
     */
    @Override
    public boolean canGoBack() {
        boolean ret = false;
        try {
            ret = super.canGoBack();
        } catch (Exception ignored) {
        }

        return ret;
    }

    @Override
    public void goBack() {
        try {
            super.goBack();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean canGoForward() {
        boolean ret = false;
        try {
            ret = super.canGoForward();
        } catch (Exception ignored) {
        }
        return ret;
    }

    @Override
    public void goForward() {
        try {
            super.goForward();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean canGoBackOrForward(int steps) {
        boolean ret = false;
        try {
            ret = super.canGoBackOrForward(steps);
        } catch (Exception ignored) {
        }

        return ret;
    }

    @Override
    public void goBackOrForward(int steps) {
        try {
            super.goBackOrForward(steps);
        } catch (Exception e) {
        }
    }

    @Override
    public String getUrl() {
        String ret = null;
        try {
            ret = super.getUrl();
        } catch (Exception e) {

        }
        return ret;
    }

    @Override
    public String getOriginalUrl() {
        String ret = null;
        try {
            ret = super.getOriginalUrl();
            String originUrl = ret;
            if (originUrl != null && originUrl.startsWith("data:text/html")) {
                String newUrl = super.getUrl();
                if (newUrl != null && newUrl.startsWith("file://")) {
                    ret = newUrl;
                }
            }
        } catch (Exception ignored) {
            ret = null;
        }
        return ret;
    }

    @Override
    public int getProgress() {
        // Defaults to 100, so a failed read reports the page as fully loaded rather than stalled.
        int ret = 100;

        try {
            ret = super.getProgress();
        } catch (Exception ignored) {
        }
        return ret;
    }

    @Override
    public int getContentHeight() {
        // Defaults to 1 instead of 0, so a failed read still reports a non-empty height.
        int ret = 1;
        try {
            ret = super.getContentHeight();
        } catch (Exception ignored) {
        }
        return ret;
    }

    @Override
    public void clearCache(boolean includeDiskFiles) {
        try {
            super.clearCache(includeDiskFiles);
        } catch (Exception e) {
        }
    }

    @Override
    public void clearFormData() {
        try {
            super.clearFormData();
        } catch (Exception e) {
        }
    }

    @Override
    public void clearHistory() {
        try {
            super.clearHistory();
        } catch (Exception e) {
        }
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        try {
            super.setWebViewClient(client);
        } catch (Exception e) {
        }
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
        try {
            super.setDownloadListener(listener);
        } catch (Exception e) {
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        try {
            super.setWebChromeClient(client);
        } catch (Exception e) {
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        try {
            super.setBackgroundColor(color);
        } catch (Exception e) {
        }
    }

    @Override
    public void computeScroll() {
        try {
            super.computeScroll();
        } catch (Exception e) {
        }
    }

    /**
     * Catches Throwable, not just Exception, so even Errors during touch handling are swallowed;
     * on failure it returns false, meaning the event was not consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean ret = false;

        try {
            ret = super.onTouchEvent(event);

        } catch (Throwable e) {

        }
        return ret;
    }

    /**
     * 对http链接进行过滤处理
     *
     * @param url 链接
     */
    private String fileterUrl(String url) {
        Context context = getContext();
        if (context != null && UriUtils.isHttpUrl(url)) {
            url = LuckyCatConfigManager.getInstance().filterUrlOnUIThread(context, url);
        }
        return url;
    }
}
