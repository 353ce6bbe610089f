/*
 * Loads the list of withdrawal tasks and hands them as WithdrawPageModel objects to an
 * IGetWithdrawPageListCallback. run() sends a GET with no query parameters to
 * ToBConstants.NEW_PATH_GET_WITHDRAW_PAGE_DATA through LuckyCatSDK.executeGetByUrl, and the inner
 * callback maps each take_cash_tasks entry. A missing array, a parse error, a null result or a
 * synchronous error becomes 10002 with an empty message, while network failures pass through
 * unchanged.
 */
package com.bytedance.ug.sdk.luckycat.impl.network.request;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetWithdrawPageListCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;
import com.bytedance.ug.sdk.luckycat.api.model.WithdrawPageModel;
import com.bytedance.ug.sdk.luckycat.impl.utils.ToBConstants;
import com.bytedance.ug.sdk.luckycat.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetWithdrawPageDataListRequest implements Runnable {

    private IGetWithdrawPageListCallback mCallback;

    public GetWithdrawPageDataListRequest(IGetWithdrawPageListCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            String url = ToBConstants.NEW_PATH_GET_WITHDRAW_PAGE_DATA;

            LuckyCatSDK.executeGetByUrl(url, new IRequestNetworkCallback() {
                @Override
                public void onSuccess(JSONObject obj) {

                    if (obj != null && mCallback != null) {
                        try {
                            JSONArray withdrawPageDataList = obj.optJSONArray("take_cash_tasks");

                            List<WithdrawPageModel> withdrawDetailList = new ArrayList<>();

                            // An empty array still succeeds with an empty list; only a missing or
                            // non-array take_cash_tasks fails.
                            if (withdrawPageDataList != null) {
                                for (int i = 0; i < withdrawPageDataList.length(); i++) {

                                    JSONObject withdrawPageDataJson = withdrawPageDataList.getJSONObject(i);
                                    WithdrawPageModel withdrawPageModel = new WithdrawPageModel();

                                    // pre_check_err_no is stored as the status, and an absent
                                    // value gives 0.
                                    withdrawPageModel.setStatus(withdrawPageDataJson.optInt("pre_check_err_no"));
                                    String taskCategory = withdrawPageDataJson.optString("task_category");
                                    // Only the exact value "daily" sets the flag; any other
                                    // category, or a missing one, leaves WithdrawPageModel's own
                                    // default.
                                    if ("daily".equals(taskCategory)) {
                                        withdrawPageModel.setIsDaily(true);
                                    }
                                    // An absent task_key is stored as "".
                                    withdrawPageModel.setWithdrawKey(withdrawPageDataJson.optString("task_key"));

                                    withdrawDetailList.add(withdrawPageModel);
                                }

                                mCallback.onSuccess(withdrawDetailList);

                            } else {
                                mCallback.onFailed(10002, "");
                            }
                        } catch (Throwable throwable) {
                            // onSuccess is called inside this try, so an exception from the
                            // caller's own onSuccess is also logged here and followed by
                            // onFailed(10002).
                            Logger.d("alralin-luckycat", throwable.getMessage(), throwable);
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
            // Only errors thrown while starting the call reach here; they are posted to the main
            // thread.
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
