package com.bytedance.ug.sdk.luckycat.api.callback;

import com.bytedance.ug.sdk.luckycat.api.model.WithdrawPageModel;

import java.util.List;

/**
 * 获取提现入口列表 回调。
 */
public interface IGetWithdrawPageListCallback {

    /**
     * 获取提现入口列表成功
     *
     * @param pageList 提现入口列表信息
     */
    void onSuccess(List<WithdrawPageModel> pageList);

    /**
     * 获取提现入口列表失败
     */
    void onFailed(int errorType, String msg);
}
