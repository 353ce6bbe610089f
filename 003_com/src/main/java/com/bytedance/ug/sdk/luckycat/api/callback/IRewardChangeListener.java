/*
 * Receives a CurrentRewardData through its single notifyRewardChange method.
 */
package com.bytedance.ug.sdk.luckycat.api.callback;

public interface IRewardChangeListener {
    void notifyRewardChange(CurrentRewardData rewardData);
}
