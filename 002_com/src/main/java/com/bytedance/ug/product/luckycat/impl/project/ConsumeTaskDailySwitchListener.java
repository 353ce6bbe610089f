/*
 * Stores the daily switch state in consumeDailyTaskEnabled, and the consume send click turns it
 * into the task category: true gives "daily", false gives "newbie".
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.CompoundButton;

/**
 * Mirrors the consume daily-task switch into the activity field.
 */
final class ConsumeTaskDailySwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ProjectActivity activity;

    ConsumeTaskDailySwitchListener(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Starts false, matching setChecked(false) in setupConsumeTaskViews.
        activity.consumeDailyTaskEnabled = isChecked;
    }
}
