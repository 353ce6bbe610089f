/*
 * On each click, asks the SDK to show the big red packet over the owning activity and passes a
 * fresh events callback built around this listener, so every click gets a new callback.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.view.View;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;

/**
 * Asks the SDK to show the big red packet on this activity.
 */
final class BigRedPacketListener implements View.OnClickListener {
    final ProjectActivity activity;

    BigRedPacketListener(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LuckyCatToBSDK.tryShowBigRedPacket(this.activity, new BigRedPacketEvents(this));
    }
}
