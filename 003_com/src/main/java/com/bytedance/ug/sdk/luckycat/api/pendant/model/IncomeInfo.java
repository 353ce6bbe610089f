/*
 * Holds four income amounts, a cumulative total and an available balance in both score and cash
 * terms, parsed from a JSON object by extract.
 */
package com.bytedance.ug.sdk.luckycat.api.pendant.model;

import org.json.JSONObject;

public class IncomeInfo {
    public int cashTotalAmount; //cash维度-累计总收益
    public int scoreBalance;    //金币维度-可用余额
    public int cashBalance;     //cash维度-可用余额
    public int scoreTotalAmount;//金币维度-累计总收益

    public IncomeInfo() {
    }

    /**
     * Returns null for null input. Each missing or non-numeric key becomes 0 through optInt, so a
     * partial object still yields an instance; for example, {"cash_balance":5} gives cashBalance 5
     * and 0 for the other three.
     */
    public static IncomeInfo extract(JSONObject item) {
        if (item == null) {
            return null;
        }
        IncomeInfo info = new IncomeInfo();
        info.cashTotalAmount = item.optInt("cash_total_amount", 0);
        info.scoreBalance = item.optInt("score_balance", 0);
        info.cashBalance = item.optInt("cash_balance", 0);
        info.scoreTotalAmount = item.optInt("score_total_amount", 0);
        return info;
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
