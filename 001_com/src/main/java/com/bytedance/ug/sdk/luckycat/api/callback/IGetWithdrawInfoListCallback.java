package com.bytedance.ug.sdk.luckycat.api.callback;

import com.bytedance.ug.sdk.luckycat.api.model.WithdrawInfo;

import java.util.List;

/**
 * 提现记录回调。
 */
public interface IGetWithdrawInfoListCallback {

    /**
     * 获取提现记录成功
     *
     * @param withdrawInfoList 提现信息列表
     * @param hasMore          是否有更多提现记录，用于实现分页使用。
     * @param cursor           用于分页获取，指定本次分页获取的位置。
     */
    void onSuccess(List<WithdrawInfo> withdrawInfoList, boolean hasMore, String cursor);

    /**
     * 获取提现记录失败
     */
    void onFailed(int errorType, String errorMsg);
}
