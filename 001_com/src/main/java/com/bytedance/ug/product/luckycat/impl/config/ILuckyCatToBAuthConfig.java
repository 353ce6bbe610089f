package com.bytedance.ug.product.luckycat.impl.config;

import com.bytedance.ug.product.luckycat.callback.ILuckyCatToBAuthCallback;

/**
 * 微信授权相关配置
 */
public interface ILuckyCatToBAuthConfig {
    /**
     * 微信授权
     *
     * @param callback 授权后的回调
     */
    void authWechat(ILuckyCatToBAuthCallback callback);
}
