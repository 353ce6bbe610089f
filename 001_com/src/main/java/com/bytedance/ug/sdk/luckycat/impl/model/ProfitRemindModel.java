/*
 * Holds the fields of a profit reminder pop-up, parsed from JSON by extract. It also keeps the raw
 * JSON text and a local file path, which only its setter fills. The pop-up kind comes from the
 * "key" field, matched against the keys of ProfitType; any other key leaves the type null.
 */
package com.bytedance.ug.sdk.luckycat.impl.model;

import org.json.JSONObject;

public class ProfitRemindModel {
    private boolean mIsPopUp;
    private String mFirstLine;
    private String mSecondLine;
    private long mNextTs;
    private double mCash;
    private String mFriendUrl;
    private String mButtonText;
    private ProfitType mType;
    private String mBgUrl;
    /**
     * Full JSON text of the object that extract parsed, kept alongside the individual fields.
     */
    private String mRawData;
    private String mLocalFilePath;

    public String getRawData() {
        return mRawData;
    }

    public void setRawData(String rawData) {
        mRawData = rawData;
    }

    public boolean isPopUp() {
        return mIsPopUp;
    }

    public void setIsPopUp(boolean mIsPopUp) {
        this.mIsPopUp = mIsPopUp;
    }

    public String getFirstLine() {
        return mFirstLine;
    }

    public void setFirstLine(String mFirstLine) {
        this.mFirstLine = mFirstLine;
    }

    public String getSecondLine() {
        return mSecondLine;
    }

    public void setSecondLine(String mSecondLine) {
        this.mSecondLine = mSecondLine;
    }

    public long getNextTs() {
        return mNextTs;
    }

    public void setNextTs(long mNextTs) {
        this.mNextTs = mNextTs;
    }

    public String getFriendUrl() {
        return mFriendUrl;
    }

    public void setmFriendUrl(String mFriendUrl) {
        this.mFriendUrl = mFriendUrl;
    }

    public double getCash() {
        return mCash;
    }

    public void setCash(double mCash) {
        this.mCash = mCash;
    }

    public String getButtonText() {
        return mButtonText;
    }

    public void setButtonText(String mButtonText) {
        this.mButtonText = mButtonText;
    }

    public ProfitType getType() {
        return mType;
    }

    public void setType(ProfitType mType) {
        this.mType = mType;
    }

    public String getBgUrl() {
        return mBgUrl;
    }

    public void setBgUrl(String mBgUrl) {
        this.mBgUrl = mBgUrl;
    }

    public String getLocalFilePath() {
        return mLocalFilePath;
    }

    public void setLocalFilePath(String mLocalFilePath) {
        this.mLocalFilePath = mLocalFilePath;
    }

    /**
     * Returns null for a null input or if anything throws. Missing fields take fixed defaults:
     * false, an empty string or 0. For example, {"key":"pop_up_invite_bonus","cash":1.5} gives
     * type INVITE_BONUS, cash 1.5, mIsPopUp false and empty text fields.
     */
    public static ProfitRemindModel extract(JSONObject jsonObject) {
        try {
            if (jsonObject == null) {
                return null;
            }

            ProfitRemindModel config = new ProfitRemindModel();
            config.mIsPopUp = jsonObject.optBoolean("should_pop_up", false);
            config.mFirstLine = jsonObject.optString("first_line", "");
            config.mSecondLine = jsonObject.optString("second_line", "");
            // next_ts falls back to 0 when it is absent or not a number.
            config.mNextTs = jsonObject.optLong("next_ts", 0L);
            config.mFriendUrl = jsonObject.optString("friend_url", "");
            config.mCash = jsonObject.optDouble("cash", 0d);
            config.mButtonText = jsonObject.optString("button_text", "");
            config.mBgUrl = jsonObject.optString("bg_img_url", "");

            String key = jsonObject.optString("key", "");

            config.mRawData = jsonObject.toString();

            // Each constant's key is compared against the parsed value, so an empty or unknown key
            // fails both checks without an exception.
            if(ProfitType.APPRENTICE.key.equals(key)){
                config.mType = ProfitType.APPRENTICE;
            }else if(ProfitType.INVITE_BONUS.key.equals(key)){
                config.mType = ProfitType.INVITE_BONUS;
            }else{
                config.mType = null;
            }

            return config;
        } catch (Throwable e) {
            //ignore
        }
        return null;
    }

    /**
     * Each constant carries the value of the JSON "key" field that selects it in extract.
     */
    public enum ProfitType{
        APPRENTICE("pop_up_apprentice"),  //收徒弹窗
        INVITE_BONUS("pop_up_invite_bonus"); //好友发红包弹窗

        private String key;
        ProfitType(String key){
            this.key = key;
        }
    }
}
