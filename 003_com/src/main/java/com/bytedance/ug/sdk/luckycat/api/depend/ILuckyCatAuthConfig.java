/*
 * Host hook for two authorization flows, one needing only a callback and one also a URL.
 */
package com.bytedance.ug.sdk.luckycat.api.depend;

import com.bytedance.ug.sdk.luckycat.api.callback.IAuthCallback;

public interface ILuckyCatAuthConfig {

    /**
     * 微信授权登录
     */
    void authWechat(IAuthCallback callback);

    /**
     * 支付宝授权绑定
     */
    void authAlipay(String url, IAuthCallback callback);
}
