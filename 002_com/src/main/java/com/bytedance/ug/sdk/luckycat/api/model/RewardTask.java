/*
 * Carries one completed-task reward and can only be built through the nested Builder because the
 * constructor is private. It matches ConsumeTask field for field, except that its description is a
 * profit description.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

/**
 * 任务完成 task
 */
public class RewardTask {


    private RewardTask() {

    }

    /**
     * The Builder fills one RewardTask created in its constructor, so build() returns that same
     * object on every call and later setter calls still change it. Fields never set stay null.
     */
    public static class Builder {
        private RewardTask task;

        public Builder() {
            task = new RewardTask();
        }

        public Builder setRewardMoney(RewardMoney rewardMoney) {
            task.mRewardMoney = rewardMoney;
            return this;
        }

        public Builder setTaskCategory(String taskCategory) {
            task.mTaskCategory = taskCategory;
            return this;
        }

        public Builder setProfitDesc(String desc) {
            task.mProfitDesc = desc;
            return this;
        }

        public Builder setTaskKey(String key) {
            task.mTaskKey = key;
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

        /**
         * The request id is stored in mId and read back through getId().
         */
        public Builder setRequestId(String id) {
            task.mId = id;
            return this;
        }

        public RewardTask build() {
            return task;
        }
    }

    /**
     * mRewardMoney holds the caller's RewardMoney reference itself, so edits to it show through
     * getRewardMoney().
     */
    private RewardMoney mRewardMoney;
    private String mTaskCategory;
    private String mProfitDesc;
    private String mId;
    private String mTaskKey;
    private String mBizData;
    private String mExtra;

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
