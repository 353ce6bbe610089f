/*
 * Mirrors a fragment's lifecycle and permission callbacks as overridable hooks. A proxy subclass
 * can then hold the logic while the fragment only forwards each call in order. Only getResources
 * is abstract, and arguments live in a plain field filled by setArguments.
 */
package com.bytedance.ug.sdk.luckycat.impl.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The lifecycle a fragment hands to its proxy (FragmentV4 / FragmentV11); each step does nothing unless overridden.
 */
public abstract class AbsLifeProxy {

    private Bundle mArguments;

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onViewStateRestored(Bundle savedInstanceState) {
    }

    /**
     * Returning null means no view is created unless a subclass overrides this.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onAttach(Context context) {
    }

    public void onDetach() {
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Like the other hooks this body is empty, so nothing is requested unless a subclass overrides
     * it.
     */
    public void requestPermissions(String[] permissions, int requestCode) {
    }

    /**
     * Null until setArguments is called; the bundle is stored as given, not copied.
     */
    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public abstract Resources getResources();
}
