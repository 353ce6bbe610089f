package com.bytedance.ug.product.luckycat.impl.config;

/**
 * 提供功能的开关
 */
public interface ILuckyCatToBUpdateStateConfig {


    /**
     * 更新活动功能开关的状态
     */
    void updateLuckyCatState(boolean luckyCatFunction);



}
