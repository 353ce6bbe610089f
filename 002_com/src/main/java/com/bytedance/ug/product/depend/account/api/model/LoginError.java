/*
 * Plain holder for a failed login. It keeps two pairs of values: an API error code and message,
 * and an authorization error code and message.
 */
package com.bytedance.ug.product.depend.account.api.model;

/**
 * There is no validation, and each setter simply overwrites its field.
 */
public class LoginError {

    /**
     * An int, so it reads 0 until set.
     */
    private int mApiErrCode;
    private String mApiErrMsg;
    /**
     * Unlike the API code, this is a String, and it stays null until set.
     */
    private String mAuthErrCode;
    private String mAuthErrMsg;

    public int getApiErrCode() {
        return mApiErrCode;
    }

    public void setApiErrCode(int mApiErrCode) {
        this.mApiErrCode = mApiErrCode;
    }

    public String getApiErrMsg() {
        return mApiErrMsg;
    }

    public void setApiErrMsg(String mApiErrMsg) {
        this.mApiErrMsg = mApiErrMsg;
    }

    /**
     * 授权错误码
     */
    public String getAuthErrCode() {
        return mAuthErrCode;
    }

    /**
     * 授权错误码
     */
    public void setAuthErrCode(String mAuthErrCode) {
        this.mAuthErrCode = mAuthErrCode;
    }

    /**
     * 授权错误信息
     */
    public String getAuthErrMsg() {
        return mAuthErrMsg;
    }

    /**
     * 授权错误信息
     */
    public void setAuthErrMsg(String mAuthErrMsg) {
        this.mAuthErrMsg = mAuthErrMsg;
    }
}
