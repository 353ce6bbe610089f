/*
 * Click handler that calls LuckyCatToBSDK.getRequestId and gives it a RequestIdResult holding this
 * listener.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.view.View;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;

/**
 * Requests an id from the SDK on click; the result comes back to the nested callback.
 */
final class RequestIdListener implements View.OnClickListener {
    /**
     * Read by RequestIdResult to get the application context for its toast.
     */
    final ProjectActivity activity;

    RequestIdListener(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The callback keeps this listener so it can reach the activity for the toast.
        LuckyCatToBSDK.getRequestId(new RequestIdResult(this));
    }
}
