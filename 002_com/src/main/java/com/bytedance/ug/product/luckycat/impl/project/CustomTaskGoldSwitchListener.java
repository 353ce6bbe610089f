package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.CompoundButton;

/**
 * Mirrors the custom task gold switch into the activity field.
 */
final class CustomTaskGoldSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ProjectActivity this$0;

    CustomTaskGoldSwitchListener(ProjectActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this$0.customDailyGoldEnabled = isChecked;
    }
}
