/*
 * Holds four income figures parsed from a server JSON object and prints them field by field in
 * toString.
 */
package com.bytedance.ug.sdk.pandant.view.model;

import org.json.JSONObject;

public class IncomeInfo {

    public int cashTotalAmount; //总计可提现金    cash_total_amount
    public int scoreBalance; //当天金币余额      score_balance
    public int cashBalance; //当天已赚现金      cash_balance
    public int scoreTotalAmount; //当天可赚总金币   score_total_amount

    /**
     * Returns null for a null object; otherwise each snake_case key is read with optInt, so a
     * missing or unparsable key yields 0. For example, {"cash_balance": 5} gives cashBalance 5 and
     * the other three fields 0.
     */
    public static IncomeInfo extract(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        IncomeInfo incomeInfo = new IncomeInfo();
        incomeInfo.cashTotalAmount = jsonObject.optInt("cash_total_amount", 0);
        incomeInfo.scoreBalance = jsonObject.optInt("score_balance", 0);
        incomeInfo.cashBalance = jsonObject.optInt("cash_balance", 0);
        incomeInfo.scoreTotalAmount = jsonObject.optInt("score_total_amount", 0);
        return incomeInfo;
    }

    @Override
    public String toString() {
        return "IncomeInfo{" +
                "cashTotalAmount=" + cashTotalAmount +
                ", scoreBalance=" + scoreBalance +
                ", cashBalance=" + cashBalance +
                ", scoreTotalAmount=" + scoreTotalAmount +
                '}';
    }
}
