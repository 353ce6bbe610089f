/*
 * The host is told through this callback that a reward was cleared.
 */
package com.bytedance.ug.product.luckycat.impl.config;

public interface ILuckyCatToBNoticeConfig {
    /**
     * 提醒宿主奖励已被清除
     */
    void noticeClearReward(int type, String key);
}
