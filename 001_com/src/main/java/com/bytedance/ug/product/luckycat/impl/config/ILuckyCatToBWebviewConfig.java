package com.bytedance.ug.product.luckycat.impl.config;

import com.bytedance.ug.sdk.luckycat.api.depend.ITTWebview;

/**
 * WebView 相关配置
 */
public interface ILuckyCatToBWebviewConfig {

    /**
     * @return 返回 TTWebview 相关实现
     */
    ITTWebview isTTwebview();

    /**
     * @return 是否需要预创建 WebView
     */
    boolean isNeedPrecreate();
}
