/*
 * Mutable pair of a money type and a current amount held as an int. Until set, the type is null
 * and the amount is zero.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

public class MoneyInfo {
    private MoneyType mMoneyType;
    private int mCurrentMoney;

    public MoneyType getMoneyType() {
        return mMoneyType;
    }

    public void setMoneyType(MoneyType mMoneyType) {
        this.mMoneyType = mMoneyType;
    }

    public int getCurrentMoney() {
        return mCurrentMoney;
    }

    public void setCurrentMoney(int mCurrentMoney) {
        this.mCurrentMoney = mCurrentMoney;
    }
}
