/*
 * Models one jsbridge message as a type, callback id, function name, JSON params and version.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

import org.json.JSONObject;

/**
 * jsbridge协议
 */
public class LuckyCatJsMessage {

    /**
     * The fields are public and also have getters and setters, so direct writes and setter calls
     * change the same state; mVersion is 0 until it is set.
     */
    public String mType;
    public String mCallbackId;
    public String mFunc;
    public JSONObject mParams;
    public int mVersion;


    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String getCallbackId() {
        return mCallbackId;
    }

    public void setCallbackId(String callbackId) {
        this.mCallbackId = callbackId;
    }

    public String getFunc() {
        return mFunc;
    }

    public void setFunc(String func) {
        this.mFunc = func;
    }

    public JSONObject getParams() {
        return mParams;
    }

    public void setParams(JSONObject params) {
        this.mParams = params;
    }

    public int getVersion() {
        return mVersion;
    }

    public void setVersion(int version) {
        this.mVersion = version;
    }
}
