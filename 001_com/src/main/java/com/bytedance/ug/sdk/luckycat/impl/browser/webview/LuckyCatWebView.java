/*
 * Adds no behaviour of its own. Both constructors pass straight to SSWebView, and the attribute
 * one lets layout inflation create it.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.webview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The web view of the SDK's pages.
 */
public class LuckyCatWebView extends SSWebView {

    public LuckyCatWebView(Context context) {
        super(context);
    }

    public LuckyCatWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
