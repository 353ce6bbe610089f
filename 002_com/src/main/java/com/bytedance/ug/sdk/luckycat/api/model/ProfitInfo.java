/*
 * Describes one profit record: an id, integer amount, description, long time value, money type and
 * task key. Each is set and read through plain accessors with no checks.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

/**
 * 收益实体类
 */
public class ProfitInfo {
    private String mId;
    private int mAmount;
    private String mDesc;
    /**
     * No unit is fixed here for mTime. It is 0 until setTime runs, and mAmount likewise starts at
     * 0.
     */
    private long mTime;
    private MoneyType mMoneyType;
    private String mTaskKey;

    public String getTaskKey() {
        return mTaskKey;
    }

    public void setTaskKey(String taskKey) {
        this.mTaskKey = taskKey;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public int getAmount() {
        return mAmount;
    }

    public void setAmount(int amount) {
        this.mAmount = amount;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        this.mTime = time;
    }

    public MoneyType getMoneyType() {
        return mMoneyType;
    }

    public void setMoneyType(MoneyType type) {
        this.mMoneyType = type;
    }


}
