package com.bytedance.ug.sdk.luckycat.api.callback;

import com.bytedance.ug.sdk.luckycat.api.model.MoneyInfo;

import java.util.List;

/**
 * 获取钱包信息接口回调。
 */
public interface IGetWalletInfoCallback {

    /**
     * 获取钱包信息成功
     *
     * @param moneyInfoList 钱包中各类型金额的信息列表
     */
    void onSuccess(List<MoneyInfo> moneyInfoList);

    /**
     * 获取钱包信息失败
     */
    void onFailed(int errorType, String errorMsg);
}
