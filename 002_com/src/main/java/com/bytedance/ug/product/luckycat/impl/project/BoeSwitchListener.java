/*
 * Forwards each change of the switch to setBoe on the config manager singleton, passing the new
 * checked state unchanged.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.CompoundButton;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

/**
 * The switch writes straight to the config singleton, so it affects every later SDK call, not only
 * this screen.
 */
final class BoeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ProjectActivity activity;

    BoeSwitchListener(ProjectActivity activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs only when the checked state changes, so the config keeps its prior value until the
        // user first toggles.
        LuckyCatToBConfigManager.getInstance().setBoe(isChecked);
    }
}
