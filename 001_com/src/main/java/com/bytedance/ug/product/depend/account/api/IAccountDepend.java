/*
 * Host services for the account module: timed GET and POST calls that return a String or throw,
 * exception-to-int mapping, event reporting with JSON, and configuration values such as host and
 * platform id.
 */
package com.bytedance.ug.product.depend.account.api;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public interface IAccountDepend {
    int checkResponseException(Context context, Throwable e);

    String executeGet(int timeOut, String urlStr) throws Exception;

    String executePost(final int timeOut, final String url, final Map<String, String> paramMap) throws Exception;

    String getWeiXinKey();

    boolean isBoe();

    String getHost();

    void onAccountRefresh(boolean result);

    void onEvent(String event, JSONObject json);

    String getAccountPlatformId();

    Context getApplicationContext();
}
