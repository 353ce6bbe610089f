/*
 * WebChromeClient that forwards load progress to an IViewListener. When enabled, it copies
 * non-empty page titles to the Activity, and it logs console messages only in debug builds.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.webview;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bytedance.ug.sdk.luckycat.api.callback.IViewListener;
import com.bytedance.ug.sdk.luckycat.utils.Logger;

public class LuckyCatWebChromeClient extends WebChromeClient {
    private static final String TAG = "LuckyCatWebChromeClient";
    private Activity mActivity;
    private IViewListener mViewListener;
    private WebView mWebView;
    /**
     * Off by default; set through setUseReceivedTitle before titles arrive.
     */
    private boolean mUseReceivedTitle;

    public LuckyCatWebChromeClient(WebView webview, Activity activity, IViewListener listener) {
        this.mActivity = activity;
        this.mWebView = webview;
        this.mViewListener = listener;
    }

    public void setUseReceivedTitle(boolean use) {
        mUseReceivedTitle = use;
    }

    /**
     * Forwards each progress value from 0 to 100 to the listener; with no listener, progress is
     * dropped.
     */
    public void onProgressChanged(WebView webView, int progress) {
        if (mViewListener != null) {
            mViewListener.updateProgress(webView, progress);
        }
    }

    /**
     * The base handler runs first; the title then replaces the Activity title only when the flag
     * is on and the title is non-empty.
     */
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        if (mUseReceivedTitle && mActivity != null && !TextUtils.isEmpty(title)) {
            mActivity.setTitle(title);
        }
    }

    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        if (Logger.debug()) {
            Logger.d(TAG, message + " -- line " + lineNumber);
        }
    }
}
