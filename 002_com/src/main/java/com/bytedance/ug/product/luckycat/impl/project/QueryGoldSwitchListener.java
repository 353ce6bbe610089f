/*
 * Stores the switch state in the activity's queryWithGold field on each change; until the first
 * toggle the field keeps its starting value.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.CompoundButton;

/**
 * Holds the currency choice for the reward query; checked means gold.
 */
final class QueryGoldSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ProjectActivity activity;

    QueryGoldSwitchListener(ProjectActivity activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.queryWithGold = isChecked;
    }
}
