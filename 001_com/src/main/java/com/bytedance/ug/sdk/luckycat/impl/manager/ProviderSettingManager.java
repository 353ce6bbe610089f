/*
 * Serves typed lookups from a JSON settings string, which is loaded from shared preferences under
 * "init_settings" when the single instance is built and can be replaced later through
 * updateSetting. Every lookup goes through getStringValue. It expects each key to map to an object
 * whose "value" field holds the setting as text. The array, long and int getters parse that text
 * and fall back to null or the caller's default when the value is missing, empty or unparsable.
 */
package com.bytedance.ug.sdk.luckycat.impl.manager;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.impl.utils.SharePrefHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProviderSettingManager {
    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully built
     * instance. Later calls ignore their context argument, so only the first caller's context is
     * kept.
     */
    private static volatile ProviderSettingManager sProviderSettingManager = null;

    private Context mContext;
    private volatile String mInitSetting;

    private ProviderSettingManager(Context context) {
        if (context == null) {
            return;
        }
        mContext = context.getApplicationContext();
        mInitSetting = SharePrefHelper.getInstance(mContext).getPref("init_settings", "");
    }


    public static ProviderSettingManager getInstance(Context context) {
        if (sProviderSettingManager == null) {
            synchronized (ProviderSettingManager.class) {
                if (sProviderSettingManager == null) {
                    sProviderSettingManager = new ProviderSettingManager(context);
                }
            }
        }
        return sProviderSettingManager;
    }

    public void updateSetting(String setting) {
        mInitSetting = setting;
    }

    public JSONArray getJSONArray(String key) {
        try {
            String strArr = getStringValue(key, "");
            if (TextUtils.isEmpty(strArr)) {
                return null;
            }

            return new JSONArray(strArr);
        } catch (Throwable ignored) {
            //ignore
        }
        return null;
    }

    public long getLongValue(String key, long defaultValue) {
        try {
            String result = getStringValue(key, "");
            if (TextUtils.isEmpty(result)) {
                return defaultValue;
            }
            return Long.valueOf(result);
        } catch (Throwable ignored) {
        }
        return defaultValue;
    }

    public int getIntValue(String key, int defaultValue) {
        try {
            String result = getStringValue(key, "");
            if (TextUtils.isEmpty(result)) {
                return defaultValue;
            }
            return Integer.valueOf(result);
        } catch (Throwable ignored) {
        }
        return defaultValue;
    }

    public String getStringValue(String key, String defaultValue) {
        try {
            if (TextUtils.isEmpty(key)) {
                return defaultValue;
            }

            // The whole setting string is parsed again on every lookup, so the next call sees a
            // value replaced by updateSetting. Any parse failure lands in the catch and returns
            // the default.
            JSONObject jsonObject = new JSONObject(mInitSetting);
            if (!jsonObject.has(key)) {
                return defaultValue;
            }

            JSONObject data = jsonObject.optJSONObject(key);
            if (data == null) {
                return defaultValue;
            }

            // A key must map to an object. For example, {"k":{"value":"42"}} yields "42", and
            // getIntValue("k", 0) then returns 42. With {"k":"42"} there is no object, so the
            // default comes back.
            return data.optString("value", String.valueOf(defaultValue));
        } catch (Throwable ignored) {
            //ignore
        }
        return defaultValue;
    }

    public boolean isHadTryShowBigRedPacket(){
        return SharePrefHelper.getInstance(mContext).getPref("key_had_try_show_big_red_packet", Boolean.valueOf(false));
    }
}
