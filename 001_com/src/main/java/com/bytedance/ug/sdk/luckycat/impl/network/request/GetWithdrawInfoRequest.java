/*
 * Fetches a single withdrawal record by its id and delivers it as a WithdrawInfo to an
 * IGetWithdrawInfoCallback. run() appends take_cash_record_id to
 * ToBConstants.NEW_PATH_GET_WITHDRAW_INFO and calls LuckyCatSDK.executeGetByUrl. The inner
 * callback reads the record's fields straight from the result object. A null result, a parse error
 * or a synchronous error while starting the call becomes 10002 with an empty message, while
 * network failures pass through unchanged.
 */
package com.bytedance.ug.sdk.luckycat.impl.network.request;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetWithdrawInfoCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;
import com.bytedance.ug.sdk.luckycat.api.model.WithdrawInfo;
import com.bytedance.ug.sdk.luckycat.impl.utils.ToBConstants;
import com.bytedance.ug.sdk.luckycat.utils.Logger;

import org.json.JSONObject;

public class GetWithdrawInfoRequest implements Runnable {

    private IGetWithdrawInfoCallback mCallback;

    /**
     * Appended to the query as given; a null id becomes the text "null" through
     * StringBuilder.append.
     */
    private String mWithdrawId;

    public GetWithdrawInfoRequest(String withdrawId, IGetWithdrawInfoCallback callback) {
        this.mCallback = callback;
        this.mWithdrawId = withdrawId;
    }

    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            String url = ToBConstants.NEW_PATH_GET_WITHDRAW_INFO;
            StringBuilder requestUrl = new StringBuilder(url);

            requestUrl.append("?");
            requestUrl.append("take_cash_record_id=");
            // For example, id "abc" gives path + "?take_cash_record_id=abc".
            requestUrl.append(mWithdrawId);

            LuckyCatSDK.executeGetByUrl(requestUrl.toString(), new IRequestNetworkCallback() {
                @Override
                public void onSuccess(JSONObject obj) {

                    if (obj != null && mCallback != null) {
                        try {
                            WithdrawInfo withdrawInfo = new WithdrawInfo();
                            // Fields are read from the top level of the result, not from a nested
                            // object; absent ones default to 0, 0L or "".
                            withdrawInfo.setAmount(obj.optInt("cash_amount"));
                            withdrawInfo.setReason(obj.optString("reason"));
                            withdrawInfo.setCreateTime(obj.optLong("create_time"));
                            withdrawInfo.setModifyTime(obj.optLong("modify_time"));
                            withdrawInfo.setStatus(obj.optInt("status"));
                            withdrawInfo.setType(obj.optInt("take_cash_type"));
                            withdrawInfo.setId(obj.optString("id"));
                            mCallback.onSuccess(withdrawInfo);
                        } catch (Exception e) {
                            Logger.d("alralin-luckycat", e.getMessage(), e);
                            if (mCallback != null) {
                                mCallback.onFailed(10002, "");
                            }
                        }
                    } else {
                        if (mCallback != null) {
                            mCallback.onFailed(10002, "");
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
            // Only errors thrown while building the URL or starting the call reach here; they are
            // posted to the main thread.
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
