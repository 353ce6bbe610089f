/*
 * Stores the switch state in customDailyTaskEnabled, and the custom send click maps it to the task
 * category: true gives "daily", false gives "newbie".
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.CompoundButton;

/**
 * Mirrors the custom task daily switch into the activity field.
 */
final class CustomTaskDailySwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ProjectActivity activity;

    CustomTaskDailySwitchListener(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.customDailyTaskEnabled = isChecked;
    }
}
