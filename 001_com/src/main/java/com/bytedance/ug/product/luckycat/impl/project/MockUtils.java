/*
 * Serves canned JSON responses packaged in the app's assets under luckycat_api_data, choosing the
 * file from the request URL's path. hasMockFile lists that directory to report whether the file is
 * present. getMockUrlResponse reads the file's text and turns any absence or failure into an empty
 * string. Both derive the name through getMockDataFileName and need the application context from
 * LuckyCatToBManager; while that context is null they report no mock. Nothing is kept between
 * calls, so the asset list is re-read on every check.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.product.luckycat.impl.manager.LuckyCatToBManager;
import com.bytedance.ug.sdk.luckycat.utils.Logger;

import java.io.IOException;
import java.io.InputStream;

/**
 * 工具方法
 */

public class MockUtils {
    private static final String TAG = "MockUtils";
    private static final String API_DIR_NAME = "luckycat_api_data";

    /**
     * 是否有mock文件
     */
    public static boolean hasMockFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String fileName = getMockDataFileName(url);
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }

        Logger.d(TAG, "url : " + url);
        Logger.d(TAG, "mock file name : " + fileName);

        Context context = LuckyCatToBManager.getInstance().getAppContext();
        if (context == null) {
            return false;
        }
        AssetManager assetManager = context.getAssets();
        if (assetManager == null) {
            return false;
        }
        try {
            // The match is exact and case-sensitive against the directory's direct entries; an I/O
            // failure while listing is logged and treated as no mock.
            String[] files = assetManager.list(API_DIR_NAME);
            if (files == null || files.length == 0) {
                return false;
            }
            for (int i = 0; i < files.length; i++) {
                if (fileName.equals(files[i])) {
                    return true;
                }
            }

        } catch (IOException e) {
            Logger.d("alralin-luckycat", e.getMessage(), e);
        }
        return false;
    }

    /**
     * 获取原始数据
     */
    public static String getMockUrlResponse(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // This does not check that the file exists first; a missing asset comes back as null from
        // getFileContent and becomes the empty string below.
        String content = getMockDataFromFile(url);

        if (!TextUtils.isEmpty(content)) {
            return content;
        }

        return "";
    }

    /**
     * 获取本地mock数据
     */
    private static String getMockDataFromFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Logger.d(TAG, "mock url : " + url);
        String fileName = getMockDataFileName(url);
        if (fileName == null) {
            return null;
        }
        Logger.d("MockUtils", "mock file name : " + fileName);

        Context context = LuckyCatToBManager.getInstance().getAppContext();
        if (context == null) {
            return null;
        }

        String content = getFileContent(fileName);
        Logger.d("MockUtils", "mock data : " + content);
        return content;
    }

    /**
     * 获取mock文件名：去掉开头的"/"，其余"/"替换为"_"，再加上".json"
     */
    private static String getMockDataFileName(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getEncodedPath();
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.contains("/")) {
            if (path.startsWith("/")) {
                path = path.substring(1);
            }
            path = path.replaceAll("/", "_");
        }
        String fileName = path + ".json";
        return fileName;
    }

    /**
     * 读取文件中的内容
     */
    private static String getFileContent(String fileName) {
        try {
            fileName = API_DIR_NAME + "/" + fileName;
            Context context = LuckyCatToBManager.getInstance().getAppContext();
            // The whole asset is read into a buffer sized by available() and decoded as UTF-8; any
            // Throwable, including a missing file or a null context, is logged and yields null.
            InputStream is = context.getAssets().open(fileName);
            int lenght = is.available();
            byte[] buffer = new byte[lenght];
            is.read(buffer);
            String result = new String(buffer, "utf8");
            return result;
        } catch (Throwable throwable) {
            Logger.d(TAG, throwable.getMessage(), throwable);
        }
        return null;
    }
}
