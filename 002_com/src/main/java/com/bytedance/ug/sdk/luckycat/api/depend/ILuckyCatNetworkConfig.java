package com.bytedance.ug.sdk.luckycat.api.depend;

import android.content.Context;
import android.support.annotation.Nullable;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 网络依赖
 */
public interface ILuckyCatNetworkConfig {

    /**
     * 请求的url prefix
     *
     * @return 请求的url prefix
     */
    String getUrlPrefix();

    /**
     * webview的prefix
     *
     * @return url
     */
    String getPageUrlPrefix();

    /**
     * 获取host前缀
     *
     * @return host前缀
     */
    String getHost();

    /**
     * 请求Get请求
     *
     * @param requestMethod get
     * @param url           url
     * @return 返回的字符串
     * @throws Exception 网络异常
     */
    String executeGet(final int requestMethod,
                      final String url) throws Exception;
    /**
     * 请求post请求
     *
     * @param requestMethod post
     * @param url           请求的url
     * @param jsonObject    参数
     * @return 返回的字符串
     * @throws Exception 网络异常
     */
    String executePost(final int requestMethod,
                       final String url,
                       final JSONObject jsonObject) throws Exception;

    /**
     * 添加公共参数
     *
     * @param url    请求的url
     * @param domain 是否需要domain
     * @return 添加公共参数后的url
     */
    String addCommonParams(String url,
                           boolean domain);

    /**
     * 添加公共参数
     *
     * @param params 公共参数
     * @param domain 是否需要domain
     */
    void putCommonParams(Map<String, String> params,
                         boolean domain);

    /**
     * 检测网络异常
     *
     * @param ex 网络异常
     * @return 返回结果
     */
    int checkResponseException(Throwable ex);

    /**
     * 在UI线程过滤url
     *
     * @param context 上下文
     * @param url     url
     * @return 过滤后的url
     */
    String filterUrlOnUIThread(Context context,
                               String url);

    /**
     * 获取域名列表
     *
     * @return 安全域名列表 (Nullable)
     */
    @Nullable
    List<String> getSafeHostList();
}
