/*
 * Query parameters for a task: original reward money, task key and category, maximum reward
 * amount, strategy, adRit, extra and biz data. Only the nested Builder creates and fills it,
 * because the constructor is private; getters read the values back.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

public class QueryTaskParams {
    private RewardMoney mOriginalRewardMoney;
    private String mTaskKey;
    private String mTaskCategory;
    private int mMaxRewardAmount;
    private String mStrategy;
    private String mAdRit;
    private String mExtra;
    private String mBizData;

    private QueryTaskParams() {
    }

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


    public static class Builder {
        /**
         * Each builder holds one instance, and build hands back that same object. A builder reused
         * after build keeps changing the earlier result.
         */
        private QueryTaskParams task = new QueryTaskParams();

        public Builder setOriginalRewardMoney(RewardMoney rewardMoney) {
            task.mOriginalRewardMoney = rewardMoney;
            return this;
        }

        /**
         * The parameter is named rewardMoneyType, but it is stored as the task category that
         * getTaskCategory returns.
         */
        public Builder setTaskCategory(String rewardMoneyType) {
            task.mTaskCategory = rewardMoneyType;
            return this;
        }

        public Builder setTaskKey(String taskKey) {
            task.mTaskKey = taskKey;
            return this;
        }

        /**
         * If this is never called, the maximum stays 0.
         */
        public Builder setMaxRewardMoneyAmount(int maxRewardAmount) {
            task.mMaxRewardAmount = maxRewardAmount;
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
