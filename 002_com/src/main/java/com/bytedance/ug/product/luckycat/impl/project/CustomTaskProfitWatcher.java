/*
 * Copies the profit field into customProfitValue after every edit, and the custom send click
 * passes it as the task's profit description.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Stores the custom task profit description on every edit.
 */
final class CustomTaskProfitWatcher implements TextWatcher {
    final ProjectActivity activity;

    CustomTaskProfitWatcher(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // A cleared field stores an empty string rather than keeping the old text.
        activity.customProfitValue = editable.toString();
    }
}
