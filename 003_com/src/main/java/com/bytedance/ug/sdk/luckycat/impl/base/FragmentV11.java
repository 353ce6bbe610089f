/*
 * A platform fragment that hosts an AbsLifeProxy. Each lifecycle, visibility and permission
 * callback first runs the framework's own implementation, then forwards the same arguments to the
 * proxy. With no proxy set it behaves as a plain platform fragment, and onCreateView falls back to
 * the default view. The proxy must be bound with setFragProxy before the fragment is attached;
 * callbacks that have already run are never delivered to it.
 */
package com.bytedance.ug.sdk.luckycat.impl.base;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentV11 extends Fragment {
    /**
     * Null until setFragProxy. An instance the framework recreates through its no-argument
     * constructor starts with null here, so nothing is forwarded.
     */
    private AbsLifeProxy mFragProxy;

    /**
     * Rebinding replaces the previous proxy; FragmentProxy.getFragment2 calls this on every
     * access.
     */
    public void setFragProxy(AbsLifeProxy proxy) {
        mFragProxy = proxy;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mFragProxy != null) {
            mFragProxy.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (mFragProxy != null) {
            mFragProxy.onViewStateRestored(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The proxy supplies the content view entirely; super's view is used only when there is no
        // proxy.
        if (mFragProxy != null) {
            return mFragProxy.onCreateView(inflater, container, savedInstanceState);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mFragProxy != null) {
            mFragProxy.onViewCreated(view, savedInstanceState);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mFragProxy != null) {
            mFragProxy.onActivityCreated(savedInstanceState);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Super runs first, so the proxy sees an attached fragment; FragmentProxy caches the
        // context as its activity here.
        if (mFragProxy != null) {
            mFragProxy.onAttach(context);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (mFragProxy != null) {
            mFragProxy.onDetach();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The forwarded hint, together with the hidden flag and resume/pause below, feeds
        // FragmentProxy's combined visibility check.
        if (mFragProxy != null) {
            mFragProxy.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (mFragProxy != null) {
            mFragProxy.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mFragProxy != null) {
            mFragProxy.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mFragProxy != null) {
            mFragProxy.onPause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (mFragProxy != null) {
            mFragProxy.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mFragProxy != null) {
            mFragProxy.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mFragProxy != null) {
            mFragProxy.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mFragProxy != null) {
            mFragProxy.onDestroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (mFragProxy != null) {
            mFragProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
