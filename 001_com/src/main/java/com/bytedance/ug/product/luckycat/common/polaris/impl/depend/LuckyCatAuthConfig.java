/*
 * Adapts the SDK's authorization interface to the host. WeChat requests go to the config manager
 * singleton, with a wrapper that forwards each result to the SDK's callback. Alipay requests fail
 * at once. Both paths accept a null callback and then drop the result.
 */
package com.bytedance.ug.product.luckycat.common.polaris.impl.depend;

import com.bytedance.ug.product.luckycat.callback.ILuckyCatToBAuthCallback;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.callback.IAuthCallback;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatAuthConfig;
import com.bytedance.ug.sdk.luckycat.api.utils.ErrorConstants;

import org.json.JSONObject;

/**
 * Forwards WeChat authorization to the host's auth config; the host offers no Alipay authorization.
 */
public class LuckyCatAuthConfig implements ILuckyCatAuthConfig {
    @Override
    public void authWechat(final IAuthCallback callback) {
        // The wrapper captures the callback and checks it for null only when the result arrives,
        // so the host call is made even when there is no callback.
        LuckyCatToBConfigManager.getInstance().authWechat(new ILuckyCatToBAuthCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (callback != null) {
                    callback.onSuccess(jsonObject);
                }
            }

            @Override
            public void onFailed(int errCode, String msg) {
                if (callback != null) {
                    callback.onFailed(errCode, msg);
                }
            }
        });
    }

    @Override
    public void authAlipay(String url, IAuthCallback callback) {
        if (callback != null) {
            callback.onFailed(ErrorConstants.ERROR_PACKAGE_NOT_INSTALL, "alipay auth not supported");
        }
    }
}
