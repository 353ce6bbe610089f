/*
 * Holds a reward as a money type, integer amount, text content and a raw data string kept
 * alongside them. The amount starts at 0 and the other fields start null until their setters run.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

/**
 * 奖励收益
 */
public class RewardMoney {

    private MoneyType mMoneyType;
    private int mAmount;
    private String mContent;
    private String mRawData;

    public MoneyType getMoneyType() {
        return mMoneyType;
    }

    public void setMoneyType(MoneyType type) {
        this.mMoneyType = type;
    }

    public int getAmount() {
        return mAmount;
    }

    public void setAmount(int amount) {
        this.mAmount = amount;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public String getContent() {
        return mContent;
    }

    public void setRawData(String rawData) {
        this.mRawData = rawData;
    }

    public String getRawData() {
        return mRawData;
    }
}
