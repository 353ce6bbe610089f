/*
 * The constructor sets the public fields, which stay mutable. toString prints all three for logs
 * and quotes the message and the url.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

/**
 * A failed page or resource load.
 */
public class LuckyCatFetchError {

    public int errorCode;
    public String errorMsg;
    public String url;

    public LuckyCatFetchError(int errorCode, String errorMsg, String url) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.url = url;
    }

    @Override
    public String toString() {
        return "LuckyCatFetchError{errorCode=" + errorCode + ", errorMsg='" + errorMsg + "', url='" + url + "'}";
    }
}
