/*
 * Submits a cash-withdrawal request and reports the id of the created record to an
 * IWithdrawCallback. run() copies fields from WithdrawParams into a JSON body and sends it with
 * LuckyCatSDK.executePostByUrl to ToBConstants.NEW_PATH_TAKE_CASH. The inner callback reads
 * take_cash_record_id from the result. Network failures pass through with their own code and
 * message, while a null result or a synchronous error becomes 10002 with an empty message.
 */
package com.bytedance.ug.sdk.luckycat.impl.network.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IWithdrawCallback;
import com.bytedance.ug.sdk.luckycat.api.model.WithdrawParams;
import com.bytedance.ug.sdk.luckycat.impl.utils.ToBConstants;

import org.json.JSONObject;

public class GetWithdrawMoneyRequest implements Runnable {

    private IWithdrawCallback mCallback;

    /**
     * May be null, in which case an empty JSON object is posted.
     */
    private WithdrawParams mParams;

    public GetWithdrawMoneyRequest(WithdrawParams params, IWithdrawCallback callback) {
        this.mCallback = callback;
        this.mParams = params;
    }

    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            String url = ToBConstants.NEW_PATH_TAKE_CASH;
            StringBuilder requestUrl = new StringBuilder(url);

            JSONObject data = new JSONObject();
            if (mParams != null) {
                // task_key, cash_amount and take_cash_type are always sent when params exist; the
                // text fields below are added only when non-empty, so empty strings never reach
                // the body.
                data.put("task_key", mParams.getKey());
                data.put("cash_amount", mParams.getAmount());
                data.put("take_cash_type", mParams.getWithdrawType());

                if (!TextUtils.isEmpty(mParams.getAccountNumber())) {
                    data.put("account", mParams.getAccountNumber());
                }

                if (!TextUtils.isEmpty(mParams.getAccountName())) {
                    data.put("account_name", mParams.getAccountName());
                }

                if (!TextUtils.isEmpty(mParams.getBizData())) {
                    data.put("biz_data", mParams.getBizData());
                }

                if (!TextUtils.isEmpty(mParams.getExtra())) {
                    data.put("extra", mParams.getExtra());
                }
            }

            // The bare path is posted with no query string, so every parameter travels in the JSON
            // body.
            LuckyCatSDK.executePostByUrl(url, data, new IRequestNetworkCallback() {
                @Override
                public void onSuccess(JSONObject obj) {
                    if (obj != null && mCallback != null) {
                        // optString yields "" if the key is missing, and that empty id is still
                        // passed to onSuccess.
                        String withdrawId = obj.optString("take_cash_record_id");
                        mCallback.onSuccess(withdrawId);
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
            // Catches errors thrown while building the body, for example from JSONObject.put, and
            // posts 10002 to the main thread.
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
