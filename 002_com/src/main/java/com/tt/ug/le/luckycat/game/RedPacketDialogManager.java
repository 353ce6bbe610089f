/*
 * Decides whether and when the big red packet dialog appears, as one instance created by
 * InstanceHolder. The constructor restores a persisted shown flag and a cached packet through
 * SpHelper, and tryShow and markShown persist that flag. showFromSource gets packet data: the
 * cached packet, the configured default, or data delivered later through a
 * BigRedPacketDataCallback set on LuckyCatManager2. showDialog then checks the activity, the pop
 * flag, login state and dialog availability, reporting a monitor code at each check, before
 * RedPacketDialogPresenter shows the dialog.
 */
package com.tt.ug.le.luckycat.game;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.callback.IDialogCallback;
import com.bytedance.ug.sdk.luckycat.api.view.IBigRedPacketDialog;

import java.lang.ref.WeakReference;

public final class RedPacketDialogManager {

    /**
     * Once set, tryShow refuses to show; tryShow sets it before any dialog actually appears, and
     * markShown sets it too.
     */
    public boolean dialogShown;
    public RedPacketData packetData;
    /**
     * The persisted flag as read at construction; tryShow and markShown do not update it.
     */
    public boolean triedShowBefore;
    /**
     * Starts as the persisted flag, and is set when showDialog hands a dialog to the presenter or
     * when markShown runs.
     */
    public boolean shownFlag;

    /**
     * A missing or unparseable cached packet leaves packetData null, which sends showFromSource
     * down its loading path.
     */
    private RedPacketDialogManager() {
        BigRedPacketConfig.Holder.getInstance();
        triedShowBefore = SpHelper.getInstance().getBoolean(
                "key_had_try_show_big_red_packet", Boolean.FALSE);
        dialogShown = triedShowBefore;
        shownFlag = triedShowBefore;
        String jsonStr = SpHelper.getInstance().getString("key_big_red_packet_data", "");
        if (!TextUtils.isEmpty(jsonStr)) {
            RedPacketData parsed = RedPacketData.fromJsonString(jsonStr);
            if (parsed != null) {
                packetData = parsed;
            }
        }
    }

    /**
     * Repeats the constructor's load but takes the flag from BigRedPacketConfig; an empty or bad
     * cache keeps the current packetData instead of clearing it.
     */
    private void reloadPacketData() {
        BigRedPacketConfig.Holder.getInstance();
        triedShowBefore = BigRedPacketConfig.hadTryShowBigRedPacket();
        dialogShown = triedShowBefore;
        shownFlag = triedShowBefore;
        String jsonStr = SpHelper.getInstance().getString("key_big_red_packet_data", "");
        if (!TextUtils.isEmpty(jsonStr)) {
            RedPacketData parsed = RedPacketData.fromJsonString(jsonStr);
            if (parsed != null) {
                packetData = parsed;
            }
        }
    }

    public final boolean hasTriedShow() {
        return triedShowBefore;
    }

    public final boolean isShownFlag() {
        return shownFlag;
    }

    public static RedPacketDialogManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public final void setPacketData(RedPacketData packetData) {
        this.packetData = packetData;
    }

    /**
     * Returning true means a show was started, not that a dialog appeared. The flag is set and
     * stored even when data arrives later or showDialog rejects the packet, so later calls return
     * false and the constructor reads the stored flag back.
     */
    public final boolean tryShow(Activity activity, IDialogCallback callback) {
        EventReporter.reportHostShowBigRedPacket(dialogShown);
        if (dialogShown) {
            return false;
        }
        showFromSource(activity, callback, "host_show_big_red_packet");
        dialogShown = true;
        SpHelper.getInstance().putBoolean("key_had_try_show_big_red_packet", true);
        return true;
    }

    public final void markShown() {
        dialogShown = true;
        shownFlag = true;
        SpHelper.getInstance().putBoolean("key_had_try_show_big_red_packet", true);
    }

