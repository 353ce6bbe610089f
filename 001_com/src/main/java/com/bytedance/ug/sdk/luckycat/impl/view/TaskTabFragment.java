/*
 * Adapts the LuckyCat browser fragment into a task tab for the host app. Each call to getFragment
 * or getFragment2 attaches fresh arguments that carry the configured task-tab URL. Tab visibility
 * and refresh calls map onto the inherited page lifecycle and reload. WebView readiness and close
 * attempts are forwarded to an optional ITaskTabCallback. On destroy, the task-tab URL is handed
 * to HtmlManager for preloading.
 */
package com.bytedance.ug.sdk.luckycat.impl.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.callback.ITaskTabCallback;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;
import com.bytedance.ug.sdk.luckycat.impl.browser.LuckyCatBrowserFragment2;
import com.bytedance.ug.sdk.luckycat.impl.browser.cache.HtmlManager;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.utils.BrowserUtils;

public class TaskTabFragment extends LuckyCatBrowserFragment2 implements ITaskTabFragment {

    private ITaskTabCallback mTaskTabCallback;

    public TaskTabFragment() {
        // Set in the constructor so the inherited browser logic sees task-tab mode before any
        // lifecycle callback runs.
        mIsInTaskTab = true;
    }

    @Override
    public void setTaskTabCallback(ITaskTabCallback callback) {
        mTaskTabCallback = callback;
    }

    @Override
    @NonNull
    public Fragment getFragment() {
        Fragment fragment = super.getFragment();
        // Replaces any arguments on the returned fragment with a freshly built bundle on every
        // call.
        fragment.setArguments(buildBundle());
        return fragment;
    }

    @Override
    @NonNull
    public android.app.Fragment getFragment2() {
        android.app.Fragment fragment = super.getFragment2();
        fragment.setArguments(buildBundle());
        return fragment;
    }

    private Bundle buildBundle() {
        Bundle bundle = new Bundle();
        String url = LuckyCatConfigManager.getInstance().getTaskTabUrl();
        // If the configured URL is empty, the bundle stays empty and neither bundle_url nor the
        // BrowserUtils extras are set.
        if (!TextUtils.isEmpty(url)) {
            bundle.putString("bundle_url", url);
            BrowserUtils.handleFragmentBundle(bundle, url);
        }
        return bundle;
    }

    @Override
    public void onTabVisible() {
        onPageVisible();
    }

    @Override
    public void onTabInvisible() {
        onPageInvisible();
    }

    @Override
    public void onTabRefresh() {
        reload();
    }

    @Override
    public void onWebviewReady(long ts) {
        // The superclass runs first, so the callback's onWebViewShow fires only after the base
        // readiness handling.
        super.onWebviewReady(ts);
        if (mTaskTabCallback != null) {
            mTaskTabCallback.onWebViewShow();
        }
    }

    @Override
    public boolean interceptClose() {
        if (mTaskTabCallback != null) {
            mTaskTabCallback.onClose();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the superclass teardown, starts a preload of the task-tab URL through HtmlManager.
        HtmlManager.INSTANCE.preload(LuckyCatConfigManager.getInstance().getTaskTabUrl());
    }
}
