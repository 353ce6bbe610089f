package com.bytedance.ug.product.luckycat.impl.config;

import android.content.Context;
import android.util.Pair;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 网络请求相关的方法
 */
public interface ILuckyCatToBNetworkConfig {

    /**
     * 活动业务域名
     */
    String getHost();

    /**
     * 获取接口 url 的前缀
     */
    String getUrlPrefix();

    /**
     * 获取页面 url 的前缀
     */
    String getPageUrlPrefix();

    /**
     * 账户相关的域名
     */
    String getAccountHost();

    /**
     * get 请求
     */
    String executeGet(int timeout, String url) throws Exception;

    /**
     * post 请求
     */
    String executePost(int timeout, String url, Map<String, String> params) throws Exception;


    /**
     * post 请求
     */
    String executePost(int timeout, String url, JSONObject jsonObject) throws Exception;

    /**
     * post 请求
     */
    String executePost(int timeout, String url, List<Pair<String, String>> params) throws Exception;

    /**
     * 检查由网络请求引发的异常
     * @param e 请求引发的异常
     * @return 返回异常码
     */
    int checkResponseException(Throwable e);

    /**
     * 在主线程中过滤url
     */
    String filterUrlOnUIThread(Context context, String url);

}
