/*
 * Declares a custom task tab: the host obtains its support-library Fragment, passes visibility and
 * refresh events, and supplies an ITaskTabCallback.
 */
package com.bytedance.ug.sdk.luckycat.api.view;

import android.support.v4.app.Fragment;

import com.bytedance.ug.sdk.luckycat.api.callback.ITaskTabCallback;

/**
 * 用于自定义"任务"tab页
 *
 */
public interface ITaskTabFragment {

    Fragment getFragment();

    /**
     * 任务tab可见
     */
    void onTabVisible();

    /**
     * 任务tab不可见
     */
    void onTabInvisible();

    /**
     * 刷新任务tab
     */
    void onTabRefresh();

    void setTaskTabCallback(ITaskTabCallback callback);
}
