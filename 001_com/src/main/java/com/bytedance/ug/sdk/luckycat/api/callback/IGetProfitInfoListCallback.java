package com.bytedance.ug.sdk.luckycat.api.callback;

import com.bytedance.ug.sdk.luckycat.api.model.ProfitInfo;

import java.util.List;

/**
 * 收益记录回调。
 */
public interface IGetProfitInfoListCallback {

    /**
     * 成功获取收益记录
     *
     * @param profitInfoList 收益记录列表
     * @param hasMore        是否有更多收益记录，用于实现分页使用。
     * @param cursor         用于分页获取，指定本次分页获取的位置。
     */
    void onSuccess(List<ProfitInfo> profitInfoList, boolean hasMore, String cursor);

    /**
     * 获取收益记录失败
     */
    void onFailed(int errorType, String errorMsg);
}
