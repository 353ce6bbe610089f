/*
 * Copies the consume amount text into the activity's consumeRewardAmount after every edit, and the
 * consume send click later reads it as the reward amount.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Stores the consume amount on every edit.
 */
final class ConsumeTaskAmountWatcher implements TextWatcher {
    final ProjectActivity activity;

    ConsumeTaskAmountWatcher(ProjectActivity activity) {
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
        // Text that does not parse is ignored, so the field keeps its last valid value.
        try {
            // For example, typing 25 stores 25, while clearing the field, entering "2a" or a
            // number beyond the int range throws and leaves 25 in place.
            activity.consumeRewardAmount = Integer.parseInt(editable.toString());
        } catch (NumberFormatException e) {
        }
    }
}
