package com.bytedance.ug.sdk.luckycat.impl.browser.webview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.bytedance.ug.sdk.luckycat.api.callback.IViewListener;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.utils.Logger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Drives the loading and retry UI of an IErrorView around one WebView load. onLoadUrl resets the
 * timeout flag and can start a Timer. After the configured number of seconds, that Timer checks
 * page progress on the WebView's thread and, below 100, marks a timeout and shows the error view.
 * Later onPageFinished or showErrorView calls stop the timer. Once a timeout is marked,
 * updatePageState and onWebviewHtmlFinished ignore further ready signals until the next onLoadUrl.
 * PageHook, if bound, is notified only when a view's visibility actually changes.
 */
public class ErrorViewHelper {
    private static final String TAG = "ErrorViewHelper";
    public static final String UNKNOWN_DISMISS_LOADING_REASON = "unknown_reason";
    private static final int MSG_KEEP_PAGE_ALIVE = 90010;
    private static final int MSG_REPORT_BLANK_EVENT = 90011;
    /**
     * Repeat period of the timeout task: 86,400,000 ms, or one day. The first run comes after the
     * configured timeout.
     */
    private static final long TIMEOUT_TASK_EXECUTE_INTERVAL = 86400000L;
    private IViewListener mViewListener;
    private PageHook mPageHook;
    private IErrorView mErrorView;
    private String mUrl;
    private boolean mIsPageReady;
    private int mErrorCode = 0;
    private String mLoadReason;
    private WebView mWebView;
    private boolean mIsKeepAliveEnable;
    private boolean mCanKeepAliveUrl = false;
    /**
     * Set by onPageStarted; onPageFinished ignores a finish that has no start before it.
     */
    private volatile boolean mPageIsStarted = false;

    private volatile Timer mWebViewTimer;
    /**
     * Set from the timer's posted runnable and read by the ready callbacks; volatile so every
     * thread sees the change.
     */
    private volatile boolean mIsTimeOut;


