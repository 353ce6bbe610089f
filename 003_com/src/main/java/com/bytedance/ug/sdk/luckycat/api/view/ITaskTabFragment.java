/*
 * Declares a task tab that hands itself out as a support or platform fragment and receives tab
 * visibility, refresh and callback wiring.
 */
package com.bytedance.ug.sdk.luckycat.api.view;

import android.support.v4.app.Fragment;

import com.bytedance.ug.sdk.luckycat.api.callback.ITaskTabCallback;

public interface ITaskTabFragment {

    Fragment getFragment();

    android.app.Fragment getFragment2();

    void onTabVisible();

    void onTabInvisible();

    void onTabRefresh();

    void setTaskTabCallback(ITaskTabCallback taskTabCallback);
}
