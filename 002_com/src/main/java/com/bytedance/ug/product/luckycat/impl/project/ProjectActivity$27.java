package com.bytedance.ug.product.luckycat.impl.project;

import android.view.View;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;

/**
 * Requests the invite code; the copy happens in the callback.
 */
final class ProjectActivity$27 implements View.OnClickListener {
    final com.bytedance.ug.product.luckycat.impl.project.ProjectActivity activity;

    ProjectActivity$27(com.bytedance.ug.product.luckycat.impl.project.ProjectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LuckyCatToBSDK.getInviteCode(new ProjectActivity$27$1(this));
    }
}
