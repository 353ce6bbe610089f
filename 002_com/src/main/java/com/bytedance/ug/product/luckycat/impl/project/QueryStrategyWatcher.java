/*
 * Text watcher that copies the strategy field's text into ProjectActivity.queryStrategy after
 * every edit, where QueryTaskRewardListener reads it when the query button is clicked.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the activity's query strategy equal to the field's text.
 */
final class QueryStrategyWatcher implements TextWatcher {
    final ProjectActivity activity;

    QueryStrategyWatcher(ProjectActivity activity) {
        this.activity = activity;
    }

    /**
     * Only this callback acts, once per edit with the final text, so the stored strategy is
     * replaced as a whole and never trimmed.
     */
    public final void afterTextChanged(Editable s) {
        // An empty strategy is stored as it is and is rejected when the query button is clicked.
        this.activity.queryStrategy = s.toString();
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
