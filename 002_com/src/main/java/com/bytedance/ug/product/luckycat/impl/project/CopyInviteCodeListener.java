/*
 * Each click starts an invite code request and gives the SDK a result callback that refers back to
 * this listener, so it can reach the activity's context.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.view.View;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;

/**
 * Requests the invite code; the copy happens in the callback.
 */
final class CopyInviteCodeListener implements View.OnClickListener {
    final ProjectActivity activity;

    CopyInviteCodeListener(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LuckyCatToBSDK.getInviteCode(new CopyInviteCodeResult(this));
    }
}
