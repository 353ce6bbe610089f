/*
 * Frame layout that implements IErrorView by inflating a layout with a loading view and a retry
 * view, then toggling their visibility. Every operation checks that its child view was found, so a
 * layout missing either id turns the matching calls into no-ops. When mHideLoadingView is set,
 * every loading-view call does nothing and isShowLoadingView reports false. The close-button
 * methods do nothing here.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.webview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.ug.luckycat_pangle_sdk.R;

/**
 * When true, the loading view is never shown, hidden or reported as visible.
 */
public class ErrorView extends FrameLayout implements IErrorView {
    /* -------------------------------------------- fields --------------------------------------------- */

    private boolean mHideLoadingView;

    private View mLoadingView;

    private View mNoDataView;

    /* -------------------------------------------- default --------------------------------------------- */

    public ErrorView(@NonNull Context context) {
        super(context);

        // Each constructor ends in init, so the child views exist however the view is created.
        init();
    }

    public ErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public ErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        // Inflates straight into this frame and then looks up both children. A missing id leaves
        // that field null.
        LayoutInflater.from(getContext()).inflate(R.layout.luckycat_webview_error_layout, this);
        mLoadingView = findViewById(R.id.loading_view);
        mNoDataView = findViewById(R.id.retry_view);

        mHideLoadingView = false;
    }

    /* -------------------------------------------- public --------------------------------------------- */

    @Override
    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        // The retry listener is attached to the retry view itself, so a tap anywhere on it
        // triggers a reload.
        if (mNoDataView != null) {
            mNoDataView.setOnClickListener(onRetryClickListener);
        }
    }

    @Override
    public ViewGroup getView() {
        return this;
    }

    @Override
    public void showLoadingView() {
        if (mLoadingView != null && !mHideLoadingView) {
            mLoadingView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean isShowLoadingView() {
        // Reports actual visibility, so it tracks changes made by show and dismiss.
        if (mLoadingView != null && !mHideLoadingView) {
            return mLoadingView.getVisibility() == View.VISIBLE;
        } else {
            return false;
        }
    }

    @Override
    public void dismissLoadingView() {
        if (mLoadingView != null && !mHideLoadingView) {
            mLoadingView.setVisibility(View.GONE);
        }

    }

    @Override
    public void showRetryView() {
        if (mNoDataView != null) {
            mNoDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isShowRetryView() {
        if (mNoDataView == null) {
            return false;
        }

        return mNoDataView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void dismissRetryView() {
        if (mNoDataView != null) {
            mNoDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOnCloseClickListener(OnClickListener onCloseClickListener) {
    }

    @Override
    public void showCloseBtn() {
    }

    @Override
    public void dismissCloseBtn() {
    }
}
