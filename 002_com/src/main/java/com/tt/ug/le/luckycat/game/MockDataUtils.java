/*
 * Serves canned API responses from the luckycat_api_data assets folder, keyed by URL path.
 * toMockFileName maps a URL to a file name, and hasMockData checks the folder listing for that
 * name. getMockData reads the file as UTF-8 and returns an empty string when anything is missing.
 * Both rely on LuckyCatManager having been initialised so that its context is set.
 */
package com.tt.ug.le.luckycat.game;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

public final class MockDataUtils {
    private static final String TAG = "MockUtils";
    private static final String MOCK_ASSET_DIR = "luckycat_api_data";

    /**
     * Returns false rather than throwing for an empty URL, a URL without a path, a missing context
     * or a folder that cannot be listed. The match is an exact, case-sensitive file name
     * comparison.
     */
    public static boolean hasMockData(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String fileName = toMockFileName(url);
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        LuckyCatLogger.debug(TAG, "url : " + url);
        LuckyCatLogger.debug(TAG, "mock file name : " + fileName);

        Context context = LuckyCatManager.getInstance().getContext();
        if (context == null) {
            return false;
        }

        AssetManager assetManager = context.getAssets();
        if (assetManager == null) {
            return false;
        }
        try {
            String[] fileNames = assetManager.list(MOCK_ASSET_DIR);
            if (fileNames == null || fileNames.length == 0) {
                return false;
            }
            for (int i = 0; i < fileNames.length; i++) {
                if (fileName.equals(fileNames[i])) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            LuckyCatLogger.error("polaris", e.getMessage(), e);
            return false;
        }
    }

    /**
     * Turns both null and empty results from loadMockData into an empty string, so callers never
     * see null.
     */
    public static String getMockData(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String ret = loadMockData(url);
        if (!TextUtils.isEmpty(ret)) {
            return ret;
        }
        return "";
    }

    /**
     * Returns null, not an empty string, on each early exit and when readMockFile fails.
     */
    private static String loadMockData(String url) {
        String ret = null;
        if (TextUtils.isEmpty(url)) {
            return ret;
        }
        LuckyCatLogger.debug(TAG, "mock url : " + url);
        String fileName = toMockFileName(url);
        if (fileName == null) {
            return ret;
        }
        LuckyCatLogger.debug(TAG, "mock file name : " + fileName);
        Context context = LuckyCatManager.getInstance().getContext();
        if (context == null) {
            return ret;
        }
        ret = readMockFile(fileName);
        LuckyCatLogger.debug(TAG, "mock data : " + ret);
        return ret;
    }


    // Maps the URL path to an asset file name, e.g. "/a/b" -> "a_b.json"
    private static String toMockFileName(String url) {
        String name = Uri.parse(url).getEncodedPath();
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        if (name.contains("/")) {
            if (name.startsWith("/")) {
                name = name.substring(1);
            }
            name = name.replaceAll("/", "_");
        }
        name += ".json";
        return name;
    }

    private static String readMockFile(String fileName) {
        try {
            String dst = MOCK_ASSET_DIR + "/" + fileName;

            Context context = LuckyCatManager.getInstance().getContext();
            InputStream inputStream = context.getAssets().open(dst);
            // Sizes the buffer from available() and reads once; any exception, including a missing
            // file, is logged and yields null.
            byte[] data = new byte[inputStream.available()];
            inputStream.read(data);
            return new String(data, "utf8");
        } catch (Throwable e) {
            LuckyCatLogger.error(TAG, e.getMessage(), e);
        }
        return null;
    }
}
