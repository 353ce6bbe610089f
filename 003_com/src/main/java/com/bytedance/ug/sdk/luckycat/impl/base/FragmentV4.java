/*
 * A support-library fragment that hosts an AbsLifeProxy, forwarding each lifecycle, visibility and
 * permission callback to it after the library's own handling. Unlike the platform host, onCreate
 * first removes every child fragment. Children the framework restored from saved state are
 * therefore gone before the proxy's onCreate runs. getFragProxy exposes the bound proxy to code
 * that holds only the fragment.
 */
package com.bytedance.ug.sdk.luckycat.impl.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class FragmentV4 extends Fragment {
    /**
     * Null until setFragProxy. A framework-recreated instance starts unbound and runs only its own
     * onCreate cleanup.
     */
    private AbsLifeProxy mFragProxy;

    public void setFragProxy(AbsLifeProxy proxy) {
        mFragProxy = proxy;
    }

    /**
     * Lets code holding only the fragment reach its proxy; returns null when unbound.
     */
    public AbsLifeProxy getFragProxy() {
        return mFragProxy;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Queues removal of every child the manager currently holds; with none, an empty
        // transaction is committed.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            fragmentTransaction.remove(fragment);
        }
        // commitNow applies the removals synchronously, so the proxy's onCreate sees an empty
        // child manager. The state-loss variant does not throw if the manager's state was already
        // saved.
        fragmentTransaction.commitNowAllowingStateLoss();

        if (mFragProxy != null) {
            mFragProxy.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (mFragProxy != null) {
            mFragProxy.onViewStateRestored(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The proxy fully supplies the content view; super's default is used only when there is no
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

        // The hint, hidden flag and resume/pause are forwarded to drive FragmentProxy's combined
        // visibility check.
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
        // Results of requests made through FragmentProxy.requestPermissions on this support host
        // arrive here and are passed on unchanged.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (mFragProxy != null) {
            mFragProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
