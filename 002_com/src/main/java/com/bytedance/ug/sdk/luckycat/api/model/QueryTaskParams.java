/*
 * Carries the inputs of a task query and can only be created through the nested Builder because
 * the constructor is private. Its ad rit, task key, task category and max reward amount share
 * names with the parameters of ILuckyCatADConfig.startExcitingVideoAd.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

/**
 * task 查询
 */

public class QueryTaskParams {

    private QueryTaskParams() {
    }

    /**
     * Each setter writes into the one QueryTaskParams made by the Builder constructor, and build()
     * hands back that same object. Setters called after build() therefore still change it, and a
     * second build() returns the same instance.
     */
    public static class Builder {
        private QueryTaskParams task;

        public Builder() {
            task = new QueryTaskParams();
        }

        public Builder setOriginalRewardMoney(RewardMoney originalRewardMoney) {
            task.mOriginalRewardMoney = originalRewardMoney;
            return this;
        }

        public Builder setTaskCategory(String taskCategory) {
            task.mTaskCategory = taskCategory;
            return this;
        }

        public Builder setTaskKey(String taskKey) {
            task.mTaskKey = taskKey;
            return this;
        }

        /**
         * The amount is an int that stays 0 if this setter is never called; string fields that are
         * never set stay null.
         */
        public Builder setMaxRewardMoneyAmount(int mMaxRewardMoneyAmount) {
            task.mMaxRewardAmount = mMaxRewardMoneyAmount;
            return this;
        }

        public Builder setStrategy(String strategy) {
            task.mStrategy = strategy;
            return this;
        }

        public Builder setAdRit(String adRit) {
            task.mAdRit = adRit;
            return this;
        }

        public Builder setBizData(String bizData) {
            task.mBizData = bizData;
            return this;
        }

        public Builder setExtra(String extra) {
            task.mExtra = extra;
            return this;
        }

        public QueryTaskParams build() {
            return task;
        }
    }

    /**
     * mOriginalRewardMoney keeps the passed RewardMoney reference, not a copy.
     */
    private RewardMoney mOriginalRewardMoney;
    private int mMaxRewardAmount;
    private String mStrategy;
    private String mAdRit;
    private String mTaskKey;
    private String mTaskCategory;
    private String mBizData;
    private String mExtra;

    public RewardMoney getOriginalRewardMoney() {
        return mOriginalRewardMoney;
    }

    public int getMaxRewardAmount() {
        return mMaxRewardAmount;
    }

    public String getStrategy() {
        return mStrategy;
    }

    public String getAdRit() {
        return mAdRit;
    }

    public String getTaskKey() {
        return mTaskKey;
    }

    public String getTaskCategory() {
        return mTaskCategory;
    }

    public String getBizData() {
        return mBizData;
    }

    public String getExtra() {
        return mExtra;
    }

}
