/*
 * Plain holder for one withdrawal record: id, amount, reason, creation and modification times,
 * status and type. It has unchecked getters and setters and no parsing or logic of its own.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

public class WithdrawInfo {

    private String mId;
    private int mAmount;
    private String mReason;
    /**
     * Both times are stored as given; nothing here fixes their unit, and they stay 0 until set.
     */
    private long mCreateTime;
    private long mModifyTime;
    private int mStatus;
    private int mType;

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

    public String getReason() {
        return mReason;
    }

    public void setReason(String mReason) {
        this.mReason = mReason;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(long mCreateTime) {
        this.mCreateTime = mCreateTime;
    }

    public long getModifyTime() {
        return mModifyTime;
    }

    public void setModifyTime(long mModifyTime) {
        this.mModifyTime = mModifyTime;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }
}
