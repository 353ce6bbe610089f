/*
 * Holds the SDK's init settings as one JSON string, seeded from the init_settings preference at
 * construction. The string is replaced in memory whenever the background settings request
 * succeeds. The typed getters all go through getStringValue, which expects each key to map to an
 * object with a value field. Each lookup parses the whole string again and falls back to the
 * caller's default on any problem. The remaining getters read single flags and cached values
 * straight from the default preference store on each call.
 */
package com.bytedance.ug.sdk.luckycat.impl.manager;

import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.impl.network.request.InitSettingRequest;
import com.bytedance.ug.sdk.luckycat.impl.network.thread.ThreadPlus;
import com.bytedance.ug.sdk.luckycat.impl.utils.SharePrefHelper;
import com.bytedance.ug.sdk.luckycat.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InitSettingManager {
    /**
     * Volatile because the request callback may replace it from another thread while getters read
     * it. It stays empty until settings exist, and then every lookup returns its default.
     */
    private volatile String mInitSetting;

    public static final String KEY_INVITATION_CODE_PATTERNS = "inv_code_patterns";

    private static class Singleton {
        private static InitSettingManager sInstance = new InitSettingManager();
    }

    private InitSettingManager() {
        mInitSetting = SharePrefHelper.getInstance().getPref("init_settings", "");
    }

    public static InitSettingManager getInstance() {
        return InitSettingManager.Singleton.sInstance;
    }

    /**
     * Does nothing when init settings are disabled. On success the new string is stored here
     * first, so the config and provider managers notified next already see it through these
     * getters. On failure the previous string stays in use.
     */
    public void init() {
        if (!LuckyCatConfigManager.getInstance().isEnableInitSettings()) {
            return;
        }
        ThreadPlus.submitRunnable(new InitSettingRequest(new InitSettingRequest.InitSettingCallback() {
            @Override
            public void onSuccess(final String initSetting) {
                mInitSetting = initSetting;
                // 回调成功
                LuckyCatConfigManager.getInstance().onSettingUpdate(initSetting);
                ProviderSettingManager.getInstance(LuckyCatConfigManager.getInstance().getAppContext()).updateSetting(initSetting);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                Logger.d("alralin-luckycat", "update settings failed");
            }
        }));
    }

    public JSONArray getJSONArray(String key) {
        try {
            String value = getStringValue(key, "");
            if (TextUtils.isEmpty(value)) {
                return null;
            }
            return new JSONArray(value);
        } catch (Throwable e) {
            return null;
        }
    }

    public long getLongValue(String key, long defaultValue) {
        try {
            String value = getStringValue(key, "");
            if (TextUtils.isEmpty(value)) {
                return defaultValue;
            }
            return Long.valueOf(value);
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    public int getIntValue(String key, int defaultValue) {
        try {
            String value = getStringValue(key, "");
            if (TextUtils.isEmpty(value)) {
                return defaultValue;
            }
            return Integer.valueOf(value);
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    /**
     * Example: with settings {"max":{"value":"3"}}, key max returns "3" and getIntValue("max", 0)
     * returns 3; a numeric value such as {"value":3} also comes back as "3". An empty or
     * unparseable settings string, a missing key, or an entry that is not an object all give
     * defaultValue. An entry without a value field gives String.valueOf(defaultValue).
     */
    public String getStringValue(String key, String defaultValue) {
        try {
            if (TextUtils.isEmpty(key)) {
                return defaultValue;
            }
            JSONObject settingJson = new JSONObject(mInitSetting);
            if (!settingJson.has(key)) {
                return defaultValue;
            }
            JSONObject jsonObject = settingJson.optJSONObject(key);
            if (jsonObject == null) {
                return defaultValue;
            }
            String value = jsonObject.optString("value", String.valueOf(defaultValue));
            return value;
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    public boolean isHadTryShowBigRedPacket() {
        boolean isShow = SharePrefHelper.getInstance().getPref("key_had_try_show_big_red_packet", false);
        return isShow;
    }

    public boolean isUploadInviteCode() {
        boolean isUpload = SharePrefHelper.getInstance().getPref("key_had_upload_invite_code", false);
        return isUpload;
    }

    /**
     * The patterns come from the inv_code_patterns entry, whose value must itself be a JSON array
     * string. Empty elements are skipped, and any failure gives back an empty or partial list,
     * never null.
     */
    public List<String> getInvitationCodePatterns() {
        List<String> patterns = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(mInitSetting);
            if (jsonObject == null) {
                return patterns;
            }

            JSONArray array = getJSONArray(KEY_INVITATION_CODE_PATTERNS);
            if (array == null || array.length() == 0) {
                return patterns;
            }

            for (int i = 0; i < array.length(); i++) {
                try {
                    String pattern = array.optString(i);
                    if (!TextUtils.isEmpty(pattern)) {
                        patterns.add(pattern);
                    }
                } catch (Throwable throwable) {

                }
            }
        } catch (Throwable e) {

        }
        return patterns;
    }

    public String getInviteCode() {
        String inviteCode = SharePrefHelper.getInstance().getPref("key_invite_code_cache", "");
        return inviteCode;
    }

    public long getNextProfitRemindTime() {
        long nextProfitRemindTime = SharePrefHelper.getInstance().getPref("key_next_profit_remind_time", 0);
        return nextProfitRemindTime;
    }
}
