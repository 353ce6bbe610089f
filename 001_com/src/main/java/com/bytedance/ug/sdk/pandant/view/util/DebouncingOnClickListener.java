/*
 * Click listener that forwards a click to doClick unless an accepted click came less than 500 ms
 * earlier.
 */
package com.bytedance.ug.sdk.pandant.view.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Drops a click that follows the previous one within 500 ms.
 */
public abstract class DebouncingOnClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 500L;
    private long mLastClickTime = -1;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Dropped clicks do not update the time, so taps at 0, 400 and 600 ms run doClick at 0 and
        // 600.
        if (mLastClickTime >= 0 && now - mLastClickTime < MIN_INTERVAL) {
            return;
        }
        mLastClickTime = now;
        doClick(v);
    }

    public abstract void doClick(View v);
}
