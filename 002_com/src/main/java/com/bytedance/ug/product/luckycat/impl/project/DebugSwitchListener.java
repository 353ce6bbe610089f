/*
 * Passes each change of the switch to setDebug on the config manager singleton; the value is held
 * there rather than on the activity, and it changes only when the user toggles.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.CompoundButton;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

/**
 * Turns debug mode on or off.
 */
final class DebugSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ProjectActivity activity;

    DebugSwitchListener(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LuckyCatToBConfigManager.getInstance().setDebug(isChecked);
    }
}
