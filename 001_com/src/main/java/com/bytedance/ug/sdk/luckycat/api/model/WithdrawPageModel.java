/*
 * A plain mutable holder for a withdraw page's status code, withdraw key and daily flag. It is
 * filled through setters and read through getters, with no validation of any value.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

public class WithdrawPageModel {

    private int mStatus;
    private String mWithdrawKey;
    private boolean mIsDaily;

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public String getWithdrawKey() {
        return mWithdrawKey;
    }

    public void setWithdrawKey(String withdrawKey) {
        this.mWithdrawKey = withdrawKey;
    }

    public boolean isDaily() {
        return mIsDaily;
    }

    public void setIsDaily(boolean daily){
        mIsDaily = daily;
    }
}
