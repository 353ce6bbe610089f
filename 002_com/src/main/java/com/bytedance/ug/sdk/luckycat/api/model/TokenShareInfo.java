/*
 * Plain holder for the title, description and tips of a share token, with a getter and setter for
 * each; the fields start null and the setters check nothing.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

/**
 * The share token (password text) part of a share.
 */
public class TokenShareInfo {
    private String mTitle;
    private String mDescription;
    private String mTips;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getTips() {
        return mTips;
    }

    public void setTips(String tips) {
        mTips = tips;
    }
}
