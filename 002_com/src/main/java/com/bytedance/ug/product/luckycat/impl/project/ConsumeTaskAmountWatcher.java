package com.bytedance.ug.product.luckycat.impl.project;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Stores the consume amount on every edit.
 */
final class ConsumeTaskAmountWatcher implements TextWatcher {
    final ProjectActivity this$0;

    ConsumeTaskAmountWatcher(ProjectActivity activity) {
        this.this$0 = activity;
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
            this$0.consumeRewardAmount = Integer.parseInt(editable.toString());
        } catch (NumberFormatException e) {
        }
    }
}
