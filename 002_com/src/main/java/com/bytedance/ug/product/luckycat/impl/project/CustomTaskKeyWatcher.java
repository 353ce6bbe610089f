/*
 * Copies the key field into inputText after every edit, and the custom send click checks that
 * value for emptiness and then uses it as the task key. No trimming happens, so a key made of
 * spaces passes that check.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the activity's inputText equal to the field's text.
 */
final class CustomTaskKeyWatcher implements TextWatcher {
    final ProjectActivity activity;

    CustomTaskKeyWatcher(ProjectActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable s) {
        // This is stored on every edit, including an empty string when the field is cleared.
        this.activity.inputText = s.toString();
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
