/*
 * Lets one class act as a task-tab fragment on either the support (v4) or the platform fragment
 * API. getFragment or getFragment2 lazily creates a FragmentV4 or FragmentV11 wrapper bound back
 * to this proxy. Most calls are then forwarded to whichever wrapper is set, preferring the support
 * one. Visibility is derived from three flags updated by lifecycle callbacks, and each change is
 * reported once through onFragmentShow or onFragmentHide. The Activity is cached on attach and
 * cleared on detach.
 */
package com.bytedance.ug.sdk.luckycat.impl.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.bytedance.ug.sdk.luckycat.api.callback.ITaskTabCallback;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;
import com.bytedance.ug.sdk.luckycat.utils.Logger;

/**
 * 处理不同的Fragment中的细节差异
 * <p>
 * 利用onHiddenChanged+onResume+onPause来处理可见和不可见的状态。
 */

public abstract class FragmentProxy extends AbsLifeProxy implements ITaskTabFragment {


    private static final String TAG = "FragmentProxy";

    /**
     * Support fragment; when both wrappers are set, every forwarding method here uses this one.
     */
    protected android.support.v4.app.Fragment mFragment;
    protected android.app.Fragment mFragmentApp;
    /**
     * Cached on attach, filled lazily by getActivity, and cleared on detach.
     */
    private Activity mActivity;
    protected View mContentView;

