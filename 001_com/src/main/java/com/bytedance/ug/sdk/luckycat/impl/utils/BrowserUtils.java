/*
 * Turns a deep-link Uri into an Intent for LuckyCatBrowserExposeActivity and copies browser
 * display options from its query parameters into Intent extras or a fragment Bundle. The target
 * page comes from the "url" parameter, while every style option is read from the outer Uri, not
 * from the target page.
 */
package com.bytedance.ug.sdk.luckycat.impl.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.impl.browser.LuckyCatBrowserExposeActivity;
import com.bytedance.ug.sdk.luckycat.utils.UriUtils;

import java.net.URLDecoder;

public class BrowserUtils {
    /**
     * Returns null for a null Uri, a missing or empty "url" parameter, or any exception while
     * building the intent.
     */
    public static Intent handleWebviewBrowser(Context context, Uri uri) {
        try {
            if (uri == null) {
                return null;
            }
            Intent intent = new Intent(context, LuckyCatBrowserExposeActivity.class);
            String targetUrl = uri.getQueryParameter("url");
            if (TextUtils.isEmpty(targetUrl)) {
                return null;
            }
            // getQueryParameter already decodes the value once, so this is a second decode: a
            // parameter of https%253A%252F is read as https%3A%2F and turned into https:/ here.
            targetUrl = URLDecoder.decode(targetUrl, "UTF-8");
            intent.setData(Uri.parse(targetUrl));
            applyBrowserBtnStyleToIntent(intent, uri);
            return intent;
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    /**
     * Integer flags are true only when they parse to a value above 0; a non-numeric value is
     * logged and counts as 0, so "yes" yields false. Colours, icons and positions are passed
     * through as raw strings.
     */
    public static void applyBrowserBtnStyleToIntent(Intent intent, Uri uri) {
        if (intent == null || uri == null) {
            return;
        }

        String strHideBar = uri.getQueryParameter("hide_bar");
        if (!TextUtils.isEmpty(strHideBar)) {
            int hideBT = 0;
            try {
                hideBT = Integer.parseInt(strHideBar);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            intent.putExtra("hide_bar", hideBT > 0);
        }

        // This writes the same hide_bar extra, so when both parameters are given this value
        // replaces the one above.
        String strHideNavBar = uri.getQueryParameter("hide_nav_bar");
        if (!TextUtils.isEmpty(strHideNavBar)) {
            int hideBT = 0;
            try {
                hideBT = Integer.parseInt(strHideNavBar);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            intent.putExtra("hide_bar", hideBT > 0);
        }

        String strHideStatusBar = uri.getQueryParameter("hide_status_bar");
        if (!TextUtils.isEmpty(strHideStatusBar)) {
            int hideBT = 0;
            try {
                hideBT = Integer.parseInt(strHideStatusBar);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Unlike the other flags, this extra is only set when true, so a 0 leaves any earlier
            // value untouched.
            if (hideBT > 0) {
                intent.putExtra("hide_status_bar", true);
            }
        }

        String strHideBackButton = uri.getQueryParameter("hide_back_button");
        if (!TextUtils.isEmpty(strHideBackButton)) {
            int hideBT = 0;
            try {
                hideBT = Integer.parseInt(strHideBackButton);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            intent.putExtra("hide_back_button", hideBT > 0);
        }

        // Second spelling of the back-button flag; it writes the same extra, so it wins if both
        // are present.
        String strHideBackBtn = uri.getQueryParameter("hide_back_btn");
        if (!TextUtils.isEmpty(strHideBackBtn)) {
            int hideBT = 0;
            try {
                hideBT = Integer.parseInt(strHideBackBtn);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            intent.putExtra("hide_back_button", hideBT > 0);
        }

        String strBackButtonColor = uri.getQueryParameter("back_button_color");
        if (!TextUtils.isEmpty(strBackButtonColor)) {
            intent.putExtra("back_button_color", strBackButtonColor);
        }

        String strBackButtonIcon = uri.getQueryParameter("back_button_icon");
        if (!TextUtils.isEmpty(strBackButtonIcon)) {
            intent.putExtra("back_button_icon", strBackButtonIcon);
        }

        String strBackButtonPosition = uri.getQueryParameter("back_button_position");
        if (!TextUtils.isEmpty(strBackButtonPosition)) {
            intent.putExtra("back_button_position", strBackButtonPosition);
        }

        String strStatusBarColor = uri.getQueryParameter("status_bar_color");
        if (!TextUtils.isEmpty(strStatusBarColor)) {
            // status_bar_color is stored under status_bar_text_color, and an explicit
            // status_bar_text_color below replaces it.
            intent.putExtra("status_bar_text_color", strStatusBarColor);
        }

        String strStatusBarTextColor = uri.getQueryParameter("status_bar_text_color");
        if (!TextUtils.isEmpty(strStatusBarTextColor)) {
            intent.putExtra("status_bar_text_color", strStatusBarTextColor);
        }

        String strStatusBarBackground = uri.getQueryParameter("status_bar_background");
        if (!TextUtils.isEmpty(strStatusBarBackground)) {
            intent.putExtra("status_bar_bg_color", strStatusBarBackground);
        }

        // status_bar_bg_color is read after status_bar_background and replaces it in the same
        // extra when both are present.
        String strStatusBarBgColor = uri.getQueryParameter("status_bar_bg_color");
        if (!TextUtils.isEmpty(strStatusBarBgColor)) {
            intent.putExtra("status_bar_bg_color", strStatusBarBgColor);
        }

        String strWebviewBackgroundColor = uri.getQueryParameter("webview_bg_color");
        if (!TextUtils.isEmpty(strWebviewBackgroundColor)) {
            intent.putExtra("webview_bg_color", strWebviewBackgroundColor);
        }

        String strWebviewTextZoom = uri.getQueryParameter("webview_text_zoom");
        if (!TextUtils.isEmpty(strWebviewTextZoom)) {
            intent.putExtra("webview_text_zoom", strWebviewTextZoom);
        }

        String strDisableHistory = uri.getQueryParameter("disableHistory");
        if (!TextUtils.isEmpty(strDisableHistory)) {
            int disableHistory = 0;
            try {
                disableHistory = Integer.parseInt(strDisableHistory);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            intent.putExtra("disableHistory", disableHistory > 0);
        }


        String title = uri.getQueryParameter("title");
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }

        // Put only when UriUtils.optBoolean returns true, so a false result leaves the extra
        // absent.
        boolean strUseWebViewTitle = UriUtils.optBoolean(uri.getQueryParameter("bundle_user_webview_title"));
        if (strUseWebViewTitle) {
            intent.putExtra("bundle_user_webview_title", strUseWebViewTitle);
        }

        boolean strHideMore = UriUtils.optBoolean(uri.getQueryParameter("hide_more"));
        if (strHideMore) {
            intent.putExtra("hide_more", strHideMore);
        }
    }

    /**
     * Copies only the WebView background colour and text zoom, as strings, into a Bundle for the
     * fragment; a null bundle or empty url does nothing.
     */
    public static void handleFragmentBundle(Bundle bundle, String url) {
        if (bundle == null || TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return;
        }
        String webviewBackgroundColor = uri.getQueryParameter("webview_bg_color");
        if (!TextUtils.isEmpty(webviewBackgroundColor)) {
            bundle.putString("webview_bg_color", webviewBackgroundColor);
        }

        String webviewTextZoom = uri.getQueryParameter("webview_text_zoom");
        if (!TextUtils.isEmpty(webviewTextZoom)) {
            bundle.putString("webview_text_zoom", webviewTextZoom);
        }
    }
}
