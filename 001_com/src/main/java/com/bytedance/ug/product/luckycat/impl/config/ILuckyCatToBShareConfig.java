/*
 * Host hook that shares ShareInfo from an Activity and returns a boolean.
 */
package com.bytedance.ug.product.luckycat.impl.config;

import android.app.Activity;

import com.bytedance.ug.sdk.luckycat.api.model.ShareInfo;

public interface ILuckyCatToBShareConfig {
    boolean share(Activity activity, ShareInfo shareInfo);
}