    private boolean mResumed = false;
    /**
     * Starts true, so a fragment whose hint is never set becomes visible on its first resume.
     */
    private boolean mIsVisibleHint = true;
    private boolean mHidden = false;
    /**
     * Last reported visibility, compared against to detect transitions.
     */
    private boolean mVisible = false;

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails for a context that is not an Activity; the exception is swallowed and
            // mActivity stays null until getActivity fills it.
            mActivity = (Activity) context;
        } catch (Throwable tr) {

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    public boolean isV4Support() {
        return mFragment != null;
    }

    /**
     * Returns false while neither wrapper is set, for example before getFragment or getFragment2
     * has been called.
     */
    public boolean isAdded() {
        if (mFragment != null)   {
            return mFragment.isAdded();
        } else if (mFragmentApp != null) {
            return mFragmentApp.isAdded();
        }
        return false;
    }

    /**
     * 解决activity为null的问题
     */
    public Activity getActivity() {
        // Falls back to the wrapper's activity and keeps it, so later calls reuse it until
        // onDetach clears it.
        if (mActivity == null) {
            if (mFragment != null) {
                mActivity = mFragment.getActivity();
            } else if (mFragmentApp != null) {
                mActivity = mFragmentApp.getActivity();
            }
        }
        return mActivity;
    }

    /**
     * 为了映射其他的fragment动态提供getContext方法
     */
    public Context getContext() {
        Context context = null;
        if (mFragment != null) {
            context = mFragment.getContext();
        } else if (mFragmentApp != null) {
            // The platform Fragment.getContext exists only from API 23, so older levels use the
            // activity as the context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                context = mFragmentApp.getContext();
            } else {
                context = mFragmentApp.getActivity();
            }
        }

        // The cached activity is the last resort and may itself be null, giving a null result.
        if (context == null && mActivity != null) {
            context = mActivity;
        }

        return context;
    }

    public <T extends View> T findById(@IdRes int id) {
        // Throws NullPointerException if mContentView has not been set. The cast is unchecked, so
        // a wrong T fails at the caller's assignment.
        return (T) mContentView.findViewById(id);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleHint = isVisibleToUser;
        onVisibilityChanged();
        Logger.i(TAG, "setUserVisibleHint = " + isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mHidden = hidden;
        onVisibilityChanged();
        Logger.i(TAG, "onHiddenChanged = " + hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumed = true;
        onVisibilityChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        mResumed = false;
        onVisibilityChanged();
        Logger.i(TAG, "frag proxy pause");
    }

    private void onVisibilityChanged() {
        // True only when the hint is true, the fragment is resumed and it is not hidden. For
        // example, resumed with hint true but hidden gives false.
        boolean visible = mIsVisibleHint && mResumed && !mHidden;
        // Fires only on a change, so a repeated onResume or the same hint twice does not call
        // onFragmentShow again.
        if (visible != mVisible) {
            mVisible = visible;
            if (mVisible) {
                onFragmentShow();
            } else {
                onFragmentHide();
            }
        }
    }
    public boolean isFragVisible() {
        return mVisible;
    }

    @Nullable
    @Override
    public Bundle getArguments() {
        if (mFragment != null) {
            return mFragment.getArguments();
        } else if (mFragmentApp != null) {
            return mFragmentApp.getArguments();
        }
        // With no wrapper set, the superclass value is returned.
        return super.getArguments();
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        // Goes to the superclass and to the wrapper set at this moment. A wrapper created later by
        // getFragment does not receive these arguments from this call.
        super.setArguments(args);
        if (mFragment != null) {
            mFragment.setArguments(args);
        } else if (mFragmentApp != null) {
            mFragmentApp.setArguments(args);
        }
    }

    @Override
    public Resources getResources() {
        // Throws NullPointerException when getContext returns null, such as before attach with no
        // wrapper.
        return getContext().getResources();
    }

    protected void onFragmentShow() {
        Logger.d(getClass().getSimpleName(), "onFragmentShow");
    }

    protected void onFragmentHide() {
        Logger.d(getClass().getSimpleName(), "onFragmentHide");
    }

    /**
     * 获取v4中的FragmentManager
     *
     * @return managerV4
     */
    protected FragmentManager getFragmentManagerV4() {
        if (mFragment != null) {
            // Returns the child manager, so fragments added through it nest inside the support
            // fragment.
            return mFragment.getChildFragmentManager();
        }
        return null;
    }

    /**
     * 获取api11以上中的FragmentManager
     *
     * @return managerV11
     */
    protected android.app.FragmentManager getFragmentManagerV11() {
        if (mFragmentApp != null) {
            // The platform child fragment manager exists only from API 17, so older levels fall
            // back to the fragment's own manager.
            if (Build.VERSION.SDK_INT >= 17) {
                return mFragmentApp.getChildFragmentManager();
            } else {
                return mFragmentApp.getFragmentManager();
            }
        }
        return null;
    }


    @NonNull
    @Override
    public Fragment getFragment() {
        // An existing support fragment is returned and, if it is a FragmentV4, rebound to this
        // proxy. Otherwise a new FragmentV4 is created and kept, so repeated calls return the same
        // instance.
        if (mFragment != null) {
            if (mFragment instanceof FragmentV4) {
                ((FragmentV4) mFragment).setFragProxy(this);
            }
            return mFragment;
        }
        FragmentV4 frag = new FragmentV4();
        frag.setFragProxy(this);
        mFragment = frag;
        return mFragment;
    }

    @SuppressWarnings("deprecation")
    @NonNull
    @Override
    public android.app.Fragment getFragment2() {
        // Same as getFragment but for the platform API, creating and keeping a FragmentV11 when
        // none is set.
        if (mFragmentApp != null) {
            if (mFragmentApp instanceof FragmentV11) {
                ((FragmentV11) mFragmentApp).setFragProxy(this);
            }
            return mFragmentApp;
        }
        FragmentV11 frag = new FragmentV11();
        frag.setFragProxy(this);
        mFragmentApp = frag;
        return mFragmentApp;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void requestPermissions(@NonNull String[] permissions, int requestCode) {
        super.requestPermissions(permissions, requestCode);
        // Forwarded to the support fragment, or to the platform fragment only on API 23 and up.
        // Below that, the request is only logged.
        if (mFragment != null) {
            mFragment.requestPermissions(permissions, requestCode);
        } else if (mFragmentApp != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mFragmentApp.requestPermissions(permissions, requestCode);
            } else{
                Logger.i(TAG, "Call requestPermissions of platform fragment on API Level < 23.");
            }
        }
    }

    /**
     * Left empty, so this and the following tab events have no effect unless overridden.
     */
    @Override
    public void setTaskTabCallback(ITaskTabCallback callback) {

    }

    @Override
    public void onTabVisible() {

    }

    @Override
    public void onTabInvisible() {

    }

    @Override
    public void onTabRefresh() {

    }
}
