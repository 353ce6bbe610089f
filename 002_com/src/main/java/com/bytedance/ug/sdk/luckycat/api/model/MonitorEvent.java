package com.bytedance.ug.sdk.luckycat.api.model;

import org.json.JSONObject;

/**
 * 监控日志实体类
 */
public class MonitorEvent {
    /**
     * Carries the parts of a monitor report. All parts except status are JSON objects and may stay
     * null if never set.
     */
    private String mServiceName;
    private JSONObject mCategory;
    private JSONObject mMetric;
    /**
     * The status defaults to 0 when it is never set.
     */
    private int mStatus;
    private JSONObject mLogExtra;
    /**
     * Duration is stored as a JSON object, not a number.
     */
    private JSONObject mDuration;

    public JSONObject getDuration() {
        return mDuration;
    }

    public void setDuration(JSONObject duration) {
        this.mDuration = duration;
    }

    public JSONObject getLogExtra() {
        return mLogExtra;
    }

    public void setLogExtra(JSONObject logExtra) {
        this.mLogExtra = logExtra;
    }

    public String getServiceName() {
        return mServiceName;
    }

    public void setServiceName(String serviceName) {
        this.mServiceName = serviceName;
    }

    public JSONObject getCategory() {
        return mCategory;
    }

    public void setCategory(JSONObject category) {
        this.mCategory = category;
    }

    public JSONObject getMetric() {
        return mMetric;
    }

    public void setMetric(JSONObject metric) {
        this.mMetric = metric;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }
}
