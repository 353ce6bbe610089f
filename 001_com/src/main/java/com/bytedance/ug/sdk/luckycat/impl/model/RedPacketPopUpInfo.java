/*
 * Holds a red packet pop-up description parsed from JSON by extract, with checks on whether it can
 * be shown and where it leads.
 */
package com.bytedance.ug.sdk.luckycat.impl.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class RedPacketPopUpInfo {

    /**
     * 图片url地址
     */
    public String imageUrl;
    public String localUri;
    public int width;
    public int height;

    /**
     * 是否可以弹窗，true可以弹，false不弹
     */
    public boolean popUp;

    public String popKey;

    /**
     * 跳转路径
     */
    public String redirectUrl;

    public String destination;

    /**
     * 上报链接
     */
    public String popUpPostUrl;

    public static final String KEY_TAB_MINE = "my_tab";

    public static RedPacketPopUpInfo extract(JSONObject jsonObject){
        if(jsonObject==null){
            return null;
        }

        RedPacketPopUpInfo redPacketPopUpInfo = new RedPacketPopUpInfo();

        // Image url and size are filled only when an image_info object exists. Otherwise width and
        // height stay 0 and isValid returns false.
        JSONObject imageInfo = jsonObject.optJSONObject("image_info");
        if(imageInfo!=null) {
            redPacketPopUpInfo.imageUrl = imageInfo.optString("url", "");
            redPacketPopUpInfo.width = imageInfo.optInt("width", 0);
            redPacketPopUpInfo.height = imageInfo.optInt("height", 0);
        }

        redPacketPopUpInfo.popUp = jsonObject.optBoolean("pop_up", false);
        redPacketPopUpInfo.popKey = jsonObject.optString("pop_key", "");
        redPacketPopUpInfo.popUpPostUrl = jsonObject.optString("callback_url", "");
        redPacketPopUpInfo.redirectUrl = jsonObject.optString("action_url", "");
        redPacketPopUpInfo.destination = jsonObject.optString("destination", "");
        return redPacketPopUpInfo;
    }

    /**
     * Needs localUri, which extract never sets, plus both dimensions above zero. A freshly
     * extracted object therefore stays invalid until a caller assigns localUri.
     */
    public boolean isValid(){
        return !TextUtils.isEmpty(localUri) && height > 0 && width > 0;
    }

    /**
     * Both destination checks call equals on the constant, so an unset destination simply returns
     * false.
     */
    public boolean isInviteFriend(){
        return "invite_page".equals(destination);
    }

    public boolean isStage(){
        return "invite_competition_page".equals(destination);
    }

}
