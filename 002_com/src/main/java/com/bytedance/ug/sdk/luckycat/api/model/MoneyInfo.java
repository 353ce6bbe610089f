/*
 * Pairs a MoneyType with an integer amount; until the setters run, the type is null and the amount
 * is 0.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

/**
 * 货币信息
 */
public class MoneyInfo {
    private MoneyType mMoneyType;
    private int mCurrentMoney;

    public MoneyType getMoneyType() {
        return mMoneyType;
    }

    public void setMoneyType(MoneyType type) {
        this.mMoneyType  =type;
    }

    public int getCurrentMoney() {
        return mCurrentMoney;
    }

    public void setCurrentMoney(int money) {
        this.mCurrentMoney = money;
    }

}
