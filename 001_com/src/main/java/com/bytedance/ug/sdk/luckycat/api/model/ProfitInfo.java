/*
 * Mutable record of one profit entry: money type, amount, description, time, id and task key, read
 * and written through plain accessors. Fields start as null or zero.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

public class ProfitInfo {
    private MoneyType mMoneyType;
    private int mAmount;
    private String mDesc;
    /**
     * Time is a long while the amount is an int, so large timestamps fit but amounts stay within
     * int range.
     */
    private long mTime;
    private String mId;
    private String mTaskKey;

    public String getTaskKey() {
        return mTaskKey;
    }

    public void setTaskKey(String mTaskKey) {
        this.mTaskKey = mTaskKey;
    }

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public int getAmount() {
        return mAmount;
    }

    public void setAmount(int mAmount) {
        this.mAmount = mAmount;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String mDesc) {
        this.mDesc = mDesc;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long mTime) {
        this.mTime = mTime;
    }

    public MoneyType getMoneyType() {
        return mMoneyType;
    }

    public void setMoneyType(MoneyType mMoneyType) {
        this.mMoneyType = mMoneyType;
    }
}
