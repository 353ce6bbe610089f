package com.bytedance.ug.product.luckycat.callback;

import org.json.JSONObject;

/**
 * Callback for an authorization request; exactly one of the two methods is expected per request.
 */
public interface ILuckyCatToBAuthCallback {

    /**
     * 授权成功回调，返回相关字段
     *
     * @param jsonObject 授权相关字段
     */
    void onSuccess(JSONObject jsonObject);

    /**
     * 授权失败回调
     *
     * @param errCode 错误码
     * @param msg     错误信息
     */
    void onFailed(int errCode, String msg);
}
