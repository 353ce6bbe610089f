/*
 * Copies the profit text into consumeProfitDesc after each edit, and the consume send click passes
 * it as the request's consume description; its content is not checked.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Stores the consume profit description on every edit.
 */
final class ConsumeTaskProfitWatcher implements TextWatcher {
    final ProjectActivity activity;

    ConsumeTaskProfitWatcher(ProjectActivity activity) {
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
        // Replaced after each edit, so the field always holds the full current text, including ""
        // when cleared.
        activity.consumeProfitDesc = editable.toString();
    }
}
