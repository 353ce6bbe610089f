package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.CompoundButton;

/**
 * Mirrors the consume daily-task switch into the activity field.
 */
final class ConsumeTaskDailySwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ProjectActivity this$0;

    ConsumeTaskDailySwitchListener(ProjectActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Starts false, matching setChecked(false) in setupConsumeTaskViews.
        this$0.consumeDailyTaskEnabled = isChecked;
    }
}
