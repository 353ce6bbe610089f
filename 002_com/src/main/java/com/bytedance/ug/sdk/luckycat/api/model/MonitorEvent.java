/*
 * Bundles one monitoring record, which is the type passed to ILuckyCatEventConfig.onMonitorEvent.
 * It holds a service name, string categories, double metrics, an int status and two JSON objects.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

import org.json.JSONObject;

import java.util.Map;

/**
 * 监控日志实体类
 */
public class MonitorEvent {
    private String mServiceName;
    private Map<String, String> mCategory;
    private Map<String, Double> mMetric;
    private int mStatus;
    private JSONObject mLogExtra;
    /**
     * Duration is a JSONObject rather than a number, so any timing values go in as key-value
     * entries.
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

    public Map<String, String> getCategory() {
        return mCategory;
    }

    /**
     * The setters store the given map or JSONObject itself, not a copy, so later edits by the
     * caller show up through the getters.
     */
    public void setCategory(Map<String, String> category) {
        this.mCategory = category;
    }

    public Map<String, Double> getMetric() {
        return mMetric;
    }

    public void setMetric(Map<String, Double> metric) {
        this.mMetric = metric;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }
}
