/*
 * Parses a JSON user-info object into a model that holds an invite code and a list of income
 * entries. Each income entry pairs a reward amount and money type with a text and a url.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfoModel {

    private String mInviteCode;
    private List<IncomeInfo> mIncomeInfoList;

    public String getInviteCode() {
        return mInviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.mInviteCode = inviteCode;
    }

    public List<IncomeInfo> getIncomeInfoList() {
        return mIncomeInfoList;
    }

    public void setIncomeInfoList(List<IncomeInfo> incomeInfoList) {
        this.mIncomeInfoList = incomeInfoList;
    }

    /**
     * Returns null only for null input. A missing invite_code becomes an empty string through
     * optString. When income_info_list is absent, the method returns early and the list stays
     * null, not empty.
     */
    public static UserInfoModel extract(JSONObject data){
        if (data == null) {
            return null;
        }
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setInviteCode(data.optString("invite_code"));
        JSONArray jsonArray = data.optJSONArray("income_info_list");
        if (jsonArray == null) {
            return userInfoModel;
        }
        List<IncomeInfo> incomeInfoList = new ArrayList<>();
        JSONObject jsonObject;
        IncomeInfo incomeInfo;
        RewardMoney rewardMoney;
        for (int i = 0; i < jsonArray.length(); i++) {
            // a malformed entry is skipped, the rest are still parsed
            try {
                // An element that is not a JSON object throws ClassCastException here and is
                // dropped by the catch. For example, the array [{...}, 5, {...}] yields a list of
                // two entries.
                jsonObject = (JSONObject) jsonArray.get(i);
                incomeInfo = new IncomeInfo();

                rewardMoney = new RewardMoney();
                rewardMoney.setAmount(jsonObject.optInt("amount"));
                // The raw key string is mapped to a money type by LuckyCatUtils, and amount
                // defaults to 0 when absent.
                rewardMoney.setMoneyType(LuckyCatUtils.getMoneyType(jsonObject.optString("key")));
                incomeInfo.setRewardMoney(rewardMoney);
                incomeInfo.setText(jsonObject.optString("text"));
                incomeInfo.setUrl(jsonObject.optString("url"));
                incomeInfoList.add(incomeInfo);
            } catch (Throwable e) {

            }
        }
        // Set even when every entry failed, so a present but bad array gives an empty list rather
        // than null.
        userInfoModel.setIncomeInfoList(incomeInfoList);
        return userInfoModel;
    }
}
