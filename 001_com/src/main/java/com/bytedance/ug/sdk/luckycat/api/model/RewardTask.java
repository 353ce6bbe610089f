/*
 * Reward task data: request id, reward money, task key, profit description, extra, biz data and
 * category. With a private constructor and no setters, the nested Builder is the only way to
 * create and fill it, and fields left unset stay null.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

public class RewardTask {
    private String mId;
    private RewardMoney mRewardMoney;
    private String mTaskKey;

    // 发奖描述
    private String mProfitDesc;
    private String mExtra;
    private String mBizData;
    private String mTaskCategory;

    private RewardTask() {

    }

    public RewardMoney getRewardMoney() {
        return mRewardMoney;
    }

    public String getProfitDesc() {
        return mProfitDesc;
    }

    public String getId() {
        return mId;
    }

    public String getTaskKey() {
        return mTaskKey;
    }

    public static class Builder {
        /**
         * build returns this single held instance every time, so reusing the builder after build
         * also changes tasks already handed out.
         */
        private RewardTask data = new RewardTask();

        public Builder setRewardMoney(RewardMoney rewardMoney) {
            data.mRewardMoney = rewardMoney;
            return this;
        }

        public Builder setTaskCategory(String taskCategory) {
            data.mTaskCategory = taskCategory;
            return this;
        }

        public Builder setProfitDesc(String desc) {
            data.mProfitDesc = desc;
            return this;
        }

        public Builder setTaskKey(String taskKey) {
            data.mTaskKey = taskKey;
            return this;
        }

        public Builder setBizData(String bizData) {
            data.mBizData = bizData;
            return this;
        }

        public Builder setExtra(String extra) {
            data.mExtra = extra;
            return this;
        }

        /**
         * The id given here is what getId returns.
         */
        public Builder setRequestId(String id) {
            data.mId = id;
            return this;
        }

        public RewardTask build() {
            return data;
        }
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
