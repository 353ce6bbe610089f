/*
 * Carries the arguments of a withdrawal request: key, amount, withdraw type, account number and
 * name, business data and extra text. The constructor is private, so instances come only from the
 * nested Builder. Its setters write straight into one held instance and chain by returning the
 * builder.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

public class WithdrawParams {

    public String getKey() {
        return mKey;
    }

    public int getAmount() {
        return mAmount;
    }

    public int getWithdrawType() {
        return mWithdrawType;
    }

    public String getAccountNumber() {
        return mAccountNumber;
    }

    public String getAccountName() {
        return mAccountName;
    }

    public String getBizData() {
        return mBizData;
    }

    public String getExtra() {
        return mExtra;
    }

    private String mKey;
    private int mAmount;
    private int mWithdrawType;
    private String mAccountNumber;
    private String mAccountName;
    private String mBizData;
    private String mExtra;

    /**
     * Private, so outside code must go through the Builder.
     */
    private WithdrawParams() {
    }

    public static class Builder {
        /**
         * Created once per builder, so all setters and build() share this single object.
         */
        private WithdrawParams config;

        public Builder() {
            config = new WithdrawParams();
        }

        public Builder setWithdrawKey(String withdrawKey) {
            config.mKey = withdrawKey;
            return this;
        }

        public Builder setAmount(int amount) {
            config.mAmount = amount;
            return this;
        }

        public Builder setWithdrawType(int withdrawType) {
            config.mWithdrawType = withdrawType;
            return this;
        }

        public Builder setAccountNumber(String accountNumber) {
            config.mAccountNumber = accountNumber;
            return this;
        }

        public Builder setAccountName(String accountName) {
            config.mAccountName = accountName;
            return this;
        }

        public Builder setBizData(String bizData) {
            config.mBizData = bizData;
            return this;
        }

        public Builder setExtra(String extra) {
            config.mExtra = extra;
            return this;
        }

        /**
         * Hands back the same instance the setters wrote into, without copying or checks. A setter
         * called after build changes the already returned object. Unset fields keep Java defaults:
         * null strings and zero ints.
         */
        public WithdrawParams build() {
            return config;
        }
    }

}
