package com.bytedance.ug.sdk.luckycat.api.callback;

import org.json.JSONObject;

/**
 * 通用请求回调。
 */
public interface IRequestNetworkCallback {

    /**
     * 通用请求成功。响应内容以 Json 方式返回。
     *
     * @param info 响应内容
     */
    void onSuccess(JSONObject info);

    /**
     * 通用请求失败。
     *
     * @param errCode 错误码
     * @param message 错误描述信息
     */
    void onFailed(int errCode, String message);
}
