package com.bytedance.ug.sdk.luckycat.api.pendant.depend;

import org.json.JSONObject;

/**
 * 提供给LuckyCatView的宿主依赖
 *
 */
public interface IPendantViewNetworkConfig {

    /**
     * 发送POST请求
     *
     * @param maxLength 返回内容最大长度
     * @return 返回结果
     */
    String executePost(int maxLength, String url, JSONObject params) throws Exception;

    /**
     * 发送GET请求
     *
     * @param maxLength 返回内容最大长度
     * @return 返回结果
     */
    String executeGet(int maxLength, String url) throws Exception;

    /**
     * 获取url前缀
     *
     * @return url前缀
     */
    String getUrlPrefix();
}
