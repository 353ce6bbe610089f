/*
 * Sets whether the red packet uses mobile login by passing each change of the switch to
 * setRedPacketUseMobileLogin on the config manager singleton. The stored value changes only when
 * the switch changes.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.CompoundButton;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

/**
 * Unlike the task switches, this one writes straight to the shared config manager.
 */
final class MobileLoginSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ProjectActivity activity;

    MobileLoginSwitchListener(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saved at once on each toggle; no confirm button is involved.
        LuckyCatToBConfigManager.getInstance().setRedPacketUseMobileLogin(isChecked);
    }
}
