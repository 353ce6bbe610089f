/*
 * Friend entry parsed from JSON. Single objects and arrays go through the static extract methods,
 * which fill id, name, avatar URL and today's tribute count; setters allow building entries by
 * hand.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendInfo {
    private String mAvatarUrl;
    private int mId;
    private String mName;
    //今日带来金币
    private int mTodayCashTributeNum;

    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public void setAvatarUrl(String mAvatarUrl) {
        this.mAvatarUrl = mAvatarUrl;
    }

    public int getTodayCashTributeNum() {
        return mTodayCashTributeNum;
    }

    public void setTodayCashTributeNum(int todayCashTributeNum) {
        this.mTodayCashTributeNum = todayCashTributeNum;
    }

    public static FriendInfo extract(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        FriendInfo friendInfo = new FriendInfo();
        // The opt getters never throw. A missing or unconvertible id or count becomes 0, and a
        // missing name or URL becomes an empty string.
        friendInfo.mId = jsonObject.optInt("id");
        friendInfo.mAvatarUrl = jsonObject.optString("avatar_url");
        friendInfo.mName = jsonObject.optString("name");
        // The count is read from the key today_cash_tribute_info.
        friendInfo.mTodayCashTributeNum = jsonObject.optInt("today_cash_tribute_info");
        return friendInfo;
    }

    public static List<FriendInfo> extract(JSONArray jsonArray) {
        // A null or empty array gives null rather than an empty list, so callers must check for
        // null.
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }
        List<FriendInfo> friendInfoList = new ArrayList<>();
        for (int i = 0;i < jsonArray.length(); i++) {
            try {
                // An element that is not a JSON object makes getJSONObject throw. The catch prints
                // the error and skips that element, so the list can be shorter than the array or
                // even empty.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                FriendInfo friendInfo = FriendInfo.extract(jsonObject);
                if (friendInfo != null)
                    friendInfoList.add(friendInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return friendInfoList;
    }
}
