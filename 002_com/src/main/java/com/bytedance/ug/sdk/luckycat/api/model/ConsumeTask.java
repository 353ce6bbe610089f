/*
 * Carries the fields of one consume task. Only the nested Builder can create it because the
 * constructor is private, and callers then read the values through getters.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

/**
 * 消耗task
 */

public class ConsumeTask {
    private ConsumeTask() {

    }

    /**
     * Each setter writes straight into the single ConsumeTask made in this constructor, so build()
     * returns that same object every time, and any setter called after build() still changes it.
     * Fields never set stay null.
     */
    public static class Builder {
        private ConsumeTask task;

        public Builder() {
            task = new ConsumeTask();
        }

        public Builder setRewardMoney(RewardMoney rewardMoney) {
            task.mRewardMoney = rewardMoney;
            return this;
        }
        public Builder setTaskCategory(String taskCategory) {
            task.mTaskCategory = taskCategory;
            return this;
        }


        public Builder setConsumeDesc(String desc) {
            task.mConsumeDesc = desc;
            return this;
        }

        public Builder setTaskKey(String key) {
            task.mTaskKey= key;
            return this;
        }

        /**
         * The request id is stored in mId and read back through getId().
         */
        public Builder setRequestId(String id) {
            task.mId = id;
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

        public ConsumeTask build() {
            return task;
        }
    }

    /**
     * mRewardMoney keeps the reference passed in, so later changes to that RewardMoney show
     * through getRewardMoney().
     */
    private RewardMoney mRewardMoney;
    private String mTaskCategory;
    private String mConsumeDesc;
    private String mId;
    private String mTaskKey;
    private String mBizData;
    private String mExtra;



    public RewardMoney getRewardMoney() {
        return mRewardMoney;
    }

    public String getConsumeDesc() {
        return mConsumeDesc;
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
