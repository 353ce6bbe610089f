/*
 * Fetches the user's current reward totals with a GET to the wallet-info URL from
 * LuckyCatConfigManager and reports them through IGetRewardOneTimeCallback on the main looper. The
 * reply first passes the same checks the other requests use: empty body (90001), API failure
 * (err_no and err_tips), missing data (90002) and exception (90003). It then scans
 * data.reward_data_list and folds the entries into one CurrentRewardData. The list is parsed
 * inside the posted Runnable, so that parsing runs on the main thread rather than on the thread
 * executing run.
 */
package com.bytedance.ug.sdk.luckycat.impl.network.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.callback.CurrentRewardData;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardOneTimeCallback;
import com.bytedance.ug.sdk.luckycat.api.model.NetResponse;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.utils.RedPacketApiUtils;
import com.bytedance.ug.sdk.luckycat.utils.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCurrentRewardRequest implements Runnable {
    private IGetRewardOneTimeCallback mCallback;

    public GetCurrentRewardRequest(IGetRewardOneTimeCallback callback) {
        mCallback = callback;
    }

    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            String requestUrlPrefix = LuckyCatConfigManager.getInstance().getWalletInfoUrl();
            // The builder only copies the wallet-info URL, so the request goes to that URL
            // exactly, with no path or query added.
            StringBuilder requestUrlBuilder = new StringBuilder();
            requestUrlBuilder.append(requestUrlPrefix);
            String requestUrl = requestUrlBuilder.toString();
            NetResponse response = LuckyCatConfigManager.getInstance().executeGet(20 * 1024, requestUrl);
            // "response empty" here uses a space, unlike the "response_empty" text of the generic
            // GET and POST requests. Callers matching on the message must allow for both forms.
            if (TextUtils.isEmpty(response.getContent())) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onFailed(90001, "response empty");
                        }
                    }
                });
                return;
            }
            final JSONObject res = new JSONObject(response.getContent());
            boolean isSuccessAPI = RedPacketApiUtils.isApiSuccess(res);
            if (!isSuccessAPI) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int errCode = res.optInt("err_no");
                        String errMsg = res.optString("err_tips");
                        if (mCallback != null) {
                            mCallback.onFailed(errCode, errMsg);
                        }
                    }
                });
                return;
            }

            final JSONObject data = res.optJSONObject("data");
            if (data != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            JSONArray rewardDataList = data.optJSONArray("reward_data_list");
                            // coin and cash start at 0, while the display values start at -1. The
                            // callback therefore gets -1 for a display value no entry supplied and
                            // 0 for a missing gold or rmb entry.
                            int coin = 0;
                            int cash = 0;
                            int displayGold = -1;
                            int displayRmb = -1;
                            int amount;
                            if (rewardDataList != null) {
                                // Entries are matched on the exact reward_type text, unknown types
                                // are skipped, and a repeated type keeps its later amount. For
                                // example, gold 10, rmb 5, gold 30 gives coin 30, cash 5,
                                // displayGold -1 and displayRmb -1.
                                for (int i = 0; i < rewardDataList.length(); i++) {
                                    JSONObject jsonObject = rewardDataList.optJSONObject(i);
                                    String type = jsonObject.optString("reward_type");
                                    amount = jsonObject.optInt("reward_amount");
                                    if (type.contentEquals("gold")) {
                                        coin = amount;
                                    } else if (type.contentEquals("rmb")) {
                                        cash = amount;
                                    } else if (type.contentEquals("display_gold")) {
                                        displayGold = amount;
                                    } else if (type.contentEquals("display_rmb")) {
                                        displayRmb = amount;
                                    }
                                }
                                Logger.d("alralin-luckycat", "GetCurrentRewardRequest coin:" + coin + "cash: " + cash + "displayGold" + displayGold + "displayRmb" + displayRmb);
                                // CurrentRewardData receives the values in the order coin, cash,
                                // displayGold, displayRmb.
                                mCallback.onSuccess(new CurrentRewardData(coin, cash, displayGold, displayRmb));
                            } else {
                                // A data object without reward_data_list is reported as 90002, the
                                // same code as a missing data object. An empty list instead
                                // succeeds with the default values.
                                mCallback.onFailed(90002, "data_empty");
                            }

                        }
                    }
                });
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onFailed(90002, "data_empty");
                        }
                    }
                });
            }
        } catch (final Throwable throwable) {
            // Exceptions from building the URL, the GET or the JSON parse arrive here. Exceptions
            // thrown inside the posted Runnables run on the main thread and do not reach this
            // catch.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onFailed(90003, throwable.toString());
                    }
                }
            });
        }
    }

}
