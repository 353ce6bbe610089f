/*
 * Click handler that reads the user id and device id from LuckyCatToBConfigManager when clicked
 * and shows both in one toast.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.view.View;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

/**
 * Shows the user id and device id.
 */
final class UserIdListener implements View.OnClickListener {
    final ProjectActivity activity;

    UserIdListener(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LuckyCatToBConfigManager manager = LuckyCatToBConfigManager.getInstance();
        // Both values are read again on each click, so later changes show on the next click.
        ProjectActivity.showToast(activity, "uid:" + manager.getUserId() + " did:" + manager.getDeviceId());
    }
}
