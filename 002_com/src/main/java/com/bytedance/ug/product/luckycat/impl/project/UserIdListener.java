package com.bytedance.ug.product.luckycat.impl.project;

import android.view.View;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

/**
 * Shows the user id and device id.
 */
final class UserIdListener implements View.OnClickListener {
    final ProjectActivity this$0;

    UserIdListener(ProjectActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View v) {
        LuckyCatToBConfigManager manager = LuckyCatToBConfigManager.getInstance();
        ProjectActivity.access$4100(this$0, "uid:" + manager.getUserId() + " did:" + manager.getDeviceId());
    }
}