    /**
     * A retry tap reloads after a 200 ms delay on the main looper, with reason MANUAL_RETRY. It
     * reports the last stored error code to the hook at once, before the reload.
     */
    public ErrorViewHelper(IErrorView errorView, IViewListener viewListener) {
        this.mViewListener = viewListener;
        this.mErrorView = errorView;
        mErrorView.setOnRetryClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // 延迟 200ms 后再重新加载
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mViewListener != null) {
                            mViewListener.loadUrl(PageLoadReason.MANUAL_RETRY);
                        }
                    }
                }, 200);
                if (mPageHook != null) {
                    mPageHook.errorPageClick(mErrorCode);
                }
            }
        });
        mErrorView.setOnCloseClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (mViewListener != null) {
                    mViewListener.interceptClose();
                }
            }
        });
    }

    public void bindPage(PageHook pagehook) {
        this.mPageHook = pagehook;
    }

    /**
     * After a timeout nothing changes, not even mIsPageReady, so a late ready signal cannot hide
     * the error view.
     */
    public void updatePageState(boolean isReady) {
        if (mIsTimeOut) {
            return;
        }
        mIsPageReady = isReady;
        if (isReady) {
            dismissRetryView();
            dismissLoadingView("page_ready");
        }
    }

    public void onPageVisible() {
    }

    /**
     * url must be non-null, because contains is called on it. Each call clears the timeout flag
     * and hides the retry view. When timeouts are enabled, it restarts the timer.
     */
    public void onLoadUrl(WebView webView, String url, String loadReason) {
        mUrl = url;
        this.mWebView = webView;
        mIsTimeOut = false;
        if (LuckyCatConfigManager.getInstance().isEnableWebViewTimeOut()) {
            startTimer(webView);
        }
        dismissRetryView();
        if (mIsKeepAliveEnable) {
            mCanKeepAliveUrl = false;
            mHandler.removeMessages(MSG_KEEP_PAGE_ALIVE);
            // For example, a timeout of 15 posts MSG_KEEP_PAGE_ALIVE after 15,000 ms. Any earlier
            // pending message is removed first.
            mHandler.sendEmptyMessageDelayed(MSG_KEEP_PAGE_ALIVE, LuckyCatConfigManager.getInstance().getWebViewTimeOut() * 1000L);
        }
        mLoadReason = loadReason;
        // The loading view is shown only for URLs that contain this path.
        if (mUrl.contains("luckycat/open_fission_falcon/page/task?")) {
            showLoadingView();
        }
    }

    private void showLoadingView() {
        if (mErrorView != null && !mErrorView.isShowLoadingView()) {
            mErrorView.showLoadingView();
            if (mPageHook != null) {
                mPageHook.showLoading();
            }
        }
    }

    /**
     * The hook gets the reason only if the loading view was really visible, so repeated calls
     * report once.
     */
    public void dismissLoadingView(String reason) {
        if (mErrorView != null && mErrorView.isShowLoadingView()) {
            mErrorView.dismissLoadingView();
            if (mPageHook != null) {
                mPageHook.dismissLoading(reason);
            }
        }
    }

    public void onPageStarted(WebView webView, String url) {
        mPageIsStarted = true;
    }

    public void onWebviewHtmlFinished(WebView webView) {
        if (mIsTimeOut) {
            return;
        }
        dismissRetryView();
        dismissLoadingView("html_ready");
    }

    /**
     * Stops the timer when timeouts are enabled, so a page that finished is not later marked as
     * timed out.
     */
    public void onPageFinished(WebView webView, String url) {
        if (!mPageIsStarted) {
            return;
        }
        if (LuckyCatConfigManager.getInstance().isEnableWebViewTimeOut()) {
            stopTimer();
        }
        mPageIsStarted = false;
    }

    /**
     * Cancels any running Timer before creating a new one, so at most one timeout task stays live
     * per helper.
     */
    private void startTimer(final WebView webView) {
        Logger.d(TAG, "startTimer");
        if (webView == null) {
            return;
        }
        stopTimer();
        Logger.d(TAG, "startTimer timer");
        mWebViewTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (webView == null) {
                    return;
                }
                Logger.d(TAG, "startTimer task run");
                // The check is posted to the WebView because the Timer runs on its own thread, and
                // WebView methods and the UI must be touched from the view's thread.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d(TAG, "startTimer progress");
                        if (webView.getProgress() < 100) {
                            Logger.d(TAG, "startTimer showErrorView");
                            mIsTimeOut = true;
                            showErrorView(webView, 90071);
                        }
                    }
                });
            }
        };
        // With a timeout of 10, the task first runs at 10,000 ms and then repeats once per
        // interval until stopTimer cancels it.
        mWebViewTimer.schedule(task, LuckyCatConfigManager.getInstance().getWebViewTimeOut() * 1000, TIMEOUT_TASK_EXECUTE_INTERVAL);
        Logger.d(TAG, "startTimer start task");
    }

    private void stopTimer() {
        if (mWebViewTimer != null) {
            mWebViewTimer.cancel();
            mWebViewTimer.purge();
            mWebViewTimer = null;
        }
    }

    /**
     * Hides loading, records errCode for the retry-click report, and shows the retry view. It then
     * replaces the page with about:blank, so the failed content is not left visible under the
     * error view.
     */
    public void showErrorView(WebView webView, int errCode) {
        if (LuckyCatConfigManager.getInstance().isEnableWebViewTimeOut()) {
            stopTimer();
        }
        if (mErrorView != null) {
            dismissLoadingView("show_error_view");
            mErrorCode = errCode;
            showRetryView(errCode);
            try {
                webView.stopLoading();
                webView.loadUrl("about:blank");
            } catch (Throwable t) {
                Logger.d(TAG, t.getMessage(), t);
            }

        }
    }

    /**
     * errorPageShow fires only when the retry view was not already visible, so a repeated error
     * does not report twice.
     */
    public void showRetryView(int errCode) {
        if (mErrorView != null && !mErrorView.isShowRetryView()) {
            mErrorView.showRetryView();
            if (mPageHook != null) {
                mPageHook.errorPageShow(errCode);
            }
        }
    }

    private void dismissRetryView() {
        if (mErrorView != null && mErrorView.isShowRetryView()) {
            mErrorView.dismissRetryView();
        }
    }

    /**
     * Cancels the timer and removes every pending handler message, so no timeout or keep-alive
     * callback runs after teardown.
     */
    public void onDestroy() {
        stopTimer();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public boolean isIsPageReady() {
        return mIsPageReady;
    }

    /**
     * On MSG_KEEP_PAGE_ALIVE, the URL is marked keep-alive only if no error page is showing when
     * the delay ends.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_KEEP_PAGE_ALIVE:
                    if (mErrorView != null && !mErrorView.isShowRetryView()) {
                        mCanKeepAliveUrl = true;
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
