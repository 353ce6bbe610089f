/*
 * Click handler that reads the did field, trims it, saves it under
 * Constants.LUCKYCAT_PROJECT_MODE_SET_DID in the SDK's shared preferences, and confirms with a
 * toast.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.view.View;
import android.widget.EditText;

import com.bytedance.ug.product.luckycat.impl.utils.Constants;
import com.bytedance.ug.sdk.luckycat.impl.utils.SharePrefHelper;

/**
 * Stores the typed did; debug builds append it to page urls.
 */
final class SetDidListener implements View.OnClickListener {
    final ProjectActivity activity;
    final EditText editText;

    SetDidListener(ProjectActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        String did = editText.getText().toString().trim();
        // Nothing checks for emptiness, so a blank field stores an empty string and still shows
        // the confirmation.
        SharePrefHelper.getInstance().setPref(Constants.LUCKYCAT_PROJECT_MODE_SET_DID, did);
        ProjectActivity.showToast(activity, "设置did:" + did);
    }
}
