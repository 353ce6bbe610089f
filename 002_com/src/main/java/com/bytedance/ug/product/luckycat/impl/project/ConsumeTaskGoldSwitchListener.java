/*
 * Stores the gold switch state in consumeDailyGoldEnabled, and the consume send click reads it to
 * pick the money type: true gives GOLD, false gives RMB.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.CompoundButton;

/**
 * Mirrors the consume daily-gold switch into the activity field.
 */
final class ConsumeTaskGoldSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ProjectActivity activity;

    ConsumeTaskGoldSwitchListener(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only changes reach this method, so the field default must match the initial switch
        // state.
        activity.consumeDailyGoldEnabled = isChecked;
    }
}
