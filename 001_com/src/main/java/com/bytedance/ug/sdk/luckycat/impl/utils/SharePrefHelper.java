/*
 * Caches one SharePrefHelper per preferences file name and reads and writes typed values in that
 * file. The getInstance overloads without a name use the default file, and the no-argument one
 * takes the app context from LuckyCatConfigManager. getPref picks the typed getter from the class
 * of the default, and setPref picks the typed putter from the class of the value. A key must
 * therefore be read with a default of the type it was written with. Writes go through apply, so
 * they reach disk asynchronously.
 */
package com.bytedance.ug.sdk.luckycat.impl.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences of the SDK, one file per name; values are read back with the type of their default.
 */
public class SharePrefHelper {

    private static final String DEFAULT_NAME = "luckycat_sp";
    /**
     * Keyed by file name only, and touched only inside the synchronized getInstance.
     */
    private static final Map<String, SharePrefHelper> sInstances = new HashMap<>();

    private final Context mContext;
    private final SharedPreferences mPref;

    private SharePrefHelper(Context context, String name) {
        // Holds the application context when there is one, so a cached helper does not keep the
        // caller's context alive.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mPref = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharePrefHelper getInstance() {
        return getInstance(LuckyCatConfigManager.getInstance().getAppContext(), DEFAULT_NAME);
    }

    public static SharePrefHelper getInstance(Context context) {
        return getInstance(context, DEFAULT_NAME);
    }

    /**
     * The context matters only on the first call for a name. Later calls return the cached helper
     * whatever context they pass.
     */
    public static synchronized SharePrefHelper getInstance(Context context, String name) {
        SharePrefHelper helper = sInstances.get(name);
        if (helper == null) {
            helper = new SharePrefHelper(context, name);
            sInstances.put(name, helper);
        }
        return helper;
    }

    public Context getContext() {
        return mContext;
    }

    @SuppressWarnings("unchecked")
    public <T> T getPref(String key, T defaultValue) {
        // A missing key returns the default itself without a read, even when the default is null.
        if (!mPref.contains(key)) {
            return defaultValue;
        }
        try {
            // A null default fails every instanceof test and falls through to the string read.
            if (defaultValue instanceof Boolean) {
                return (T) Boolean.valueOf(mPref.getBoolean(key, (Boolean) defaultValue));
            } else if (defaultValue instanceof Integer) {
                return (T) Integer.valueOf(mPref.getInt(key, (Integer) defaultValue));
            } else if (defaultValue instanceof Long) {
                return (T) Long.valueOf(mPref.getLong(key, (Long) defaultValue));
            } else if (defaultValue instanceof Float) {
                return (T) Float.valueOf(mPref.getFloat(key, (Float) defaultValue));
            } else if (defaultValue instanceof JSONObject) {
                // The JSONObject default is not used once the key exists: the stored text is
                // parsed, and text that fails to parse goes to the catch and returns the default.
                return (T) new JSONObject(mPref.getString(key, "{}"));
            }
            return (T) mPref.getString(key, (String) defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public void setPref(String key, Object value) {
        SharedPreferences.Editor editor = mPref.edit();
        // A null value removes the key, so a later getPref returns its default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Everything else, including JSONObject and Double, is stored as toString text. A
            // JSONObject comes back through a JSONObject default; a Double comes back only with a
            // String default.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }
}
