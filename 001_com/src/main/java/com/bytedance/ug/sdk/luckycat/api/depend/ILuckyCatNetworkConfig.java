package com.bytedance.ug.sdk.luckycat.api.depend;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bytedance.ug.sdk.luckycat.api.model.NetResponse;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Host network settings and transport; the SDK makes no HTTP calls of its own through this
 * interface.
 */
public interface ILuckyCatNetworkConfig {

    /**
     * 配置当前应用的host信息
     *
     * @return 当前需要请求的host信息
     */
    String getHost();

    /**
     * 获取retrofix接口请求前缀.
     *
     * @return retrofix接口请求前缀
     */
    String getUrlPrefix();


    /**
     * 获取h5请求前缀
     *
     * @return h5页面请求前缀
     */
    String getPageUrlPrefix();


    /**
     * 添加公共参数
     *
     * @param urlStr 请求url
     * @param post   是否是post请求
     * @return 添加公共参数后的url链接
     */
    String addCommonParams(String urlStr, boolean post);

    /**
     * 向请求的param中添加公共参数
     *
     * @param params 请求参数
     * @param post   是否是post请求
     */
    void putCommonParams(Map<String, String> params, boolean post);

    /**
     * 对响应异常进行处理.
     *
     * @param e 异常信息
     * @return 对应的处理状态码（如-1000）
     */
    int checkResponseException(Throwable e);

    /**
     * 通过该方法对最终请求的url进行处理，如增加通用公共参数, 过滤不可信任的query 参数等
     * 该方法会在UI线程中被调用
     *
     * @param context 当前上下文对象
     * @param url     原始数据
     * @return 过滤掉的query参数生成赢OpenUrl后的数据
     */
    String filterUrlOnUIThread(Context context, String url);

    /**
     * 通过该方法返回 openUrl中提供的安全链接
     *
     * @return 可信任的host列表
     */
    @Nullable
    List<String> getSafeHostList();

    /**
     * Overload with no response size limit.
     */
    NetResponse executeGet(String url, Map<String, String> headerMap) throws Exception;

    /**
     * maxLength bounds the response read for this request.
     */
    NetResponse executeGet(int maxLength, String url, Map<String, String> headerMap) throws Exception;

    /**
     * The JSON body is posted under the same size bound as the limited GET.
     */
    NetResponse executePost(int maxLength, String url, JSONObject jsonBody, Map<String, String> headerMap) throws Exception;

}
