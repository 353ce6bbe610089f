/*
 * Holds one friend's id, name, avatar url and daily count. These are filled either through setters
 * or by the two static extract methods, and the array form calls the object form once for each
 * element.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 朋友信息
 */
public class FriendInfo {
    private int mId;
    private String mName;
    private String mAvatarUrl;
    private int mTodayCashTributeNum;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.mAvatarUrl = avatarUrl;
    }

    public int getTodayCashTributeNum() {
        return mTodayCashTributeNum;
    }

    public void setTodayCashTributeNum(int todayCashTribute) {
        this.mTodayCashTributeNum = todayCashTribute;
    }

    /**
     * Returns null for null input. Missing keys fall back to the org.json defaults, so an empty
     * object yields id 0, empty name and url, and count 0. The count is read from the key
     * today_cash_tribute_info.
     */
    public static FriendInfo extract(JSONObject data) {
        if (data == null) {
            return null;
        }
        FriendInfo friendInfo = new FriendInfo();
        friendInfo.mId = data.optInt("id");
        friendInfo.mAvatarUrl = data.optString("avatar_url");
        friendInfo.mName = data.optString("name");
        friendInfo.mTodayCashTributeNum = data.optInt("today_cash_tribute_info");
        return friendInfo;
    }

    /**
     * Null or zero-length input yields null, not an empty list. An element that is not a JSON
     * object throws JSONException, which is caught and printed, so that element is skipped; for
     * example, [{...}, 3, {...}] gives a list of two.
     */
    public static List<FriendInfo> extract(JSONArray data) {
        if (data == null || data.length() == 0) {
            return null;
        }
        List<FriendInfo> friendInfoList = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject temp;
            try {
                temp = data.getJSONObject(i);
                FriendInfo friendInfo = FriendInfo.extract(temp);
                if (friendInfo != null) {
                    friendInfoList.add(friendInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return friendInfoList;
    }
}
