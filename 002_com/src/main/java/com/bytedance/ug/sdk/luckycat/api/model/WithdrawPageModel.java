/*
 * Plain holder for a withdraw page's status code, withdraw key and daily flag. The fields start at
 * 0, null and false and change only through the setters.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

public class WithdrawPageModel {

    private int mStatus;
    private String mWithdrawKey;
    private boolean mIsDaily;

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public String getWithdrawKey() {
        return mWithdrawKey;
    }

    public void setWithdrawKey(String mWithdrawKey) {
        this.mWithdrawKey = mWithdrawKey;
    }

    public boolean isDaily() {
        return mIsDaily;
    }

    public void setIsDaily(boolean mIsDaily) {
        this.mIsDaily = mIsDaily;
    }
}
