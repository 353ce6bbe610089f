/*
 * Holds a request id, reward money, task key, category, description, extra and biz data. Only the
 * nested Builder can create or fill it, because the constructor is private and there are no
 * setters.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

/**
 * 消耗类型任务
 */
public class ConsumeTask {
    private String mId;
    private RewardMoney mRewardMoney;
    private String mExtra;
    private String mBizData;
    private String mTaskKey;
    private String mTaskCategory;
    private String mConsumeDesc;

    private ConsumeTask() {

    }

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

    public static class Builder {
        /**
         * The builder creates one instance up front, and build returns that same object every
         * time. Setter calls made after build therefore also change tasks already returned, so use
         * a fresh Builder for each task.
         */
        private ConsumeTask task = new ConsumeTask();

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

        public Builder setTaskKey(String taskKey) {
            task.mTaskKey = taskKey;
            return this;
        }

        /**
         * The request id becomes the task id that getId reads back.
         */
        public Builder setRequestId(String requestId) {
            task.mId = requestId;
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
