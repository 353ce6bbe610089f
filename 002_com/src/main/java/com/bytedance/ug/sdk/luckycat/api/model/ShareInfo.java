/*
 * Holds the data for one share action: channel, strategy, content type, texts, URLs, panel
 * settings, an optional token block and free-form extra JSON. extract fills it from a JSON object,
 * and the setters and getters give plain field access with no checks.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

import org.json.JSONObject;

public class ShareInfo {
    private String mChannel;
    private String mStrategy;
    private String mContentType;
    private String mTitle;
    private String mText;
    private String mImageUrl;
    private String mTargetUrl;
    private String mVideoUrl;
    /**
     * Read from show_panel in extract; false when that key is absent.
     */
    private boolean mIsShowPanel;
    private String mPanelId;
    /**
     * Stays null unless the source JSON has a token object.
     */
    private TokenShareInfo mTokenShareInfo;
    private JSONObject mExtra;

    public String getPanelId() {
        return mPanelId;
    }

    public void setPanelId(String mPanelId) {
        this.mPanelId = mPanelId;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String mVideoUrl) {
        this.mVideoUrl = mVideoUrl;
    }

    public boolean isShowPanel() {
        return mIsShowPanel;
    }

    public void setIsShowPanel(boolean mIsShowPanel) {
        this.mIsShowPanel = mIsShowPanel;
    }

    public String getChannel() {
        return mChannel;
    }

    public void setChannel(String mChannel) {
        this.mChannel = mChannel;
    }

    public String getStrategy() {
        return mStrategy;
    }

    public void setStrategy(String mStrategy) {
        this.mStrategy = mStrategy;
    }

    public String getContentType() {
        return mContentType;
    }

    public void setContentType(String mContentType) {
        this.mContentType = mContentType;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getText() {
        return mText;
    }

    public void setText(String mText) {
        this.mText = mText;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    public void setTargetUrl(String mTargetUrl) {
        this.mTargetUrl = mTargetUrl;
    }

    public TokenShareInfo getTokenShareInfo() {
        return mTokenShareInfo;
    }

    /**
     * Pairs with getTokenShareInfo despite the different name.
     */
    public void setShareTokenInfo(TokenShareInfo mTokenShareInfo) {
        this.mTokenShareInfo = mTokenShareInfo;
    }

    public JSONObject getExtra() {
        return mExtra;
    }

    public void setExtra(JSONObject extra) {
        this.mExtra = extra;
    }

    /**
     * Never returns null: a null argument yields a ShareInfo with every field at its Java default.
     * For a non-null object, missing string keys become empty strings through optString, so the
     * two cases differ: null input leaves the title null, while {} sets it to the empty string.
     */
    public static ShareInfo extract(JSONObject jsonObject) {
        ShareInfo shareInfo = new ShareInfo();

        if (jsonObject == null) {
            return shareInfo;
        }

        String channel = jsonObject.optString("channel");
        String strategy = jsonObject.optString("strategy");
        String contentType = jsonObject.optString("content_type");
        String title = jsonObject.optString("title");
        // The abstract key is stored as the share text.
        String abs = jsonObject.optString("abstract");
        String targetUrl = jsonObject.optString("target_url");
        String videoUrl = jsonObject.optString("video_url");
        String imageUrl = jsonObject.optString("image_url");
        String panelId = jsonObject.optString("panel_id");
        boolean isShow = jsonObject.optBoolean("show_panel");
        JSONObject tokenJson = jsonObject.optJSONObject("token");
        TokenShareInfo tokenInfo = null;
        // Each token field uses optString, so a token object without tips still yields a
        // TokenShareInfo with tips set to the empty string.
        if (tokenJson != null) {
            tokenInfo = new TokenShareInfo();
            tokenInfo.setTitle(tokenJson.optString("title"));
            tokenInfo.setDescription(tokenJson.optString("description"));
            tokenInfo.setTips(tokenJson.optString("tips"));
            shareInfo.setShareTokenInfo(tokenInfo);
        }

        // optJSONObject gives null when extra is absent or not an object.
        shareInfo.setExtra(jsonObject.optJSONObject("extra"));
        shareInfo.setChannel(channel);
        shareInfo.setStrategy(strategy);
        shareInfo.setContentType(contentType);
        shareInfo.setTitle(title);
        shareInfo.setText(abs);
        shareInfo.setTargetUrl(targetUrl);
        shareInfo.setImageUrl(imageUrl);
        shareInfo.setVideoUrl(videoUrl);
        shareInfo.setIsShowPanel(isShow);
        shareInfo.setPanelId(panelId);
        return shareInfo;
    }
}
