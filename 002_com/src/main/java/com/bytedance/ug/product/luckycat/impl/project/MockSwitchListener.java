/*
 * Passes each change of the switch to setMock on the config manager singleton, so the flag lives
 * in that shared object and changes only when the switch is toggled.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.CompoundButton;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

/**
 * Turns mock (gold finger) responses on or off.
 */
final class MockSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ProjectActivity activity;

    MockSwitchListener(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LuckyCatToBConfigManager.getInstance().setMock(isChecked);
    }
}
