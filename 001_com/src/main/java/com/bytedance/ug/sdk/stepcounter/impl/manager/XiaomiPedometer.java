/*
 * Counts today's steps by querying MIUI's step provider for records that begin at or after local
 * midnight and summing their _steps column. isSupport is simply a live query that did not fail, so
 * every check reaches the provider. Monitoring does nothing here, so callers get counts only from
 * getTodaySteps.
 */
package com.bytedance.ug.sdk.stepcounter.impl.manager;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bytedance.ug.sdk.stepcounter.api.IPedometerListener;
import com.bytedance.ug.sdk.stepcounter.impl.utils.FakeStep;

import java.util.Calendar;

/**
 * Today's steps from MIUI's step provider; -1 when the provider gives nothing.
 */
public class XiaomiPedometer implements IPedometer {

    private static final Uri STEP_URI = Uri.parse("content://com.miui.providers.steps/item");
    private static final XiaomiPedometer sInstance = new XiaomiPedometer();
    private Context mContext;

    public static IPedometer getInstance() {
        return sInstance;
    }

    @Override
    public void init(Context context) {
        mContext = context.getApplicationContext();
        InitStateManager.getInstance().onInitTaskFinish(InitStateManager.BRAND_PEDOMETER);
    }

    @Override
    public boolean isSupport() {
        return getTodaySteps() >= 0;
    }

    @Override
    public int getTodaySteps() {
        if (mContext == null) {
            return -1;
        }
        // Midnight of the current day in the default time zone, in epoch milliseconds, used as the
        // lower bound on _begin_time.
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // try-with-resources closes the cursor on every path, including the early returns.
        try (Cursor cursor = mContext.getContentResolver().query(STEP_URI, new String[]{"_steps"},
                "_begin_time >= ?", new String[]{String.valueOf(start.getTimeInMillis())}, null)) {
            // A null cursor, as when the provider does not exist, and any query error give -1. A
            // day with no records gives 0, which still counts as supported.
            if (cursor == null) {
                return -1;
            }
            int steps = 0;
            while (cursor.moveToNext()) {
                steps += cursor.getInt(0);
            }
            return steps;
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public void startStepMonitor(IPedometerListener listener) {
    }

    @Override
    public void stopStepMonitor() {
    }

    @Override
    public int getTodayFakeSteps() {
        return FakeStep.getFakeStep(System.currentTimeMillis());
    }
}
