/*
 * Lets a class built on AbsLifeProxy appear as either a support-library fragment or a platform
 * fragment. getFragment or getFragment2 lazily creates a FragmentV4 or FragmentV11 host bound to
 * this proxy, and that host forwards its lifecycle calls back here. Context, activity, arguments,
 * child fragment managers and permission requests are delegated to whichever host exists, checking
 * the support host first. Visibility is combined from three forwarded signals: the user-visible
 * hint, the hidden flag and the resumed state. Subclasses learn of it through onFragmentShow and
 * onFragmentHide, which run only when the combined result changes.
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
import android.view.View;

import com.bytedance.ug.sdk.luckycat.api.callback.ITaskTabCallback;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;
import com.bytedance.ug.sdk.luckycat.utils.Logger;

public abstract class FragmentProxy extends AbsLifeProxy implements ITaskTabFragment {
    private static final String TAG = "FragmentProxy";
    /**
     * Support-library host; wherever both hosts are checked, this one takes precedence over
     * mFragmentApp.
     */
    protected android.support.v4.app.Fragment mFragment;
    protected android.app.Fragment mFragmentApp;
    /**
     * Must be set before findById, which dereferences it without a null check and would throw
     * NullPointerException.
     */
    protected View mContentView;
    /**
     * Cached activity: set in onAttach, filled lazily by getActivity from the host, and cleared in
     * onDetach.
     */
    private Activity mActivity;
    private boolean mResumed = false;
    /**
     * Hint true and not hidden at the start, so with no hint or hide calls the first onResume
     * alone makes the fragment visible.
     */
    private boolean mIsVisibleHint = true;
    private boolean mHidden = false;
    /**
     * Last combined visibility, kept so show and hide notifications fire only on a transition.
     */
    private boolean mVisible = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the context is not an Activity, the cast fails, the exception is swallowed and
        // mActivity keeps its previous value.
        try {
            mActivity = (Activity) context;
        } catch (Throwable e) {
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

    public boolean isAdded() {
        if (mFragment != null) {
            return mFragment.isAdded();
        } else if (mFragmentApp != null) {
            return mFragmentApp.isAdded();
        }
        return false;
    }

    /**
     * Returns the cached activity, or else the host's activity, which is then cached. It is null
     * when there is no host or the host is detached.
     */
    public Activity getActivity() {
        if (mActivity == null) {
            if (mFragment != null) {
                mActivity = mFragment.getActivity();
            } else if (mFragmentApp != null) {
                mActivity = mFragmentApp.getActivity();
            }
        }

        return mActivity;
    }

    public Context getContext() {
        Context context = null;
        if (mFragment != null) {
            context = mFragment.getContext();
        } else if (mFragmentApp != null) {
            // Platform Fragment.getContext exists only from API 23, so older releases fall back to
            // the host's activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                context = mFragmentApp.getContext();
            } else {
                context = mFragmentApp.getActivity();
            }
        }

        // The activity captured in onAttach is the last resort; the result can still be null.
        if (context == null && mActivity != null) {
            context = mActivity;
        }

        return context;
    }

    /**
     * Finds a view that was identified by the id attribute from the XML
     * chunk in which this fragment's content view is specified.
     *
     * @param id the id attribute
     * @return The view if found or null otherwise.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findById(@IdRes int id) {
        return (T) mContentView.findViewById(id);
    }

    /*****************
     setUserVisibleHint/onHiddenChanged/onResume/onPause 只有同时满足：
     setUserVisibleHint == true
     && onHiddenChanged == false
     && onResume状态 才认为 Fragment真正visible。
     *******************/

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

    /**
     * Example: after onResume with hint true and not hidden, visible becomes true and
     * onFragmentShow runs once. A later onHiddenChanged(true) flips it to false and runs
     * onFragmentHide. Repeating onHiddenChanged(true) then changes nothing.
     */
    private void onVisibilityChanged() {
        boolean visible = mIsVisibleHint && mResumed && !mHidden;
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
        // The host's arguments win; the proxy's own arguments are returned only when no host
        // exists.
        if (mFragment != null) {
            return mFragment.getArguments();
        } else if (mFragmentApp != null) {
            return mFragmentApp.getArguments();
        }

        return super.getArguments();
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        // Stored on the proxy and on the current host; a host created later by getFragment or
        // getFragment2 is not given these arguments here.
        super.setArguments(args);

        if (mFragment != null) {
            mFragment.setArguments(args);
        } else if (mFragmentApp != null) {
            mFragmentApp.setArguments(args);
        }
    }

    @Override
    public Resources getResources() {
        // Throws NullPointerException when getContext returns null, that is, with no host context
        // and no cached activity.
        return getContext().getResources();
    }

    protected void onFragmentShow() {
        Logger.d(getClass().getSimpleName(), "onFragmentShow");
    }

    protected void onFragmentHide() {
        Logger.d(getClass().getSimpleName(), "onFragmentHide");
    }

    protected android.support.v4.app.FragmentManager getFragmentManagerV4() {
        if (mFragment != null) {
            return mFragment.getChildFragmentManager();
        }

        return null;
    }

    protected android.app.FragmentManager getFragmentManagerV11() {
        if (mFragmentApp != null) {
            // Platform child fragment managers exist only from API 17; older releases get the
            // host's own fragment manager instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return mFragmentApp.getChildFragmentManager();
            } else {
                return mFragmentApp.getFragmentManager();
            }
        }

        return null;
    }

    /**
     * Reuses the existing support host, re-binding it to this proxy if it is a FragmentV4, or
     * creates and stores a new FragmentV4. Repeated calls return the same instance.
     */
    @NonNull
    public android.support.v4.app.Fragment getFragment() {
        if (mFragment != null) {
            if (mFragment instanceof FragmentV4) {
                ((FragmentV4) mFragment).setFragProxy(this);
            }

            return mFragment;
        } else {
            FragmentV4 frag = new FragmentV4();
            frag.setFragProxy(this);
            mFragment = frag;

            return mFragment;
        }
    }

    /**
     * Mirrors getFragment for the platform host. Calling both leaves two hosts, and the support
     * one then takes precedence in the delegating methods.
     */
    @NonNull
    public android.app.Fragment getFragment2() {
        if (mFragmentApp != null) {
            if (mFragmentApp instanceof FragmentV11) {
                ((FragmentV11) mFragmentApp).setFragProxy(this);
            }

            return mFragmentApp;
        } else {
            FragmentV11 frag = new FragmentV11();
            frag.setFragProxy(this);
            mFragmentApp = frag;

            return mFragmentApp;
        }
    }

    /**
     * No-op defaults of the tab interface, for subclasses to override as needed.
     */
    @Override
    public void onTabVisible() {

    }

    @Override
    public void onTabInvisible() {

    }

    @Override
    public void onTabRefresh() {

    }

    @Override
    public void setTaskTabCallback(ITaskTabCallback taskTabCallback) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void requestPermissions(@NonNull String[] permissions, int requestCode) {
        // The proxy's own request runs first, then the host's. Platform fragments can request
        // permissions only from API 23, so older releases just log.
        super.requestPermissions(permissions, requestCode);

        if (mFragment != null) {
            mFragment.requestPermissions(permissions, requestCode);
        } else if (mFragmentApp != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mFragmentApp.requestPermissions(permissions, requestCode);
            } else {
                Logger.i(TAG, "Call requestPermissions of platform fragment on API Level < 23.");
            }
        }
    }
}
