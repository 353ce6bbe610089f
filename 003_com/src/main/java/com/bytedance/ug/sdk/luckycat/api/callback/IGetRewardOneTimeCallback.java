/*
 * Returns a CurrentRewardData on success, or an error code and message.
 */
package com.bytedance.ug.sdk.luckycat.api.callback;

public interface IGetRewardOneTimeCallback {
    void onSuccess(CurrentRewardData rewardData);

    void onFailed(int errorCode, String errorMessage);
}
