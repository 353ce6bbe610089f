package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.CompoundButton;

/**
 * Mirrors the custom task daily switch into the activity field.
 */
final class CustomTaskDailySwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ProjectActivity this$0;

    CustomTaskDailySwitchListener(ProjectActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this$0.customDailyTaskEnabled = isChecked;
    }
}
