/*
 * Holds one key string constant, the coin alias configuration name.
 */
package com.bytedance.ug.product.luckycat.impl.config;

public class LuckyCatConfigToBConstants {

    /**
     * key 配置名称
     */
    public static final String LUCKYCAT_COIN_ALIAS = "luckycat_coin_alias";


}
