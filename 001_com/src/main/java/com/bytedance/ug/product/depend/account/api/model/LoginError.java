/*
 * Mutable holder for a failed login, carrying two code-and-message pairs: an API pair with an int
 * code and an auth pair with a String code.
 */
package com.bytedance.ug.product.depend.account.api.model;

public class LoginError {
    /**
     * No constructor sets anything, so unset codes read as 0 or null and messages as null; each
     * setter stores its value unchecked.
     */
    private int mApiErrCode;
    private String mApiErrMsg;
    private String mAuthErrCode;
    private String mAuthErrMsg;

    public int getApiErrCode() {
        return mApiErrCode;
    }

    public void setApiErrCode(int apiErrCode) {
        this.mApiErrCode = apiErrCode;
    }

    public String getApiErrMsg() {
        return mApiErrMsg;
    }

    public void setApiErrMsg(String apiErrMsg) {
        this.mApiErrMsg = apiErrMsg;
    }

    public String getAuthErrCode() {
        return mAuthErrCode;
    }

    public void setAuthErrCode(String authErrCode) {
        this.mAuthErrCode = authErrCode;
    }

    public String getAuthErrMsg() {
        return mAuthErrMsg;
    }

    public void setAuthErrMsg(String authErrMsg) {
        this.mAuthErrMsg = authErrMsg;
    }
}
