package com.bytedance.ug.product.luckycat.impl.config;

/**
 *  提供其他功能的 key 的配置
 */
public interface ILuckyCatToBKeyConfig {
    /**
     * 微信 key
     */
    String getWeiXinKey();

}
