package com.bytedance.ug.sdk.luckycat.api.depend;

import android.app.Activity;

import com.bytedance.ug.sdk.luckycat.api.model.ShareInfo;

/**
 * Sharing supplied by the host.
 */
public interface ILuckyCatShareConfig {

    /**
     * @param activity
     * @param shareInfo
     * @return 如果没有做一些处理例如分享到自己的群，请返回 false
     */
    boolean share(Activity activity, ShareInfo shareInfo);

}
