/*
 * Tracks the state of one LuckyCat web page in a PageInfo record and turns WebView lifecycle
 * callbacks into log lines and LuckyCatEvent reports. A host calls initPageInfo once, then
 * webviewCreateStart and webviewCreateEnd around WebView creation, loadUrl, and pageLoadStart
 * followed by onPageShowSuccess or errorPageShow for each load. Each call stamps or flips fields
 * on mCurrentPage, and getCommonParams turns that record into the JSON attached to every event.
 * Several durations are differences between timestamps set by earlier calls, so the call order
 * decides what they measure.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.webview;

import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.ug.sdk.luckycat.api.model.LuckyCatFetchError;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.model.LuckyCatEvent;
import com.bytedance.ug.sdk.luckycat.impl.utils.SharePrefHelper;
import com.bytedance.ug.sdk.luckycat.utils.Logger;
import com.bytedance.ug.sdk.luckycat.utils.UriUtils;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class PageHook {

    private static final String TAG = "UG_SDK_LUCKYCAT_PAGE_HOOK_TAG";

    /**
     * Process-wide flag shared by all instances; it stays true until the first webviewCreateEnd,
     * and initPageInfo copies it so only pages set up before then report is_first_create as 1.
     */
    private static boolean sIsFirstCreate = true;

    /**
     * Record that every event describes; created in the constructor and updated in place by the
     * hooks below.
     */
    public PageInfo mCurrentPage;

    /**
     * Only assigned in pageLoadStart, and there to mCurrentPage itself, so it holds the same
     * PageInfo; it is null before the first pageLoadStart.
     */
    private PageInfo mLastPage;

    /**
     * Set by webviewCreateEnd; while it is null the visibility log methods send nothing.
     */
    private WebView mWebView;

    public PageHook() {
        mCurrentPage = new PageInfo();
    }

    /**
     * Fills the record before any load; must run before pageLoadStart, which calls equals on the
     * page load type set here.
     */
    public void initPageInfo(String url, boolean isInTaskTab, ContainerType containerType, PageLoadReason reason) {
        mCurrentPage.mUrl = url;
        mCurrentPage.mReason = reason;
        mCurrentPage.mContainerType = containerType;
        mCurrentPage.mPageLoadType = getPageLoadType(isInTaskTab);
        mCurrentPage.mIsFirstCreate = sIsFirstCreate;
        mCurrentPage.mIsTab = isInTaskTab;
    }

    /**
     * Pages outside the task tab are "new_page". Inside the tab, the shared preference
     * "first_load_task_tab" (default true) gives "tab_first" once and is then written back as
     * false, so every later call reads "tab".
     */
    private String getPageLoadType(boolean isInTaskTab) {
        String pageLoadType;
        if (!isInTaskTab) {
            pageLoadType = "new_page";
        } else {
            boolean isFirstLoadTaskTab = SharePrefHelper.getInstance().getPref("first_load_task_tab", true);
            if (isFirstLoadTaskTab) {
                pageLoadType = "tab_first";
                SharePrefHelper.getInstance().setPref("first_load_task_tab", false);
            } else {
                pageLoadType = "tab";
            }
        }
        return pageLoadType;
    }

    /**
     * Only the visibility flag is set here; page_out stays as left by onPageInvisible until the
     * next pageLoadStart clears it.
     */
    public void onPageVisible() {
        Logger.d(TAG, "onPageVisible");
        if (mCurrentPage != null) {
            mCurrentPage.mIsPageVisible = true;
        }
    }

    public void onPageInvisible() {
        Logger.d(TAG, "onPageInvisible");
        if (mCurrentPage != null) {
            mCurrentPage.mIsPageVisible = false;
            mCurrentPage.mIsPageOut = true;
        }
    }

    /**
     * Returns the visible flag itself, so true means the page is visible; false when no record
     * exists.
     */
    public boolean getPageInvisible(){
        if (mCurrentPage!=null){
            return mCurrentPage.mIsPageVisible;
        }
        return false;
    }

    /**
     * Starts a new load on the shared record. If the previous load never reached onPageShowSuccess
     * or errorPageShow, its loading flag is still set and an interrupted-load event goes out
     * first, tagged with the reason of the load that replaced it.
     */
    public void pageLoadStart(String url, PageLoadReason reason) {
        mLastPage = mCurrentPage;
        if (mLastPage.mIsPageLoading) {
            JSONObject commonParam = getCommonParams(mLastPage);
            try {
                commonParam.put("error_load_reason", reason.reason);
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage(), e);
            }
            Logger.i(TAG, "ug_sdk_luckycat_page_load_error_start" + ";common_params:" + commonParam);
            LuckyCatEvent.pageLoadErrorStart(commonParam);
        }
        // Overwrites the fields of the page being reported, so the interrupted-load parameters
        // above must be built before this point.
        mCurrentPage.mReason = reason;
        mCurrentPage.mUrl = url;
        mCurrentPage.mPageLoadStartTimestamp = System.currentTimeMillis();
        mCurrentPage.mIsPageOut = false;
        mCurrentPage.mIsPageLoading = true;

        // "tab_first" survives only a load caused by a tab click; any other reason, such as a
        // reload, turns it into "tab", so the first-tab marker appears on that first click alone.
        if (mCurrentPage.mPageLoadType.equals("tab_first")) {
            if (PageLoadReason.TAB_CLICK != reason) {
                mCurrentPage.mPageLoadType = "tab";
            }
        }
        Logger.i(TAG, "ug_sdk_luckycat_page_load_start_" + ";common_params:" + getCommonParams(mCurrentPage));
        LuckyCatEvent.pageLoadStart(getCommonParams(mCurrentPage));
    }

    /**
     * Duration runs from the last pageLoadStart; e.g. start at 10000 ms and end at 10750 ms gives
     * 750. The same duration goes to both the end event and the duration event.
     */
    public void pageLoadEnd(boolean isSuccess, int errorCode) {
        if (mCurrentPage != null) {
            mCurrentPage.onPageLoadEnd(isSuccess);
        }

        long duration = System.currentTimeMillis() - mCurrentPage.mPageLoadStartTimestamp;
        Logger.i(TAG, "ug_sdk_luckycat_page_load_end_" + ";isSuccess:" + isSuccess + ";errorCode:" + errorCode + ";duration:" + duration + ";common_params:" + getCommonParams(mCurrentPage));
        LuckyCatEvent.pageLoadEnd(isSuccess, errorCode, duration, getCommonParams(mCurrentPage));
        pageLoadDuration(isSuccess, errorCode, duration);
    }

    private void pageLoadDuration(boolean isSuccess, int errorCode, long duration) {
        Logger.i(TAG, "ug_sdk_luckycat_page_load_duration_" + ";duration:" + duration + ";common_params:" + getCommonParams(mCurrentPage));
        LuckyCatEvent.pageLoadDuration(isSuccess, errorCode, duration, getCommonParams(mCurrentPage), mCurrentPage);
    }

    /**
     * Reports the loadUrl timestamp together with its offset from webviewCreateEnd and from
     * webviewCreateStart; with creation started at 1000, ended at 1300 and loadUrl at 1500, the
     * offsets are 200 and 500.
     */
    public void loadUrl(String url) {
        if (mCurrentPage != null) {
            mCurrentPage.onLoadUrl();
        }
        Logger.i(TAG, "ug_sdk_luckycat_page_load_url_" + ";common_params:" + getCommonParams(mCurrentPage));
        LuckyCatEvent.loadUrl(getCommonParams(mCurrentPage));
        LuckyCatEvent.onWebViewLoadUrl(mCurrentPage.mLastLoadUrlTimestamp, mCurrentPage.mLastLoadUrlTimestamp - mCurrentPage.mAfterWebviewCreateTimestamp,
                mCurrentPage.mLastLoadUrlTimestamp - mCurrentPage.mInitTimestamp, getCommonParams(mCurrentPage));
    }

    /**
     * Ends the load as failed with the given code. The loading flag is cleared only after the
     * events are sent, and clearing it keeps the next pageLoadStart from reporting an interrupted
     * load.
     */
    public void errorPageShow(int errorCode) {
        Logger.i(TAG, "ug_sdk_luckycat_page_error_page_show_" + ";common_params:" + getCommonParams(mCurrentPage));
        LuckyCatEvent.errorPageShow(errorCode, getCommonParams(mCurrentPage));
        pageLoadEnd(false, errorCode);
        mCurrentPage.mIsPageLoading = false;


    }

    /**
     * Success path: measures the same start-to-now span as pageLoadEnd, sends the show-success
     * event, then ends the load with code 0 and clears the loading flag.
     */
    public void onPageShowSuccess() {
        long duration = System.currentTimeMillis() - mCurrentPage.mPageLoadStartTimestamp;
        Logger.i(TAG, "ug_sdk_luckycat_page_show_success" + ";common_params:" + getCommonParams(mCurrentPage));
        LuckyCatEvent.sendPageShowSuccessEvent(duration, getCommonParams(mCurrentPage));
        pageLoadEnd(true, 0);
        mCurrentPage.mIsPageLoading = false;
    }

    public void errorPageClick(int errorCode) {
        Logger.i(TAG, "ug_sdk_luckycat_page_error_page_click_" + ";common_params:" + getCommonParams(mCurrentPage));
        LuckyCatEvent.errorPageClick(errorCode, getCommonParams(mCurrentPage));
    }

    public void onPageStarted(String url) {
        Logger.i(TAG, "ug_sdk_luckycat_page_hook_native_started_" + ";common_params:" + getCommonParams(mCurrentPage));
        LuckyCatEvent.onPageStarted(getCommonParams(mCurrentPage));
    }

    /**
     * Reports mLastPage while its loading flag is set, else mCurrentPage. It needs pageLoadStart
     * to have run first, because mLastPage is only assigned there.
     */
    public void onPageFinished(String url) {
        PageInfo pageInfo = null;
        if (mLastPage.mIsPageLoading){
            pageInfo = mLastPage;
        }else {
            pageInfo = mCurrentPage;
        }
        Logger.i(TAG, "ug_sdk_luckycat_page_hook_native_finished_" + ";common_params:" + getCommonParams(pageInfo));
        LuckyCatEvent.onPageFinished(getCommonParams(pageInfo));
    }

    /**
     * Records the creation start time, which webviewCreateEnd and loadUrl later subtract from
     * their own timestamps.
     */
    public void webviewCreateStart() {
        Logger.i(TAG, "ug_sdk_luckycat_webview_create_start_" + ";common_params:" + getCommonParams(mCurrentPage));
        long cur = System.currentTimeMillis();
        mCurrentPage.mInitTimestamp = cur;
        LuckyCatEvent.onWebViewCreateStart(cur, 0, 0, getCommonParams(mCurrentPage));


    }

    /**
     * Creation time is measured from webviewCreateStart; e.g. start 1000 and end 1250 gives 250,
     * sent once as the create time and twice more in the create-end event. Clearing sIsFirstCreate
     * here marks any page initialised later as not first.
     */
    public void webviewCreateEnd(WebView webView, boolean isPreCreate) {
        long cur = System.currentTimeMillis();
        mWebView = webView;
        Logger.i(TAG, "ug_sdk_luckycat_webview_create_start_end_" + ";common_params:" + getCommonParams(mCurrentPage));
        mCurrentPage.mIsPrecreated = isPreCreate;
        mCurrentPage.mAfterWebviewCreateTimestamp = cur;

        sendWebViewCreateTime(webView, cur - mCurrentPage.mInitTimestamp);
        LuckyCatEvent.onWebViewCreateEnd(cur, cur - mCurrentPage.mInitTimestamp, cur - mCurrentPage.mInitTimestamp, getCommonParams(mCurrentPage));
        sIsFirstCreate = false;
    }

    private void sendWebViewCreateTime(WebView webView, long duration) {
        Logger.i(TAG, "ug_sdk_luckycat_webview_create_time_" + ";common_params:" + getCommonParams(mCurrentPage));
        LuckyCatEvent.sendWebViewCreateTime(webView, duration, getCommonParams(mCurrentPage));
    }

    /**
     * WebResourceError's code and description are only read on API 23 and above; older devices, or
     * a null error, report -1 and "empty".
     */
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        int errorCode = -1;
        String errorMsg = "empty";
        if (error != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            errorCode = error.getErrorCode();
            errorMsg = error.getDescription().toString();
        }
        Logger.i(TAG, "ug_sdk_luckycat_webview_on_received_error" + ";error_code: " + errorCode + ";error_msg:" + errorMsg + ";common_params:" + getCommonParams(mCurrentPage));
        LuckyCatEvent.onReceivedError(view, errorCode, errorMsg, getCommonParams(mCurrentPage));
    }

    /**
     * The HTTP status is read only on API 21 or later with a non-null response; otherwise -1 is
     * reported.
     */
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        int errorCode = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && null != errorResponse) {
            errorCode = errorResponse.getStatusCode();
        }
        Logger.i(TAG, "ug_sdk_luckycat_webview_on_http_error_" + ";error_code:" + errorCode + ";common_params:" + getCommonParams(mCurrentPage));
        LuckyCatEvent.onReceivedHttpError(view, errorCode, getCommonParams(mCurrentPage));
    }

    /**
     * Older callback variant that carries the error code and description directly, sent as a
     * separate low-level error event.
     */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.i(TAG, "ug_sdk_luckycat_webview_on_received_low_error_" + ";error_code:" + errorCode + "; error_msg:" + description + ";common_params:" + getCommonParams(mCurrentPage));
        LuckyCatEvent.onReceivedLowError(view, errorCode, description, getCommonParams(mCurrentPage));
    }

    /**
     * Reports the SslError's primary error code, or -1 for a null error; the handler is not
     * touched here.
     */
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        int errorCode = -1;
        if (error != null) {
            errorCode = error.getPrimaryError();
        }
        Logger.i(TAG, "ug_sdk_luckycat_webview_on_ssl_error_" + ";error_code:" + errorCode + ";common_params:" + getCommonParams(mCurrentPage));
        LuckyCatEvent.onReceivedSslError(view, errorCode, getCommonParams(mCurrentPage));

    }

    /**
     * Logs only at exact steps of ten from 0 to 90, so 40 logs and 35 does not; any value of 100
     * or more logs a line without the number.
     */
    public void onProgressChanged(WebView view, int newProgress) {
        int[] progressArray = new int[]{0, 10, 20, 30, 40, 50, 60, 70, 80, 90};
        for (int progress : progressArray) {
            if (progress == newProgress) {
                Logger.i(TAG, "ug_sdk_luckycat_webview_on_progress_changed_" + ";progress:" + newProgress);
            }
        }
        if (newProgress >= 100) {
            Logger.i(TAG, "ug_sdk_luckycat_webview_on_progress_changed");
        }
    }

    /**
     * Lifecycle hooks from here to onAttachedToWindow only write a log line and send no event.
     */
    public void goBack(WebView webView, String url) {
        Logger.i(TAG, "ug_sdk_luckycat_webview_go_back_" + ";common_params:" + getCommonParams(mCurrentPage));

    }

    public void reload(WebView webView, String url) {
        Logger.i(TAG, "ug_sdk_luckycat_webview_reload_" + ";common_params:" + getCommonParams(mCurrentPage));

    }

    public void destroy(WebView webView, String url) {
        Logger.i(TAG, "ug_sdk_luckycat_webview_destory_" + ";common_params:" + getCommonParams(mCurrentPage));

    }

    public void onAttachedToWindow(WebView webView, String url) {
        Logger.i(TAG, "ug_sdk_luckycat_webview_attach_window_" + ";common_params:" + getCommonParams(mCurrentPage));

    }

    /**
     * Log only; error must be non-null since toString is called on it.
     */
    public void handleFetchError(WebView webView, LuckyCatFetchError error) {
        Logger.i(TAG, "ug_sdk_luckycat_webview_fetch_error_" + ";error:" + error.toString() + ";common_params:" + getCommonParams(mCurrentPage));
    }

    /**
     * Stores the moment the loading view appears so dismissLoading can measure how long it stayed.
     */
    public void showLoading() {
        mCurrentPage.mLoadingShowTimestamp = System.currentTimeMillis();
        Logger.i(TAG, "ug_sdk_luckycat_page_loading_show" + ";common_params:" + getCommonParams(mCurrentPage));
        LuckyCatEvent.showLoading(getCommonParams(mCurrentPage));
    }

    /**
     * The dismiss event is always sent, but the separate duration event only when a positive show
     * time has been stored by showLoading; e.g. shown at 5000 and dismissed at 5800 reports 800.
     */
    public void dismissLoading(String dismissReason) {
        long duration = System.currentTimeMillis() - mCurrentPage.mLoadingShowTimestamp;
        Logger.i(TAG, "ug_sdk_luckycat_page_loading_dismiss" + ";dimiss_reason:" + dismissReason + ";duration:" + duration + ";common_params:" + getCommonParams(mCurrentPage));
        LuckyCatEvent.dismissLoading(duration, dismissReason, getCommonParams(mCurrentPage));
        if (mCurrentPage.mLoadingShowTimestamp > 0) {
            sendWebViewLoadingDuration(duration, dismissReason);
        }
    }

    private void sendWebViewLoadingDuration(long duration, String dismissReason) {
        Logger.i(TAG, "ug_sdk_luckycat_page_loading_duration_" + ";dimiss_reason:" + dismissReason + ";duration:" + duration + ";common_params:" + getCommonParams(mCurrentPage));
        LuckyCatEvent.sendWebViewLoadingDuration(duration, dismissReason, getCommonParams(mCurrentPage));
    }

    public void sendPageWindowInsertResult(String key, String result) {
        Logger.i(TAG, "ug_sdk_luckycat_page_insert_window_" + ";key:" + key + ";result:" + result + ";common_params:" + getCommonParams(mCurrentPage));

        LuckyCatEvent.sendPageWindowInsertResult(key, result, getCommonParams(mCurrentPage));
    }

    /**
     * Sends a resource event with no log line.
     */
    public void webViewGetResource(WebView webView, String resFrom, String url, String pageUrl) {
        LuckyCatEvent.getResource(webView, resFrom, url, pageUrl, getCommonParams(mCurrentPage));
    }

    public void onLoadTemplateSuccess() {
        if (mCurrentPage != null) {
            mCurrentPage.onLoadTemplateSuccess();
        }

    }

    public void onLoadResourceSuccess() {
        if (mCurrentPage != null) {
            mCurrentPage.onLoadResourceSuccess();
        }
    }

    /**
     * Sets the flag that getCommonParams reports as html_cache.
     */
    public void onHitHtmlCache() {
        if (mCurrentPage != null) {
            mCurrentPage.mUsingCacheHtml = true;
        }
    }

    public JSONObject getCommonParams() {
        return getCommonParams(mCurrentPage);
    }

    /**
     * Builds a fresh JSON object per call, so later changes to the record do not alter parameters
     * already sent. A null record gives an empty object.
     */
    public JSONObject getCommonParams(PageInfo info) {
        if (info == null) {
            return new JSONObject();
        }
        JSONObject params = new JSONObject();
        // Keys are added in order inside one try; if a put or the URL parse throws, the rest are
        // skipped and the partly filled object is returned.
        try {
            // Any container type other than H5 or PRE_RENDER, including null, is reported as
            // "unknow".
            String container_type = "unknow";
            if (info.mContainerType == ContainerType.H5) {
                container_type = "h5";
            } else if (info.mContainerType == ContainerType.PRE_RENDER) {
                container_type = "pre_render";
            }
            params.put("container_type", container_type);

            String container_status = "normal";

            params.put("container_status", container_status);

            params.put("page_visible", (info.mIsPageVisible ? 1 : 0));

            params.put("page_out", (info.mIsPageOut ? 1 : 0));

            params.put("page_load_type", info.mPageLoadType);
            if (info.mReason != null) {
                params.put("reason", info.mReason.reason);
            }
            // Host and path are added only for URLs that UriUtils accepts as http; other URLs
            // still appear under "url" at the end.
            if (UriUtils.isHttpUrl(info.mUrl)) {
                URL url = new URL(info.mUrl);
                params.put("host", url.getHost());
                params.put("path", url.getPath());
            }
            params.put("loading_status", (info.mIsPageLoading ? 1 : 0));

            params.put("is_first_create", (info.mIsFirstCreate ? 1 : 0));

            // Unlike is_current_precreate, which comes from this page's record, this key reads the
            // pool-wide pre-create setting.
            params.put("is_precreate", (LuckyCatWebviewPool.INSTANCE.isPreCreateEnable() ? 1 : 0));

            params.put("is_current_precreate", (info.mIsPrecreated ? 1 : 0));

            params.put("is_ttwebview_enable", (LuckyCatConfigManager.getInstance().getIsTTWebivew() ? 1 : 0));

            params.put("is_tab", (info.mIsTab ? 1 : 0));

            params.put("webview_start_timestamp", info.mInitTimestamp);

            params.put("webview_load_timestamp", info.mLastLoadUrlTimestamp);

            params.put("html_cache", info.mUsingCacheHtml ? 1 : 0);

            params.put("url", info.mUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }
        return params;
    }

    /**
     * Sends nothing until webviewCreateEnd has stored a WebView and only for a non-empty URL; path
     * and host come from Uri.parse, not java.net.URL, so non-http URLs are also split.
     */
    public void logPageVisible(String url, int checkType, int visibleStatus) {
        if (mWebView != null && !TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            LuckyCatEvent.logPageVisible(url, uri.getPath(), uri.getHost(), checkType, visibleStatus, getCommonParams(mCurrentPage));
        }
    }

    /**
     * Same guards and URL split as logPageVisible, reporting the visibility state before and after
     * the change.
     */
    public void logVisibleChange(String url, int visibleFrom, int visibleTo) {
        if (mWebView != null && !TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            LuckyCatEvent.logVisibleChange(url, uri.getPath(), uri.getHost(), visibleFrom, visibleTo, getCommonParams(mCurrentPage));
        }
    }
}
