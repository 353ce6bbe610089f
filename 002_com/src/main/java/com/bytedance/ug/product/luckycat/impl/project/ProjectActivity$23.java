package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.CompoundButton;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

/**
 * The switch writes straight to the config singleton, so it affects every later SDK call, not only
 * this screen.
 */
final class ProjectActivity$23 implements CompoundButton.OnCheckedChangeListener {
    final com.bytedance.ug.product.luckycat.impl.project.ProjectActivity activity;

    ProjectActivity$23(com.bytedance.ug.product.luckycat.impl.project.ProjectActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LuckyCatToBConfigManager.getInstance().setBoe(isChecked);
    }
}
