package com.bytedance.ug.sdk.luckycat.api.callback;

import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;
import com.tt.ug.le.luckycat.game.RedPacketActivityData;

/**
 * This callback covers two phases, the data request and the confirm request, each with its own
 * success and failure callbacks.
 */
public interface IRedPacketActivityDataCallback {

    /**
     * 接口请求成功
     * @param data 接口返回的所有数据
     */
    void onRequestSuccess(RedPacketActivityData data);

    /**
     * 接口请求失败
     * @param code 接口返回的错误码
     * @param msg 接口返回的错误信息
     */
    void onRequestFiled(int code, String msg);

    /**
     * Confirm 接口请求成功后的回调
     */
    void onConfirmSuccess(RewardMoney extraRewardMoney, RewardMoney cashRewardMoney);

    /**
     * Confirm 接口请求失败后的回调
     * @param code 错误码
     * @param msg 错误信息
     */
    void onConfirmFailed(int code, String msg, String detail);
}
