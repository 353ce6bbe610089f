/*
 * Parameter set for a withdrawal request. It can be assembled only through Builder because the
 * constructor is private, and outside code reads it through getters with no setters.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

public class WithdrawParams {
    private String mKey;

    private int mAmount;

    private int mWithdrawType;

    private String mAccountNumber;

    private String mAccountName;

    private String mBizData;

    private String mExtra;

    private WithdrawParams() {

    }

    public static class Builder {
        /**
         * Each Builder owns one instance and build returns that same object, so setters called
         * afterwards change params already built. Values are stored without checks, on the amount,
         * the type or null strings.
         */
        private WithdrawParams withdrawParams = new WithdrawParams();

        /**
         * Stores into mKey, which getKey returns.
         */
        public Builder setWithdrawKey(String key) {
            withdrawParams.mKey = key;
            return this;
        }

        public Builder setAmount(int amount) {
            withdrawParams.mAmount = amount;
            return this;
        }

        public Builder setWithdrawType(int withdrawType) {
            withdrawParams.mWithdrawType = withdrawType;
            return this;
        }

        public Builder setAccountNumber(String accountNumber) {
            withdrawParams.mAccountNumber = accountNumber;
            return this;
        }

        public Builder setAccountName(String accountName) {
            withdrawParams.mAccountName = accountName;
            return this;
        }

        public Builder setBizData(String bizData) {
            withdrawParams.mBizData = bizData;
            return this;
        }

        public Builder setExtra(String extra) {
            withdrawParams.mExtra = extra;
            return this;
        }

        public WithdrawParams build() {
            return withdrawParams;
        }
    }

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
}
