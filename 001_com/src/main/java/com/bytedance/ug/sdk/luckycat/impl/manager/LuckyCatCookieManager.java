/*
 * Reads and rewrites WebView cookies for one fixed host through the platform CookieManager. Each
 * public change reads the host's current cookies into a map, changes that map and passes the whole
 * map to setCookies. setCookies writes each non-empty entry and then flushes. Nothing happens when
 * the app context is null.
 */
package com.bytedance.ug.sdk.luckycat.impl.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.bytedance.ug.sdk.luckycat.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理jsbridge cookie
 */
public class LuckyCatCookieManager {
    public static String TAG = "LuckyCatCookieManager";

    //cookie访问host
    public static String LUCKY_CAT_HOST = ".platform.example";

    // jsb注入token到cookie key
    public static String LUCKY_CAT_TOKEN_COOKIES_KEY = "luckycat_token";

    private static LuckyCatCookieManager sInst = new LuckyCatCookieManager();

    private LuckyCatCookieManager() {
    }

    public static LuckyCatCookieManager inst() {
        return sInst;
    }

    // 设置jsb注入token到cookie
    public void setTokenCookies(String token) {
        // A null map means there are no cookies yet, so the token is written alone, while an
        // existing token entry is replaced. An empty token is skipped by setCookies, which leaves
        // any stored token in place.
        Map<String, String> cookies = getCookies();
        if (cookies == null) {
            cookies = new HashMap<>();
        }
        cookies.put(LUCKY_CAT_TOKEN_COOKIES_KEY, token);
        setCookies(cookies);
    }

    /**
     * 增加cookie
     */
    public void addCookies(Map<String, String> map) {
        Map<String, String> cookies = getCookies();
        if (cookies == null) {
            cookies = new HashMap<>();
        }

        // Entries from map override existing cookies with the same name, and all other existing
        // cookies are written back unchanged.
        for (String key : map.keySet()) {
            cookies.put(key, map.get(key));
        }
        setCookies(cookies);
    }


    /**
     * 获取cookies
     */
    private Map<String, String> getCookies() {

        Context context = LuckyCatConfigManager.getInstance().getAppContext();
        if (context == null) {
            return null;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        String cookiesStr = cookieManager.getCookie(LUCKY_CAT_HOST);
        if (TextUtils.isEmpty(cookiesStr)) {
            return null;
        }
        // Example: "a=1; b=2; c=x=y; d=" gives {a=1, b=2}. The c pair splits into three parts and
        // the d pair into one, so both are dropped.
        String[] cookies = cookiesStr.split(";");
        if (cookies == null || cookies.length == 0) {
            return null;
        }
        Map<String, String> cookieMap = new HashMap<>();
        for (String cookiePair : cookies) {
            String[] pair = cookiePair.trim().split("=");
            if (pair != null && pair.length == 2) {
                cookieMap.put(pair[0], pair[1]);
            }
        }
        return cookieMap;
    }

    /**
     * 设置cookies
     */
    private void setCookies(Map<String, String> cookies) {
        Context context = LuckyCatConfigManager.getInstance().getAppContext();
        if (context == null) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        for (String key : cookies.keySet()) {
            // Empty values are skipped, which is how removeCookies keeps an expired cookie from
            // being written again.
            if (cookies.get(key).isEmpty()) {
                continue;
            }
            cookieManager.setCookie(LUCKY_CAT_HOST, key + "=" + cookies.get(key));
        }
        // API 21 and later flush to persistent storage; earlier versions sync through
        // CookieSyncManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
        // 只记录cookie名，不输出token等值
        Logger.d(TAG, "set cookies: " + cookies.keySet());

    }

    /**
     * 移除cookies
     */
    public void removeCookies(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Map<String, String> cookies = getCookies();
        if (cookies == null) {
            cookies = new HashMap<>();
        }
        // Even when the key is absent, the remaining cookies are still written back and flushed.
        if (cookies.containsKey(key)) {
            // The key is blanked in the map so setCookies skips it, and the cookie itself is
            // expired here.
            cookies.put(key, "");
            CookieManager.getInstance().setCookie(LUCKY_CAT_HOST, key + "=; Max-Age=0");
        }
        setCookies(cookies);
    }


}
