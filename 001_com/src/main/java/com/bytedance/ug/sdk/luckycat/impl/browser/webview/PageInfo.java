/*
 * Records the timing and state of one page load in a web container, for later reporting. A caller
 * sets mPageLoadStartTimestamp, and then the lifecycle hooks run in this order: onLoadUrl,
 * onLoadTemplateSuccess, onLoadResourceSuccess and onPageLoadEnd. Each hook stamps the wall-clock
 * time once and derives a duration from an earlier stamp. A value of -1 means "not yet recorded".
 * A repeated stamp, or a missing earlier stamp, sets mIsOccurError and leaves that duration at -1.
 * clonePage builds a fresh instance that carries over the page identity, flags and init times but
 * none of the load-stage stamps.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.webview;

import com.bytedance.ug.sdk.luckycat.utils.Logger;

public class PageInfo {
    private static final String TAG = "PageInfo";
    public String mUrl = "";
    public PageLoadReason mReason;
    public long mInitTimestamp;
    /**
     * Must be set before onLoadUrl and onPageLoadEnd run; while it stays -1, both hooks flag an
     * error and skip their durations.
     */
    public long mPageLoadStartTimestamp = INVALID_TIMESTAMP;
    public long mLoadingShowTimestamp;

    // 页面级别
    public ContainerType mContainerType;
    // 页面是否离开
    public boolean mIsPageOut = false;
    // 页面是否可见
    public boolean mIsPageVisible = false;

    public String mPageLoadType = "";

    // 页面是否在加载中
    public boolean mIsPageLoading = false;

    public long mLynxTryInitStartTime;
    public long mLynxInitTaskStartTime;
    public long mLynxPluginTaskStartTime;
    public long mLynxPluginDownloadStartTime;
    public long mLynxPluginInstallStartTime;
    public long mLynxPluginLoadStartTime;
    public long mLynxRealInitStartTime;
    public String mLynxInitPreStep;

    // 是否使用缓存html
    public boolean mUsingCacheHtml;

    // 页面是新生成
    public boolean mIsFirstCreate;
    // 是否为预创建
    public boolean mIsPrecreated;
    public boolean mIsTab;
    // CreateWebView后的时间点
    public long mAfterWebviewCreateTimestamp;
    // webview第一次loadurl时间戳
    public long mFirstLoadUrlTimestamp;
    // webview最后一次loadurl时间戳
    public long mLastLoadUrlTimestamp;
    // webview开始loadurl时间戳
    public long mStartLoadUrlTimestamp = INVALID_TIMESTAMP;
    // webview开始loadurl到资源包加载成功的耗时=mLoadResourceSuccessTimestamp-mStartLoadUrlTimestamp
    public long mClientLoadUrlDuration = INVALID_TIME;
    // 开始加载基础html成功时间
    public long mLoadTemplateSuccessTimestamp = INVALID_TIMESTAMP;
    // 基础html加载耗时
    public long mLoadTemplateDuration = INVALID_TIME;
    // 开始加载业务资源包成功时间
    public long mLoadResourceSuccessTimestamp = INVALID_TIMESTAMP;
    // 加载资源包耗时:mLoadResourceDuration = mLoadResourceSuccessTimestamp - mLoadTemplateSuccessTimestamp
    public long mLoadResourceDuration = INVALID_TIME;
    // 页面加载结束时间
    public long mPageLoadEndTimestamp = INVALID_TIMESTAMP;

    // 页面开始加载到webview开始loadurl的耗时
    public long mPreLoadUrlDuration = INVALID_TIME;

    // 页面开始加载到页面加载结束的耗时
    public long mPageLoadDuration = INVALID_TIME;
    // 资源包加载成功到页面加载结束的耗时
    public long mFELoadUrlDuration = INVALID_TIME;
    // 页面是否发生错误
    public boolean mIsOccurError = false;

    /**
     * These work as sentinels because System.currentTimeMillis values are positive, so -1 never
     * matches a real stamp.
     */
    public static final long INVALID_TIMESTAMP = -1;
    public static final long INVALID_TIME = -1;

    /**
     * Copies into a new object with default stamps, so the onLoadUrl-through-onPageLoadEnd fields
     * of the clone start at -1 (or 0 for the first/last load-url stamps) and can record a fresh
     * load cycle. String and enum fields are shared by reference.
     */
    public static PageInfo clonePage(PageInfo pageInfo) {
        PageInfo info = new PageInfo();
        info.mUrl = pageInfo.mUrl;
        info.mReason = pageInfo.mReason;
        info.mInitTimestamp = pageInfo.mInitTimestamp;
        info.mPageLoadStartTimestamp = pageInfo.mPageLoadStartTimestamp;
        info.mLoadingShowTimestamp = pageInfo.mLoadingShowTimestamp;
        info.mContainerType = pageInfo.mContainerType;
        info.mIsPageOut = pageInfo.mIsPageOut;
        info.mIsPageVisible = pageInfo.mIsPageVisible;
        info.mPageLoadType = pageInfo.mPageLoadType;
        info.mIsPageLoading = pageInfo.mIsPageLoading;
        info.mLynxTryInitStartTime = pageInfo.mLynxTryInitStartTime;
        info.mLynxInitTaskStartTime = pageInfo.mLynxInitTaskStartTime;
        info.mLynxPluginTaskStartTime = pageInfo.mLynxPluginTaskStartTime;
        info.mLynxPluginDownloadStartTime = pageInfo.mLynxPluginDownloadStartTime;
        info.mLynxPluginInstallStartTime = pageInfo.mLynxPluginInstallStartTime;
        info.mLynxPluginLoadStartTime = pageInfo.mLynxPluginLoadStartTime;
        info.mLynxRealInitStartTime = pageInfo.mLynxRealInitStartTime;
        info.mUsingCacheHtml = pageInfo.mUsingCacheHtml;
        return info;
    }


    /**
     * Records the start of a URL load and derives mPreLoadUrlDuration; for example, start 1000 and
     * load-url 1200 give 200.
     */
    public void onLoadUrl() {
        Logger.d(TAG, "onLoadResourceSuccess");
        long currentTimeMillis = System.currentTimeMillis();
        // The first/last stamps default to 0 rather than -1, so "unset" here is tested with <= 0.
        // Every call refreshes the last stamp, even a repeated call that is then flagged below.
        if (mFirstLoadUrlTimestamp <= 0) {
            mFirstLoadUrlTimestamp = currentTimeMillis;
            mLastLoadUrlTimestamp = currentTimeMillis;
        } else {
            mLastLoadUrlTimestamp = currentTimeMillis;
        }
        // Only the first call in a cycle may set the start stamp; a second loadUrl counts as an
        // error and keeps the original start.
        if (mStartLoadUrlTimestamp != INVALID_TIMESTAMP) {
            Logger.d(TAG, "mStartLoadUrlTimestamp != -1");
            mIsOccurError = true;
            return;
        }
        // This is a separate clock read, so it can differ by a millisecond from the first/last
        // stamps set above.
        mStartLoadUrlTimestamp = System.currentTimeMillis();
        if (mPageLoadStartTimestamp == INVALID_TIMESTAMP) {
            Logger.d(TAG, "mPageLoadStartTimestamp == -1");
            mIsOccurError = true;
            return;
        }
        mPreLoadUrlDuration = mStartLoadUrlTimestamp - mPageLoadStartTimestamp;
    }

    /**
     * The template stamp is stored even when no load-url stamp exists; only the duration is
     * skipped then, and the error flag is set.
     */
    public void onLoadTemplateSuccess() {
        Logger.d(TAG, "onLoadResourceSuccess");
        if (mLoadTemplateSuccessTimestamp != INVALID_TIMESTAMP) {
            Logger.d(TAG, "mLoadTemplateSuccessTimestamp != -1");
            mIsOccurError = true;
            return;
        }
        mLoadTemplateSuccessTimestamp = System.currentTimeMillis();
        if (mStartLoadUrlTimestamp == INVALID_TIMESTAMP) {
            Logger.d(TAG, "mStartLoadUrlTimestamp == -1");
            mIsOccurError = true;
            return;
        }
        mLoadTemplateDuration = mLoadTemplateSuccessTimestamp - mStartLoadUrlTimestamp;
    }

    /**
     * Derives two durations from a single stamp: load-url start to resource success, and template
     * success to resource success. With load-url 1200, template 1500 and resource 1900, these give
     * 700 and 400.
     */
    public void onLoadResourceSuccess() {
        Logger.d(TAG, "onLoadResourceSuccess");
        if (mLoadResourceSuccessTimestamp != INVALID_TIMESTAMP) {
            Logger.d(TAG, "mLoadResourceSuccessTimestamp != -1");
            mIsOccurError = true;
            return;
        }
        mLoadResourceSuccessTimestamp = System.currentTimeMillis();

        if (mStartLoadUrlTimestamp == INVALID_TIMESTAMP) {
            Logger.d(TAG, "mStartLoadUrlTimestamp == -1");
            mIsOccurError = true;
            return;
        }
        mClientLoadUrlDuration = mLoadResourceSuccessTimestamp - mStartLoadUrlTimestamp;

        // mClientLoadUrlDuration is already kept at this point, so a missing template stamp loses
        // only mLoadResourceDuration.
        if (mLoadTemplateSuccessTimestamp == INVALID_TIMESTAMP) {
            Logger.d(TAG, "mLoadTemplateSuccessTimestamp == -1");
            mIsOccurError = true;
            return;
        }
        mLoadResourceDuration = mLoadResourceSuccessTimestamp - mLoadTemplateSuccessTimestamp;
    }

    /**
     * mPageLoadDuration needs only the page start stamp. The front-end duration is computed only
     * on success, so a failed load does not require a resource stamp and does not flag its
     * absence.
     */
    public void onPageLoadEnd(boolean isSuccess) {
        Logger.d(TAG, "onPageLoadEnd");
        if (mPageLoadEndTimestamp != INVALID_TIMESTAMP) {
            Logger.d(TAG, "mPageLoadEndTimestamp != -1");
            mIsOccurError = true;
            return;
        } else {
            mPageLoadEndTimestamp = System.currentTimeMillis();
            if (mPageLoadStartTimestamp == INVALID_TIMESTAMP) {
                Logger.d(TAG, "mPageLoadStartTimestamp == -1");
                mIsOccurError = true;
                return;
            }
            mPageLoadDuration = mPageLoadEndTimestamp - mPageLoadStartTimestamp;
            if (isSuccess) {
                if (mLoadResourceSuccessTimestamp == INVALID_TIMESTAMP) {
                    Logger.d(TAG, "mLoadResourceSuccessTimestamp == -1");
                    mIsOccurError = true;
                    return;
                }
                // For example, resource success at 1900 and page end at 2600 give 700.
                mFELoadUrlDuration = mPageLoadEndTimestamp - mLoadResourceSuccessTimestamp;
            }
        }
    }
}
