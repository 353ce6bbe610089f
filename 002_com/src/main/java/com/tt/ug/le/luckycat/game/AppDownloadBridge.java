/*
 * Passes four ad-app download calls from the page to a download manager created once at
 * construction, and relays that manager's download events back to the page as event messages.
 * handle() reports a call as unhandled (false) only when no manager exists, the message is null or
 * its func is empty. Any other func returns true with "code" set to "1" or "0", so an unmatched
 * name yields "0". The Context is held weakly, so the manager may receive null once the Context
 * has been collected.
 */
package com.tt.ug.le.luckycat.game;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.download.ILuckyCatAppDownloadCallback;
import com.bytedance.ug.sdk.luckycat.api.download.ILuckyCatAppDownloadManager;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppDownloadBridge implements JsMessageHandler {
    public static final String SUBSCRIBE_APP_AD = "luckycatSubscribeAppAd";
    public static final String UNSUBSCRIBE_APP_AD = "luckycatUnSubscribeAppAd";
    public static final String DOWNLOAD_APP_AD = "luckycatDownloadAppAd";
    public static final String CANCEL_DOWNLOAD_APP_AD = "luckycatCancelDownloadAppAd";
    public static final String GET_DOWNLOAD_PAUSE_TASK = "luckycatGetDownloadPauseTask";
    public static final String GET_DOWNLOADING_TASK = "luckycatGetDownloadingTask";
    public static final String GET_INSTALL_STATUS = "luckycatGetInstallStatus";

    private WeakReference<Context> contextRef = new WeakReference<>(null);
    private ILuckyCatAppDownloadManager downloadManager;
    JsMessageSender messageSender;


    public AppDownloadBridge(@NonNull Context context, @NonNull JsMessageSender messageSender) {
        contextRef = new WeakReference<>(context);
        ensureDownloadManager();
        // The download callback reads this field when an event arrives, not when the callback is
        // built, so it must be set before the manager delivers any event.
        this.messageSender = messageSender;
    }


    @Override
    public boolean handle(JsMessage msg, JSONObject result) {
        // A null manager from the config holder makes every call unhandled, so no callback is sent
        // for it.
        if (downloadManager == null) return false;

        if (msg == null) return false;
        String func = msg.func;
        JSONObject params = msg.params;

        if (TextUtils.isEmpty(func)) {
            return false;
        }

        boolean result1 = false;

        if (TextUtils.equals(SUBSCRIBE_APP_AD, func)) {
            result1 = downloadManager.subscribeApp(contextRef.get(), params);
        } else if (TextUtils.equals(UNSUBSCRIBE_APP_AD, func)) {
            if (downloadManager != null) {
                result1 = downloadManager.unSubscribeApp(params);
            }
        } else if (TextUtils.equals(DOWNLOAD_APP_AD, func)) {
            if (downloadManager != null) {
                result1 = downloadManager.downloadApp(contextRef.get(), params);
            }
        } else if (TextUtils.equals(CANCEL_DOWNLOAD_APP_AD, func)) {
            if (downloadManager != null) {
                result1 = downloadManager.cancelDownloadApp(params);
            }
        }

        try {
            // The code is stored as a string; because the key is then present, WebJsBridge does
            // not replace it with its integer default.
            result.put("code", result1 ? "1" : "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onPageVisible() {

    }

    @Override
    public void onPageInvisible() {

    }


    /**
     * 确保APP下载管理类。
     */
    private void ensureDownloadManager() {
        // Runs only while no manager exists, so repeated calls build it once.
        if (downloadManager == null) {
            AppConfigHolder configHolder = AppConfigHolder.Holder.get();

            ILuckyCatAppDownloadCallback downloadCallback = new ILuckyCatAppDownloadCallback() {
                @Override
                public void notifyDownloadEvent(String event, JSONObject data) {
                    messageSender.sendEventMsg(event, data);
                }
            };

            downloadManager = configHolder.createAppDownloadManager(downloadCallback);
        }
    }
}
