/*
 * Parses an invite code and a list of income entries from a JSON object into a UserInfoModel,
 * turning each entry into an IncomeInfo that carries a RewardMoney.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

import com.tt.ug.le.luckycat.game.RewardTypeUtils;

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

    public void setInviteCode(String mInviteCode) {
        this.mInviteCode = mInviteCode;
    }

    public List<IncomeInfo> getIncomeInfoList() {
        return mIncomeInfoList;
    }

    public void setIncomeInfoList(List<IncomeInfo> mIncomeInfoList) {
        this.mIncomeInfoList = mIncomeInfoList;
    }

    /**
     * Returns null for null input. If income_info_list is absent or not an array, the list field
     * stays null rather than empty.
     */
    public static UserInfoModel extract(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        UserInfoModel infoModel = new UserInfoModel();

        infoModel.mInviteCode = jsonObject.optString("invite_code");
        JSONArray incomeInfoArray = jsonObject.optJSONArray("income_info_list");
        if (incomeInfoArray == null) {
            return infoModel;
        }
        List<IncomeInfo> incomeInfoList = new ArrayList<>();

        for (int i = 0; i < incomeInfoArray.length(); i++) {
            // An element that is not a JSON object fails the cast and is skipped silently; for
            // example, [{"amount":5,"text":"a"}, 7] yields one entry with amount 5.
            try {
                Object jsonObjectInfo = incomeInfoArray.get(i);
                JSONObject itemJson = (JSONObject) jsonObjectInfo;
                IncomeInfo info = new IncomeInfo();
                RewardMoney money = new RewardMoney();
                // amount defaults to 0 when missing. key is passed to RewardTypeUtils.fromKey and
                // is the empty string if absent.
                money.setAmount(itemJson.optInt("amount"));
                money.setMoneyType(RewardTypeUtils.fromKey(itemJson.optString("key")));
                info.setRewardMoney(money);
                info.setText(itemJson.optString("text"));
                info.setUrl(itemJson.optString("url"));
                incomeInfoList.add(info);
            } catch (Throwable th) {
            }
        }
        infoModel.setIncomeInfoList(incomeInfoList);
        return infoModel;
    }
}
