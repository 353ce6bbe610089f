/*
 * Mutable carrier for one JS bridge message: type, callback id, function name, version and JSON
 * params. The fields are public and also have getters and setters, so both routes read and write
 * the same state.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

import org.json.JSONObject;

public class LuckyCatJsMessage {

    public String mType;
    public String mCallbackId;
    public String mFunc;
    /**
     * Defaults to 0 until it is set.
     */
    public int mVersion;

    public JSONObject mParams;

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
