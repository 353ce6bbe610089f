/*
 * Stores, reads and blanks LuckyCat cookies in the shared WebView CookieManager for the LuckyCat
 * host domain. Each method first needs LuckyCatToBManager to have an app context and returns early
 * without one. Writes are persisted at once, using flush on API 21 and up and CookieSyncManager on
 * older versions.
 */
package com.bytedance.ug.product.luckycat.impl.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.bytedance.ug.sdk.luckycat.utils.Logger;

public class LuckyCatToBCookieManager {
    public static String TAG = "LuckyCatToBCookieManager";
    public static String LUCKY_CAT_HOST = ".web.example";
    public static String LUCKY_CAT_TOKEN_COOKIES_KEY = "luckycat_token";

    private static LuckyCatToBCookieManager sInst = new LuckyCatToBCookieManager();

    public static LuckyCatToBCookieManager inst() {
        return sInst;
    }

    private LuckyCatToBCookieManager() {
    }

    public void setTokenCookies(String token) {
        Context context = LuckyCatToBManager.getInstance().getAppContext();
        if (context == null) {
            return;
        }
        CookieManager cookieMgr = CookieManager.getInstance();
        // Writes a single luckycat_token=<token> cookie for the host domain; a later call replaces
        // the value under the same name.
        cookieMgr.setCookie(LUCKY_CAT_HOST, LUCKY_CAT_TOKEN_COOKIES_KEY + "=" + token);

        if (Build.VERSION.SDK_INT >= 21) {
            cookieMgr.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
        Logger.d(TAG, "set cookies");
    }

    public String getCookies(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Context context = LuckyCatToBManager.getInstance().getAppContext();
        if (context == null) {
            return "";
        }
        CookieManager cookieMgr = CookieManager.getInstance();
        // Returns whatever the WebView store holds for the url, which is null when no cookie
        // matches, unlike the empty string of the early returns.
        String cookieStr = cookieMgr.getCookie(url);
        return cookieStr;
    }

    public void removeCookies(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Context context = LuckyCatToBManager.getInstance().getAppContext();
        if (context == null) {
            return;
        }
        CookieManager cookieMgr = CookieManager.getInstance();
        String cookieStr = cookieMgr.getCookie(LUCKY_CAT_HOST);
        if (TextUtils.isEmpty(cookieStr)) {
            return;
        }
        // The cookie string is split on ";" into name=value pairs, so "a=1; luckycat_token=x"
        // gives "a=1" and " luckycat_token=x".
        String[] cookies = cookieStr.split(";");
        if (cookies == null || cookies.length == 0) {
            return;
        }
        for (String cookie : cookies) {
            Logger.d(TAG, "cookie : " + cookie);
            if (TextUtils.isEmpty(cookie)) {
                continue;
            }

            Logger.d(TAG, "contains : " + cookie.contains(key));
            // Any pair containing the key as a substring writes the key with an empty value, which
            // blanks the cookie rather than deleting it; repeated matches rewrite the same blank
            // cookie.
            if (cookie.contains(key)) {
                cookieMgr.setCookie(LUCKY_CAT_HOST, key + "=");
            }
        }
        // Flushes once after the loop, even when no pair matched.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieMgr.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
        Logger.d(TAG, "clear cookie");
    }
}
