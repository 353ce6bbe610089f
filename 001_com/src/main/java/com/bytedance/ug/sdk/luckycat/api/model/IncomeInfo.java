/*
 * Plain mutable holder with one getter and setter per field. No field is checked or defaulted, so
 * each getter returns null until its setter has run.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

/**
 * One income entry of the user info: the money, its text and the page it links to.
 */
public class IncomeInfo {
    private RewardMoney mRewardMoney;
    private String mText;
    private String mUrl;

    public RewardMoney getRewardMoney() {
        return mRewardMoney;
    }

    public void setRewardMoney(RewardMoney rewardMoney) {
        mRewardMoney = rewardMoney;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
