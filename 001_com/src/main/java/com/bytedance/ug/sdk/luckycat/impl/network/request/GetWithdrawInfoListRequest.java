/*
 * Loads one page of withdrawal records and hands them to an IGetWithdrawInfoListCallback, together
 * with a has-more flag and the server's offset. The constructor normalizes the offset. run()
 * builds a num/offset query on ToBConstants.NEW_PATH_GET_WITHDRAW_LIST and calls
 * LuckyCatSDK.executeGetByUrl. The inner callback turns each record_list entry into a
 * WithdrawInfo. The offset from the response is passed to onSuccess unchanged, so it can be given
 * to a new request's constructor. Parse problems or a missing record_list become 10002, and
 * network failures pass through with their own code and message.
 */
package com.bytedance.ug.sdk.luckycat.impl.network.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetWithdrawInfoListCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;
import com.bytedance.ug.sdk.luckycat.api.model.WithdrawInfo;
import com.bytedance.ug.sdk.luckycat.impl.utils.ToBConstants;
import com.bytedance.ug.sdk.luckycat.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetWithdrawInfoListRequest implements Runnable {

    private IGetWithdrawInfoListCallback mCallback;

    private int mRequestNum;

    /**
     * Never empty after construction: null or "" becomes "0", so the first page starts at offset
     * 0.
     */
    private String mOffset;

    public GetWithdrawInfoListRequest(int requestNum, String offset, IGetWithdrawInfoListCallback callback) {
        this.mCallback = callback;
        this.mRequestNum = requestNum;
        this.mOffset = offset;
        if (TextUtils.isEmpty(mOffset)) {
            mOffset = "0";
        }
    }

    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            String url = ToBConstants.NEW_PATH_GET_WITHDRAW_LIST;
            StringBuilder requestUrl = new StringBuilder(url);

            // For example, requestNum 20 with offset "0" gives path + "?num=20&offset=0"; the
            // offset is appended as given, with no encoding.
            requestUrl.append("?");
            requestUrl.append("num=");
            requestUrl.append(mRequestNum);
            requestUrl.append("&");
            requestUrl.append("offset=");
            requestUrl.append(mOffset);

            LuckyCatSDK.executeGetByUrl(requestUrl.toString(), new IRequestNetworkCallback() {
                @Override
                public void onSuccess(JSONObject obj) {

                    // A null obj or a null callback skips this whole block, and no callback
                    // follows.
                    if (obj != null && mCallback != null) {
                        try {
                            // If absent, optString gives "" for offset and optBoolean gives false
                            // for has_more.
                            String offset = obj.optString("offset");
                            boolean has_more = obj.optBoolean("has_more");

                            JSONArray withdrawList = obj.optJSONArray("record_list");

                            List<WithdrawInfo> withdrawDetailList = new ArrayList<>();

                            // An empty array still succeeds with an empty list; only a missing or
                            // non-array record_list fails.
                            if (withdrawList != null) {
                                for (int i = 0; i < withdrawList.length(); i++) {

                                    JSONObject withdrawJson = withdrawList.getJSONObject(i);
                                    WithdrawInfo withdrawInfo = new WithdrawInfo();

                                    // Missing numbers become 0 and missing strings "" through the
                                    // opt getters; the two times are read as long.
                                    withdrawInfo.setAmount(withdrawJson.optInt("cash_amount"));
                                    withdrawInfo.setReason(withdrawJson.optString("reason"));
                                    withdrawInfo.setCreateTime(withdrawJson.optLong("create_time"));
                                    withdrawInfo.setModifyTime(withdrawJson.optLong("modify_time"));
                                    withdrawInfo.setStatus(withdrawJson.optInt("status"));
                                    withdrawInfo.setType(withdrawJson.optInt("take_cash_type"));
                                    withdrawInfo.setId(withdrawJson.optString("id"));

                                    withdrawDetailList.add(withdrawInfo);
                                }

                                mCallback.onSuccess(withdrawDetailList, has_more, offset);
                            } else {
                                mCallback.onFailed(10002, "");
                            }
                        } catch (Throwable throwable) {
                            // onSuccess is called inside this try, so an exception from the
                            // caller's own onSuccess is also logged here and followed by
                            // onFailed(10002).
                            Logger.d("GetWithdrawInfoListRequest", throwable.getMessage(), throwable);
                            if (mCallback != null) {
                                mCallback.onFailed(10002, "");
                            }
                        }
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    // Passes the network code and message through unchanged.
                    if (mCallback != null) {
                        mCallback.onFailed(code, msg);
                    }
                }
            });
        } catch (Throwable throwable) {
            // Only synchronous errors while building the URL or starting the call reach here; they
            // are posted to the main thread.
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
