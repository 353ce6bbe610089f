/*
 * Host-implemented networking contract with host and URL prefix getters, POST and GET execution
 * returning NetResponse, and a mapping from request failures to an int code.
 */
package com.bytedance.ug.product.luckycat.impl.config;

import android.content.Context;

import com.bytedance.ug.sdk.luckycat.api.model.NetResponse;

import java.util.Map;

import org.json.JSONObject;

public interface ILuckyCatToBNetworkConfig {
    /**
     *  返回用于请求网络的 host
     */
    String getHost();

    /**
     *  返回用于请求网络的 url 前缀
     */
    String getUrlPrefix();

    /**
     *  返回页面 url 前缀
     */
    String getPageUrlPrefix();

    /**
     *  返回用于请求网络的 account host
     */
    String getAccountHost();


    /**
     * Declared to throw Exception, so callers must handle any failure raised by the host's request
     * stack.
     */
    NetResponse executePost(String urlInfo, JSONObject body, Map<String, String> headers, boolean isRequestParams) throws Exception;


    /**
     * Turns a thrown request failure into an int code for the caller.
     */
    int checkResponseException(Throwable throwable);

    String filterUrlOnUIThread(Context context, String url);

    NetResponse executeGet(String urlInfo, Map<String, String> params, boolean isRequestParams) throws Exception;
}
