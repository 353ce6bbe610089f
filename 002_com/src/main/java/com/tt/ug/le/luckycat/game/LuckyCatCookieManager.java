/*
 * Stores and clears lucky-cat cookies in the WebView CookieManager for COOKIE_DOMAIN. Each public
 * operation writes through CookieManager and then persists the change. It uses flush on API 21 and
 * later, and CookieSyncManager.sync on older versions. LuckyCatManager's context is used only as a
 * readiness check: while it is null, every method returns without touching cookies.
 */
package com.tt.ug.le.luckycat.game;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public final class LuckyCatCookieManager {
    private static LuckyCatCookieManager INSTANCE = new LuckyCatCookieManager();
    public static String TAG = "LuckyCatToBCookieManager";
    public static String COOKIE_DOMAIN = ".service.example";
    public static String COOKIE_NAME = "luckycat_token";

    private LuckyCatCookieManager() {
    }

    public static LuckyCatCookieManager getInstance() {
        return INSTANCE;
    }

    /**
     * Writes COOKIE_NAME=str for the domain; the value is not checked, so a null or empty token is
     * written as given.
     */
    public static void setToken(String str) {
        Context context = LuckyCatManager.getInstance().context;
        if (context == null) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(COOKIE_DOMAIN, COOKIE_NAME + "=" + str);
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
        LuckyCatLogger.debug(TAG, "set cookies");
    }

    /**
     * Returns an empty string for empty input or a missing context; otherwise it returns the
     * platform value for the given URL, which may be null.
     */
    private static String getCookieValue(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        Context context = LuckyCatManager.getInstance().context;
        if (context == null) {
            return "";
        }
        return CookieManager.getInstance().getCookie(str);
    }

    /**
     * Matching is by substring over each whole "name=value" entry: str "token" matches
     * "luckycat_token=abc" and also any entry whose value contains "token". Each match sets the
     * name str with an empty value, so the cookie stays but holds nothing.
     */
    public static void clearCookie(String str) {
        String[] cookies;
        if (TextUtils.isEmpty(str)) {
            return;
        }
        Context context = LuckyCatManager.getInstance().context;
        if (context == null) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie(COOKIE_DOMAIN);
        // Nothing is flushed or logged when the domain has no cookies.
        if (!TextUtils.isEmpty(cookie) && (cookies = cookie.split(";")) != null && cookies.length != 0) {
            for (String str3 : cookies) {
                // Only the cookie name is logged, never its value
                int separator = str3.indexOf('=');
                LuckyCatLogger.debug(TAG, "cookie : " + (separator >= 0 ? str3.substring(0, separator) : str3));
                if (!TextUtils.isEmpty(str3)) {
                    LuckyCatLogger.debug(TAG, "contains : " + str3.contains(str));
                    if (str3.contains(str)) {
                        cookieManager.setCookie(COOKIE_DOMAIN, str + "=");
                    }
                }
            }
            if (Build.VERSION.SDK_INT >= 21) {
                cookieManager.flush();
            } else {
                CookieSyncManager.getInstance().sync();
            }
            LuckyCatLogger.debug(TAG, "clear cookie");
        }
    }
}
