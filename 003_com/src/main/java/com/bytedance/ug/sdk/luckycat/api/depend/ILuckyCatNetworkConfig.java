package com.bytedance.ug.sdk.luckycat.api.depend;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bytedance.ug.sdk.luckycat.api.model.NetResponse;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Network access and request parameters supplied by the host.
 */
public interface ILuckyCatNetworkConfig {

    /**
     * 获取域名
     *
     * @return
     */
    String getHost();

    /**
     * 获取url前缀
     *
     * @return
     */
    String getUrlPrefix();

    /**
     * 获取页面url前缀
     *
     * @return
     */
    String getPageUrlPrefix();

    /**
     * 发送get请求，并且返回 {@link NetResponse}
     *
     * @param requestId
     * @param url
     * @param headers
     * @return
     * @throws Exception
     */
    NetResponse executeGet(int requestId, String url, Map<String, String> headers) throws Exception;

    /**
     * 发送Post请求，并且返回 {@link NetResponse}
     *
     * @param requestId
     * @param url
     * @param headers
     * @param params
     * @return
     * @throws Exception
     */
    NetResponse executePost(int requestId, String url, JSONObject params, Map<String, String> headers) throws Exception;

    /**
     * 添加公共参数
     *
     * @param url
     * @param addDeviceId 是否添加 did 和 iid 参数
     */
    String addCommonParams(String url, boolean addDeviceId);

    /**
     * 增加公共请求参数
     */
    void putCommonParams(Map<String, String> params, boolean addDeviceId);

    /**
     * 增加公共 header
     */
    Map<String, String> getCommonHeaders();

    /**
     * 监测请求异常
     *
     * @param e
     */
    int checkResponseException(Throwable e);


    /**
     * 过滤UI线程请求的url
     *
     * @param context
     * @param url
     * @return
     */
    String filterUrlOnUIThread(Context context, String url);

    /**
     * 返回可信host列表
     *
     * @return
     */
    @Nullable
    List<String> getSafeHostList();

}
