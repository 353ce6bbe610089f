/*
 * Loads one page of the user's income records. The constructor normalises the offset. run builds a
 * GET query from the profit type, page size and offset, and sends it through
 * LuckyCatSDK.executeGetByUrl. The response's "record_list" becomes ProfitInfo objects, returned
 * with the response's "has_more" flag and "offset" string. Parsing errors and a missing list are
 * reported as onFailed(10002, ""), while network failures pass the server's code and message
 * through.
 */
package com.bytedance.ug.sdk.luckycat.impl.network.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetProfitInfoListCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.ProfitInfo;
import com.bytedance.ug.sdk.luckycat.api.model.ProfitType;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatToBUtils;
import com.bytedance.ug.sdk.luckycat.impl.utils.ToBConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取收益列表
 */

public class GetProfitInfoListRequest implements Runnable {
    private IGetProfitInfoListCallback mCallback;
    /**
     * Page size sent as the num query parameter; it is passed as given, with no range check.
     */
    private int mRequestNum; // 请求的收益条数
    /**
     * Offset sent as the offset parameter; it is never null or empty after construction.
     */
    private String mOffset; // 初始位置
    private ProfitType mProfitType;

    public GetProfitInfoListRequest(ProfitType profitType, int requestNum, String offset,
                                    IGetProfitInfoListCallback callback) {
        mCallback = callback;
        mRequestNum = requestNum;
        mOffset = offset;
        // A null or empty offset becomes "0", so a request can be made without supplying one.
        if (TextUtils.isEmpty(mOffset)) {
            mOffset = "0";
        }
        mProfitType = profitType;
    }

    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            final String url = ToBConstants.NEW_PATH_GET_PROFIT_LIST;

            StringBuilder sb = new StringBuilder(url);
            sb.append("?");
            sb.append("income_type=");
            // Maps the enum to the income_type code: RMB gives 1, GOLD gives 2 and ALL gives 3,
            // while a null type leaves 0. Example: RMB, 20 records and a null offset append
            // "?income_type=1&num=20&offset=0" to the base path.
            int typeNum = 0;
            if (mProfitType != null) {
                switch (mProfitType) {
                    case GOLD:
                        typeNum = 2;
                        break;
                    case RMB:
                        typeNum = 1;
                        break;
                    case ALL:
                        typeNum = 3;
                        break;
                }
            }

            sb.append(typeNum);
            sb.append("&");
            sb.append("num=");
            sb.append(mRequestNum);
            sb.append("&");
            sb.append("offset=");
            sb.append(mOffset);

            LuckyCatSDK.executeGetByUrl(sb.toString(), new IRequestNetworkCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    // A null data object produces neither callback.
                    if (data != null) {
                        if (mCallback != null) {
                            // This try also encloses the callback's own onSuccess, so an exception
                            // thrown there is reported as onFailed as well.
                            try {
                                String offset = data.optString("offset");
                                boolean hasMore = data.optBoolean("has_more");
                                JSONArray profitList = data.optJSONArray("record_list");
                                List<ProfitInfo> profitInfoList = new ArrayList<>();
                                if (profitList != null) {
                                    for (int i = 0; i < profitList.length(); i++) {
                                        // getJSONObject throws if an element is not an object,
                                        // which sends the whole page to onFailed instead of
                                        // skipping that item.
                                        JSONObject profitJson = profitList.getJSONObject(i);
                                        ProfitInfo info = new ProfitInfo();
                                        info.setAmount(profitJson.optInt("reward_amount"));
                                        info.setDesc(profitJson.optString("desc"));
                                        info.setTime(profitJson.optLong("time"));
                                        String type = profitJson.optString("reward_type");
                                        info.setId(profitJson.optString("income_record_id"));
                                        info.setTaskKey(profitJson.optString("task_key"));
                                        MoneyType moneyType = LuckyCatToBUtils.
                                                getMoneyType(type);
                                        // When getMoneyType returns null for the record's
                                        // reward_type string, the record is typed as GOLD.
                                        if (moneyType == null) { // 默认金币
                                            moneyType = MoneyType.GOLD;
                                        }
                                        info.setMoneyType(moneyType);
                                        profitInfoList.add(info);
                                    }
                                    // An empty record_list still succeeds with an empty list. Only
                                    // a missing or non-array record_list takes the failure branch.
                                    mCallback.onSuccess(profitInfoList, hasMore, offset);
                                } else {
                                    mCallback.onFailed(10002, "");
                                }
                            } catch (final Throwable e) {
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
            // Posted to the main looper. Success and server failures instead arrive on whatever
            // thread executeGetByUrl calls back on.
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
