/*
 * Holds four income counters that extract reads from a task's JSON data.
 */
package com.bytedance.ug.sdk.pandant.view.model;

import org.json.JSONObject;

public class IncomeInfo {

    public int cashTotalAmount;
    public int scoreBalance;
    public int cashBalance;
    public int scoreTotalAmount;

    /**
     * Returns null for null input. A key that is missing or cannot be read as an int becomes 0
     * through optInt, so partial data still yields an instance; e.g. {"cash_balance":5} gives
     * cashBalance 5 and 0 for the other three.
     */
    public static IncomeInfo extract(JSONObject taskData) {
        if (taskData == null) {
            return null;
        }
        IncomeInfo incomeInfo = new IncomeInfo();
        incomeInfo.cashTotalAmount = taskData.optInt("cash_total_amount", 0);
        incomeInfo.scoreBalance = taskData.optInt("score_balance", 0);
        incomeInfo.cashBalance = taskData.optInt("cash_balance", 0);
        incomeInfo.scoreTotalAmount = taskData.optInt("score_total_amount", 0);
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
