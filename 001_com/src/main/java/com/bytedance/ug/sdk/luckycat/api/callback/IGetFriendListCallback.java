package com.bytedance.ug.sdk.luckycat.api.callback;

import com.bytedance.ug.sdk.luckycat.api.model.FriendInfo;

import java.util.List;

/**
 * 获取好友列表回调。
 */
public interface IGetFriendListCallback {

    /**
     * 获取好友列表成功
     *
     * @param friendsTotalMoney 总收益金额
     * @param friendCount       好友数量
     * @param friendList        好友信息列表
     * @param hasMore           是否有更多好友，用于实现分页时判定。
     * @param cursor            好友列表游标，用于实现分页时使用。
     */
    void onSuccess(int friendsTotalMoney, int friendCount, List<FriendInfo> friendList, boolean hasMore,
                   String cursor);

    /**
     * 获取好友列表失败
     *
     * @param errorType 错误类型
     * @param errorMsg  错误详细信息
     */
    void onFailed(int errorType, String errorMsg);
}
