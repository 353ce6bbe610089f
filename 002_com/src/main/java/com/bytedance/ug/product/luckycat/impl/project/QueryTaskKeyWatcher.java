/*
 * Text watcher that copies the task key field into ProjectActivity.queryTaskKey on each edit;
 * QueryTaskRewardListener reads that value on every click.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the activity's query task key equal to the field's text.
 */
final class QueryTaskKeyWatcher implements TextWatcher {
    final ProjectActivity activity;

    QueryTaskKeyWatcher(ProjectActivity activity) {
        this.activity = activity;
    }

    /**
     * The whole text replaces the stored key, and nothing is trimmed, so a key of only spaces
     * passes the empty check.
     */
    public final void afterTextChanged(Editable s) {
        // An empty field stores an empty string, which the query click rejects.
        this.activity.queryTaskKey = s.toString();
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
