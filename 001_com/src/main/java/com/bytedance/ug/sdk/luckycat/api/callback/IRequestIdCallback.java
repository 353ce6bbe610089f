package com.bytedance.ug.sdk.luckycat.api.callback;

/**
 *  获取 RequestId 回调。
 */
public interface IRequestIdCallback {

    /**
     * 获取接口 requestId 成功
     *
     * @param requestId 接口 requestId
     */
    void onSuccess(String requestId);

    /**
     * 获取接口 requestId 失败
     *
     * @param errorType 错误类型
     * @param errorMsg  错误信息
     */
    void onFailed(int errorType, String errorMsg);
}
