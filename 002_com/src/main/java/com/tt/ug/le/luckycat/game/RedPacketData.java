/*
 * Holds the fields of a red packet payload: a pop flag, an amount, a task status, a confirm url
 * and a source tag. fromJsonString and fromJson build it from JSON, and fall back to the default
 * packet from app config when the object is null. formatAmount renders an integer amount in
 * hundredths as a decimal string. source is never read from JSON;
 * RedPacketDialogManager.showDialog sets it.
 */
package com.tt.ug.le.luckycat.game;

import android.text.TextUtils;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public final class RedPacketData {

    public boolean isPop;
    public int amount;
    private int taskStatus;
    public String confirmUrl;
    public String source;
    /**
     * The JSON the packet was built from, re-serialised by JSONObject.toString, so its spacing may
     * differ from the input.
     */
    private String rawJson;

    private String getRawJson() {
        return rawJson;
    }

    private void setRawJson(String rawJson) {
        this.rawJson = rawJson;
    }

    public final boolean isPop() {
        return isPop;
    }

    private void setPop(boolean pop) {
        isPop = pop;
    }

    public final int getAmount() {
        return amount;
    }

    private void setAmount(int amount) {
        this.amount = amount;
    }

    private int getTaskStatus() {
        return taskStatus;
    }

    private void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public final String getConfirmUrl() {
        return confirmUrl;
    }

    private void setConfirmUrl(String confirmUrl) {
        this.confirmUrl = confirmUrl;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final String getSource() {
        return source;
    }

    /**
     * Returns null rather than a default packet for an empty string or malformed JSON, so callers
     * must check for null.
     */
    public static RedPacketData fromJsonString(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            return fromJson(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Each missing key takes a default: is_pop false, amount 3200, task_status 0, and confirm_url
     * from app config; {"is_pop":true} gives amount 3200. A null object goes to defaultPacket,
     * which calls back here only with a non-null object, so the two cannot recurse.
     */
    public static RedPacketData fromJson(JSONObject json) {
        if (json == null) {
            return defaultPacket();
        }
        RedPacketData data = new RedPacketData();
        data.isPop = json.optBoolean("is_pop", false);
        data.amount = json.optInt("amount", 3200);
        data.taskStatus = json.optInt("task_status", 0);
        data.confirmUrl = json.optString("confirm_url", AppConfigHolder.PermissionManagerFactory.getInstance().getDefaultConfirmUrl());
        data.rawJson = json.toString();
        return data;
    }

    /**
     * Reads "red_packet_dialog_default_data" from the extra config. If the config, the key or
     * valid JSON is missing, it returns a blank packet with isPop false and amount 0, which
     * RedPacketDialogManager.showDialog rejects as not popping.
     */
    public static RedPacketData defaultPacket() {
        String defaultDataStr = "";
        AppConfigHolder configHolder = AppConfigHolder.PermissionManagerFactory.getInstance();
        if (configHolder.config != null) {
            JSONObject config = configHolder.config.getExtraConfig();
            if (config != null) {
                defaultDataStr = config.optString("red_packet_dialog_default_data", "");
            }
        }
        RedPacketData result = new RedPacketData();
        if (TextUtils.isEmpty(defaultDataStr)) {
            return result;
        }
        try {
            JSONObject json = new JSONObject(defaultDataStr);
            RedPacketData parsed = fromJson(json);
            return parsed;
        } catch (JSONException e) {
            return result;
        }
    }

    /**
     * Treats the amount as hundredths and drops trailing zero decimals: 3200 gives "32", 3250
     * gives "32.5", 3255 gives "32.55". It divides in float and lets DecimalFormat round to the
     * chosen number of digits.
     */
    public static String formatAmount(int amount) {
        if (amount % 100 == 0) {
            return String.valueOf(amount / 100);
        }
        if (amount % 10 == 0) {
            DecimalFormat fmt = new DecimalFormat("0.0");
            return fmt.format((float) amount / 100.0f);
        }
        DecimalFormat fmt = new DecimalFormat("0.00");
        return fmt.format((float) amount / 100.0f);
    }
}