    /**
     * With no packet, the default is shown at once if requests are disabled or LuckyCatManager2
     * has already completed its request; otherwise the show waits for the data callback. The
     * activity is held weakly so a pending callback does not keep it alive, and if it has been
     * collected, showDialog stops at its null check.
     */
    public final void showFromSource(Activity activity, IDialogCallback callback, String source) {
        CommonEventReporter.reportBigRedPacketShowMonitor(2);
        WeakReference activityRef = new WeakReference(activity);
        if (packetData == null) {
            if (!AppConfigHolder.PermissionManagerFactory.getInstance().isRedPacketRequestEnabled()) {
                packetData = RedPacketData.defaultPacket();
                showDialog((Activity) activityRef.get(), source, callback);
                return;
            }
            if (LuckyCatManager2.Holder.getInstance().requestCompleted) {
                packetData = RedPacketData.defaultPacket();
                showDialog((Activity) activityRef.get(), source, callback);
                return;
            }
            LuckyCatManager2 manager = LuckyCatManager2.Holder.getInstance();
            BigRedPacketDataCallback cb = new BigRedPacketDataCallback() {
                @Override
                public final void onDataLoaded(RedPacketData data) {
                    RedPacketDialogManager.this.packetData = data;
                    // A successful load that delivers null data still falls back to the default
                    // packet.
                    if (RedPacketDialogManager.this.packetData == null) {
                        RedPacketDialogManager.this.packetData = RedPacketData.defaultPacket();
                    }
                    RedPacketDialogManager.this.showDialog((Activity) activityRef.get(), source, callback);
                }

                @Override
                public final void onLoadFailed() {
                    RedPacketDialogManager.this.packetData = RedPacketData.defaultPacket();
                    RedPacketDialogManager.this.showDialog((Activity) activityRef.get(), source, callback);
                }
            };
            // Assigning the single dataCallback field replaces any callback that an earlier,
            // still-waiting call had set.
            manager.dataCallback = cb;
        } else {
            showDialog((Activity) activityRef.get(), source, callback);
        }
    }

    /**
     * Reports 0 on entry, and a null activity returns with no error event. Each rejection reports
     * its own code and reason: -1 "server_not_pop", -2 "is_login", -3 "ui_error". packetData is
     * non-null on every path in this class that calls here.
     */
    void showDialog(Activity activity, String source, IDialogCallback callback) {
        CommonEventReporter.reportBigRedPacketShowMonitor(0);
        if (activity == null) {
            return;
        }
        if (!packetData.isPop) {
            CommonEventReporter.reportBigRedPacketShowMonitor(-1);
            EventReporter.reportBigRedPacketShowError(source, "server_not_pop");
            return;
        }
        if (AppConfigHolder.PermissionManagerFactory.getInstance().isLogin()) {
            CommonEventReporter.reportBigRedPacketShowMonitor(-2);
            EventReporter.reportBigRedPacketShowError(source, "is_login");
            return;
        }
        // The source is written onto the shared packet, so the latest caller's source replaces any
        // earlier one.
        packetData.source = source;
        IBigRedPacketDialog dialog = AppConfigHolder.PermissionManagerFactory.getInstance().getBigRedPacketDialog(activity);
        if (dialog == null) {
            CommonEventReporter.reportBigRedPacketShowMonitor(-3);
            EventReporter.reportBigRedPacketShowError(source, "ui_error");
            return;
        }
        new RedPacketDialogPresenter(activity, packetData, dialog, callback).show();
        shownFlag = true;
    }

    /**
     * The JVM initialises this holder on the first getInstance call, so the constructor's
     * stored-value reads happen then.
     */
    public static final class InstanceHolder {

        private static RedPacketDialogManager INSTANCE = new RedPacketDialogManager();

        private InstanceHolder() {
        }

        public static RedPacketDialogManager getInstance() {
            return INSTANCE;
        }
    }
}
