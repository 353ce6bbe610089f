/*
 * Stores the switch state in customDailyGoldEnabled, and the custom send click maps it to the
 * money type: true gives GOLD, false gives RMB.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.CompoundButton;

/**
 * Mirrors the custom task gold switch into the activity field.
 */
final class CustomTaskGoldSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ProjectActivity activity;

    CustomTaskGoldSwitchListener(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.customDailyGoldEnabled = isChecked;
    }
}
