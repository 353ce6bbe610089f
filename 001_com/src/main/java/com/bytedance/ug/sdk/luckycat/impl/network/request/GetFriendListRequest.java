/*
 * Fetches one page of the apprentice list through LuckyCatSDK.executeGetByUrl and converts the
 * reply into FriendInfo objects for an IGetFriendListCallback. Paging uses a count and an offset
 * token: each reply carries the next offset and has_more, which a caller can pass into a new
 * request. Network failures are forwarded unchanged. A reply without apprentice_list and any
 * exception while starting the request both become 10002 with an empty message.
 */
package com.bytedance.ug.sdk.luckycat.impl.network.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetFriendListCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;
import com.bytedance.ug.sdk.luckycat.api.model.FriendInfo;
import com.bytedance.ug.sdk.luckycat.impl.utils.ToBConstants;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取好友列表
 */
public class GetFriendListRequest implements Runnable {

    private int mRequestNum;
    private String mOffset;
    private IGetFriendListCallback mCallback;

    public GetFriendListRequest(int requestNum, String offset, IGetFriendListCallback callback) {
        mCallback = callback;
        mRequestNum = requestNum;
        mOffset = offset;
        // An empty or null offset becomes "0", so the first page can be requested without a token.
        if (TextUtils.isEmpty(mOffset)) {
            mOffset = "0";
        }
    }

    @Override
    public void run() {

        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            String requestUrl = ToBConstants.NEW_PATH_GET_FRIEND_LIST;
            StringBuilder requestUrlBuilder = new StringBuilder();
            requestUrlBuilder.append(requestUrl);
            // The query is built by hand: num 20 and offset abc give the path followed by
            // ?num=20&offset=abc. The offset is appended as given, without encoding.
            requestUrlBuilder.append("?");
            requestUrlBuilder.append("num=");
            requestUrlBuilder.append(mRequestNum);
            requestUrlBuilder.append("&");
            requestUrlBuilder.append("offset=");
            requestUrlBuilder.append(mOffset);
            LuckyCatSDK.executeGetByUrl(requestUrlBuilder.toString(), new IRequestNetworkCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    if (data != null) {
                        if (mCallback != null) {
                            String offset = data.optString("offset");
                            // optBoolean and optString yield false and an empty string when
                            // has_more or offset is absent, so such a reply reads as the last
                            // page.
                            boolean hasMore = data.optBoolean("has_more");
                            JSONArray jsonArray = data.optJSONArray("apprentice_list");
                            int friendNum = data.optInt("apprentice_num");
                            int totalProfit = data.optInt("total_profit");
                            if (jsonArray != null) {
                                // FriendInfo.extract turns the JSON array into the list handed to
                                // the callback, alongside apprentice_num and total_profit, which
                                // default to 0 when missing.
                                List<FriendInfo> friendInfoList = FriendInfo.extract(jsonArray);
                                mCallback.onSuccess(friendNum, totalProfit, friendInfoList, hasMore, offset);
                            } else {
                                mCallback.onFailed(10002, "");
                            }
                        }
                    }
                }

                @Override
                public void onFailed(int errorCode, String errMsg) {
                    if (mCallback != null) {
                        mCallback.onFailed(errorCode, errMsg);
                    }
                }
            });
        } catch (final Throwable throwable) {
            // Only exceptions raised while building the URL or starting the call reach this catch.
            // Errors during the request itself come back through the inner onFailed.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onFailed(10002, "");
                    }
                }
            });
        }
    }

}
