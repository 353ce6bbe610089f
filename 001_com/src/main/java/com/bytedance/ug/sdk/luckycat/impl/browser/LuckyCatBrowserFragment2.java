/*
 * Fragment logic that shows a LuckycatBrowserPage for the URL passed in the bundle_url argument,
 * and reports page timing. initData normalizes the URL in onCreate. onCreateView then takes a
 * pre-rendered page from PreRenderManager slot 2 for task-page URLs, or builds a new one, and
 * attaches it to the inflated root. BrowserPageEvent gets timestamps at create, first start and
 * webview ready, calling tryLog at each. Lifecycle calls are forwarded to the page, and onDestroy
 * detaches it and returns task pages to slot 2.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.ug.luckycat_pangle_sdk.R;
import com.bytedance.ug.sdk.luckycat.impl.base.FragmentProxy;
import com.bytedance.ug.sdk.luckycat.impl.browser.cache.PreRenderManager;
import com.bytedance.ug.sdk.luckycat.impl.browser.page.LuckycatBrowserPage;
import com.bytedance.ug.sdk.luckycat.impl.browser.page.PageStatus;
import com.bytedance.ug.sdk.luckycat.impl.browser.webview.PageHook;
import com.bytedance.ug.sdk.luckycat.impl.browser.webview.PageLoadReason;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatUtils;
import com.bytedance.ug.sdk.luckycat.impl.utils.UrlUtils;
import com.bytedance.ug.sdk.luckycat.utils.Logger;
import com.bytedance.ug.sdk.luckycat.utils.UriUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 内置H5页面Fragment
 */

public class LuckyCatBrowserFragment2 extends FragmentProxy implements IHostView {

    private static final String TAG = "LuckyCatBrowserFragment";


    /**
     * Built by initData from the arguments, with a missing value treated as an empty string before
     * normalizing.
     */
    protected String mUrl;
    private PageLoadReason mLoadReason;
    private boolean mOnBinding = false;
    /**
     * Never assigned in this class, so mLoadReason is NEW_PAGE unless a subclass sets it before
     * onCreate.
     */
    protected boolean mIsInTaskTab = false;
    private boolean mIsFirstStart = true;
    private BrowserPageEvent mPageEvent = new BrowserPageEvent();
    /**
     * Static, so every instance in the process shares it. Only the first qualifying task URL built
     * after process start gets is_first_page_task=1.
     */
    private static boolean isFirstTaskPage = true;

    protected PageHook mPageHook = new PageHook();

    private LuckycatBrowserPage mPage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d(TAG, "onCreateView");

        //构建rootView
        int layoutId = R.layout.luckycat_browser_fragment;
        ViewGroup rootView = (ViewGroup) inflater.inflate(layoutId, container, false);

        // Task-page URLs try cache slot 2 first. A cached page is used only when it is READY or
        // LOADING; otherwise a fresh page is built and initialized with mLoadReason.
        if (!mUrl.isEmpty() && UrlUtils.isTaskPageUrl(mUrl)) {
            //step1: 获取预加载的Page
            LuckycatBrowserPage consumePage = PreRenderManager.INSTANCE.consumeCache(2);
            if (consumePage != null && (consumePage.getCurrentPageStatus() == PageStatus.STATUS_PAGE_READY
                    || consumePage.getCurrentPageStatus() == PageStatus.STATUS_PAGE_LOADING)) {
                Logger.d(TAG, "using cache page");
                mPage = consumePage;
                mPageEvent.setUseCache(true);
            } else {
                Logger.d(TAG, "no caching page, create new one");
                mPage = new LuckycatBrowserPage(getActivity(), mUrl);
                mPage.init(mLoadReason);
                mPageEvent.setUseCache(false);
            }
        } else {
            //step1: 没有预加载，创建新的Page
            Logger.d(TAG, "no caching page, create new one");
            mPage = new LuckycatBrowserPage(getActivity(), mUrl);
            mPage.init(mLoadReason);
            mPageEvent.setUseCache(false);
        }
        //step2: 将Page绑定
        long start = SystemClock.elapsedRealtime();
        // Attaches with match-parent size and the fragment as host; the measured attach time is
        // only logged.
        mPage.attach(getActivity(), getArguments(), rootView, new FrameLayout.LayoutParams(-1, -1), this);

        long attachCost = SystemClock.elapsedRealtime() - start;
        Logger.d(TAG, "attach cost " + attachCost);
        mPageEvent.setCreateTimestamp(System.currentTimeMillis());
        // If a ready page already has a positive fcp time, it is recorded now; otherwise
        // onWebviewReady supplies it later.
        if (mPage.getCurrentPageStatus() == PageStatus.STATUS_PAGE_READY && mPage.getMWebviewFcp() > 0) {
            mPageEvent.setFcpTimestamp(mPage.getMWebviewFcp());
        }
        mPageEvent.tryLog(mPage.getMPageHook().getCommonParams());
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.d(TAG, "onActivityCreated");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LuckyCatConfigManager.getInstance().onRequestAllPermissionsResult(
                LuckyCatBrowserFragment2.this, permissions, grantResults, true);
    }

    @Override
    public void reload() {
        mPage.reload();
    }

    @Override
    public void onWebviewReady(long fcpTimestamp) {
        // Called by the page when its webview reports an fcp timestamp; logs it with the page
        // hook's common params.
        mPageEvent.setFcpTimestamp(fcpTimestamp);
        mPageEvent.tryLog(mPage.getMPageHook().getCommonParams());
    }

    /**
     * Always false, so this host never blocks closing.
     */
    @Override
    public boolean interceptClose() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPage.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPage.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPage.onStop();
    }

    /**
     * Null-guarded because these may be called before onCreateView creates mPage.
     */
    public void onPageVisible() {
        if(mPage != null){
            mPage.notifyVisible();
        }
    }

    public void onPageInvisible() {
        if(mPage != null){
            mPage.notifyInvisible();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Records the start time only on the first onStart, so returning from the background does
        // not overwrite it.
        if(mIsFirstStart){
            mIsFirstStart = false;
            mPageEvent.setStartTimestamp(System.currentTimeMillis());
            mPageEvent.tryLog(mPage.getMPageHook().getCommonParams());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches first, then hands task pages back to slot 2 so a later task page can reuse the
        // page.
        mPage.detach();
        if(UrlUtils.isTaskPageUrl(mUrl)){
            PreRenderManager.INSTANCE.recycleCache(2, mPage);
        }
    }

    /**
     * Example: a first http URL containing page/task gets is_first_page_task=1 appended, and the
     * static flag is cleared so later pages do not get it.
     */
    private void initData() {
        Bundle bd = getArguments();
        String url = "";
        if (bd != null) {
            url = bd.getString("bundle_url");
            if (url == null) {
                url = "";
            }
        }
        url = LuckyCatUtils.dealCommonParam(url);
        url = LuckyCatUtils.removeDuplicateCommonParam(url);
        if (UriUtils.isHttpUrl(url) && url.contains("page/task") && isFirstTaskPage) {
            Map<String, String> map = new HashMap<>();
            map.put("is_first_page_task", "1");
            url = UrlUtils.appendParams(url, map);
            isFirstTaskPage = false;
        }
        mUrl = url;
        mLoadReason = mIsInTaskTab ? PageLoadReason.TAB_CLICK : PageLoadReason.NEW_PAGE;
    }

    @Override
    public boolean onBackPressIntercept() {
        if(mPage == null){
            return false;
        }
        // Lets the page consume back presses; returns false while no page exists.
        return mPage.onBackPressIntercept();
    }

    @Override
    public Activity getActivityContext() {
        return getActivity();
    }
}
