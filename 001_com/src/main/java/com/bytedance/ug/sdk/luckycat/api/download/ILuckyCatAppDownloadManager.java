/*
 * Download operations the host implements. Each takes its request as JSON and returns a boolean,
 * and download and subscribe also need a Context.
 */
package com.bytedance.ug.sdk.luckycat.api.download;

import android.content.Context;

import org.json.JSONObject;

public interface ILuckyCatAppDownloadManager {

    boolean downloadApp(Context context, JSONObject params);

    boolean cancelDownloadApp(JSONObject params);

    boolean subscribeApp(Context context, JSONObject params);

    boolean unSubscribeApp(JSONObject params);
}
