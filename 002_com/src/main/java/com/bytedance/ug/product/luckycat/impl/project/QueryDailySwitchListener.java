/*
 * Stores the switch state in the activity's queryDaily field each time it changes, so the value
 * stays as it was until the first toggle.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.CompoundButton;

/**
 * Holds the category choice for the reward query; checked means daily.
 */
final class QueryDailySwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ProjectActivity activity;

    QueryDailySwitchListener(ProjectActivity activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.queryDaily = isChecked;
    }
}
