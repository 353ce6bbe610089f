package com.bytedance.ug.sdk.luckycat.api.callback;

/**
 * Callback for an exciting video ad play; onSuccess and onAgainPlaySuccess both report whether the
 * single backup play was used.
 */
public interface IExcitingVideoAdCallback {

    /**
     * 播放成功回调
     *
     * @param useBackupOneTime 是否使用了备用播放一次。
     */
    void onSuccess(boolean useBackupOneTime);

    /**
     * 播放激励视频失败
     *
     * @param errorCode 错误码
     */
    void onFailed(int enterError, int errorCode, String errorMsg);

    /**
     * 播放未达到奖励标准时，备用播放成功
     *
     * @param useBackupOneTime 是否使用了备用播放一次。
     */
    void onAgainPlaySuccess(boolean useBackupOneTime);

}
