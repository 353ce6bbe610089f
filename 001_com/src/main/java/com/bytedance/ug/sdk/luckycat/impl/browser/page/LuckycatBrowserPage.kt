/*
 * Owns one web page from creation to teardown. init or initIdle records page info on the hook,
 * builds the web view once (a pooled one if available) with its clients, error view and bridge
 * helper, and starts loading. attach then moves the web view into a new container under the host's
 * root, and detach destroys it. The web view client callbacks move the status from loading to
 * ready or error. Visibility changes are deduplicated and sent to the page as JS events.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.page

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory
import com.bytedance.sdk.bytebridge.web.conduct.JsBridge
import com.bytedance.ug.sdk.luckycat.api.callback.IViewListener
import com.bytedance.ug.sdk.luckycat.impl.ad.CommonAdLoader
import com.bytedance.ug.sdk.luckycat.impl.ad.IBannerAdCallback
import com.bytedance.ug.sdk.luckycat.impl.browser.IHostView
import com.bytedance.ug.sdk.luckycat.impl.browser.RenderObject
import com.bytedance.ug.sdk.luckycat.impl.browser.cache.HtmlManager
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.BridgeHandler
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.LuckycatJsBridgeHelper
import com.bytedance.ug.sdk.luckycat.impl.browser.webview.ContainerType
import com.bytedance.ug.sdk.luckycat.impl.browser.webview.ErrorView
import com.bytedance.ug.sdk.luckycat.impl.browser.webview.ErrorViewHelper
import com.bytedance.ug.sdk.luckycat.impl.browser.webview.LuckyCatWebChromeClient
import com.bytedance.ug.sdk.luckycat.impl.browser.webview.LuckyCatWebView
import com.bytedance.ug.sdk.luckycat.impl.browser.webview.LuckyCatWebviewPool
import com.bytedance.ug.sdk.luckycat.impl.browser.webview.PageHook
import com.bytedance.ug.sdk.luckycat.impl.browser.webview.PageLoadReason
import com.bytedance.ug.sdk.luckycat.utils.Logger
import com.bytedance.ug.sdk.luckycat.utils.UIUtils
import org.json.JSONObject

/**
 * One web page of the SDK: its web view, clients, error view and JS bridge. A page can be built
 * ahead (pre-render) and attached to a host view later.
 */
open class LuckycatBrowserPage(context: Context, private val url: String) : IViewListener {

    private val mContext: Context = context
    private var mActivity: Activity? = context as? Activity
    private var mHostView: IHostView? = null
    private var mWebView: WebView? = null
    private var mErrorView: ErrorView? = null
    private var mErrorViewHelper: ErrorViewHelper? = null
    private var mJsBridgeHelper: LuckycatJsBridgeHelper? = null
    private var mContainer: FrameLayout? = null
    /**
     * Ad views currently in the container, keyed by the page's view id. They are used to reject
     * duplicate shows and to find views to remove, and are cleared on detach.
     */
    private val mAdViews = HashMap<String, View>()

    /**
     * Moves from NONE to LOADING in loadUrl, then to READY in updatePageState or to ERROR in
     * showErrorView. attach reads it to tell a late host that the page is already ready.
     */
    var currentPageStatus: PageStatus = PageStatus.STATUS_NONE
        private set
    var mWebviewFcp: Long = 0L
        private set
    val mPageHook: PageHook = PageHook()
    var isAttached: Boolean = false
        private set
    /** 1 while the page is visible to the user, 0 otherwise. */
    var currentVisibility: Int = 0
        private set

    /**
     * Records an H5 container with the flag false, then builds and loads. createWebView does
     * nothing if a web view exists, so calling init again only reloads.
     */
    fun init(reason: PageLoadReason) {
        mPageHook.initPageInfo(url, false, ContainerType.H5, reason)
        createWebView()
        loadUrl(reason)
    }

    fun initIdle(reason: PageLoadReason) {
        mPageHook.initPageInfo(url, true, ContainerType.PRE_RENDER, reason)
        createWebView()
        loadUrl(reason)
    }

    /**
     * Returns at once if a web view exists, so clients and helpers are built once per web view.
     * After detach nulls the web view, a new one is built here.
     */
    private fun createWebView() {
        if (mWebView != null) {
            return
        }
        mPageHook.webviewCreateStart()
        // The pool may return null, and then a new web view is created; the hook is told which of
        // the two happened.
        val cached = LuckyCatWebviewPool.getCacheLuckycatWebview(mContext)
        val webView = cached ?: LuckyCatWebView(mContext)
        mPageHook.webviewCreateEnd(webView, cached != null)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = PageWebViewClient()
        webView.webChromeClient = LuckyCatWebChromeClient(webView, mActivity, this)
        mWebView = webView

        // The error view is created here but only added to the layout in attach, where it sits
        // over the web view.
        val errorView = ErrorView(mContext)
        mErrorView = errorView
        mErrorViewHelper = ErrorViewHelper(errorView, this).apply { bindPage(mPageHook) }

        // Registers this page under its class so bridge methods can look it up through the context
        // factory.
        val factory = XContextProviderFactory().apply {
            registerWeakHolder(LuckycatBrowserPage::class.java, this@LuckycatBrowserPage)
        }
        mJsBridgeHelper = LuckycatJsBridgeHelper(mContext, webView, this, factory).apply { onWebViewCreated() }
    }

    /**
     * Works on a pre-rendered page or on one never initialised; for the latter it first runs init
     * with NEW_PAGE.
     */
    fun attach(activity: Activity?, arguments: Bundle?, root: ViewGroup, params: FrameLayout.LayoutParams, hostView: IHostView) {
        mActivity = activity ?: mActivity
        mHostView = hostView
        if (mWebView == null) {
            init(PageLoadReason.NEW_PAGE)
        }
        val container = FrameLayout(root.context)
        (mWebView?.parent as? ViewGroup)?.removeView(mWebView)
        container.addView(mWebView, FrameLayout.LayoutParams(-1, -1))
        mErrorView?.let { container.addView(it, FrameLayout.LayoutParams(-1, -1)) }
        root.addView(container, params)
        mContainer = container
        isAttached = true
        sendEvent("luckycatAttach", JSONObject(), LuckycatAttachResult())
        // If loading finished before attach, the host would otherwise never hear of it, because
        // updatePageState only notifies a host that is set at that time.
        if (currentPageStatus == PageStatus.STATUS_PAGE_READY) {
            hostView.onWebviewReady(mWebviewFcp)
        }
    }

    /**
     * Detach is final for this web view: it is destroyed and nulled, so a later attach builds and
     * loads a new one through init.
     */
    fun detach() {
        if (!isAttached) {
            return
        }
        // Sent before the web view is destroyed, because sendEvent does nothing once mWebView is
        // null.
        sendEvent("luckycatDetach", JSONObject(), LuckycatDetachResult())
        mAdViews.clear()
        (mContainer?.parent as? ViewGroup)?.removeView(mContainer)
        mContainer?.removeAllViews()
        mContainer = null
        isAttached = false
        mHostView = null
        mWebView?.let {
            BridgeHandler.onWebViewDestroy(it)
            mPageHook.destroy(it, url)
            it.destroy()
        }
        mWebView = null
        mErrorViewHelper?.onDestroy()
    }

    fun reload() {
        loadUrl(PageLoadReason.PAGE_RELOAD)
    }

    fun onResume() {
        notifyVisible()
    }

    fun onPause() {
        notifyInvisible()
    }

    fun onStop() {
        notifyInvisible()
    }

    fun notifyVisible() {
        // If the page is already visible, returning here avoids duplicate hook calls and events.
        // For example, onResume after notifyVisible does nothing.
        if (currentVisibility == 1) {
            return
        }
        currentVisibility = 1
        mPageHook.onPageVisible()
        mErrorViewHelper?.onPageVisible()
        mJsBridgeHelper?.onResume()
        sendEvent("luckycatVisibilityChange", JSONObject().put("visible", 1))
    }

    fun notifyInvisible() {
        if (currentVisibility != 1) {
            return
        }
        currentVisibility = 0
        mPageHook.onPageInvisible()
        mJsBridgeHelper?.onPause()
        sendEvent("luckycatVisibilityChange", JSONObject().put("visible", 0))
    }

    /**
     * Does nothing without a web view. When no result is given, a visibility result that wraps the
     * sent data is used.
     */
    private fun sendEvent(name: String, data: JSONObject, result: com.bytedance.sdk.bytebridge.web.conduct.IJsLoadUrlResult? = null) {
        val webView = mWebView ?: return
        JsBridge.sendEvent(name, data, webView, result ?: LuckycatVisibilityResult(data))
    }

    /**
     * Shows, removes or dislikes a native ad view laid over the page at the given bounds (dp).
     */
    fun renderAdView(renderObject: RenderObject, listener: RenderObject.RenderResultListener) {
        val viewId = renderObject.view_id
        // Only ACTION_SHOW creates a view. Every other action removes the view with this id, if
        // any, and reports OK.
        when (renderObject.action) {
            RenderObject.ACTION_SHOW -> {
                // One ad view per id: a second show for the same id is rejected instead of
                // stacking views.
                if (mAdViews.containsKey(viewId)) {
                    listener.result(viewId, renderObject.action, RenderObject.STATUS_ERR_ON_REQ_REPEAT)
                    return
                }
                // Falls back to the host's activity. Without an activity, an attached container
                // and a non-empty ad_rit, the show fails with STATUS_ERR_ON_CREATE.
                val activity = mActivity ?: mHostView?.getActivityContext()
                val container = mContainer
                if (activity == null || container == null || renderObject.ad_rit.isNullOrEmpty()) {
                    listener.result(viewId, renderObject.action, RenderObject.STATUS_ERR_ON_CREATE)
                    return
                }
                CommonAdLoader.startBannerAd(activity, renderObject.ad_rit, object : IBannerAdCallback {
                    override fun onRenderSuccess(view: View) {
                        // Each bound goes through UIUtils.dip2Px and is truncated to int for the
                        // size and the top-left margins, so the ad is placed relative to the
                        // container's corner.
                        val bounds = renderObject.bounds
                        val params = FrameLayout.LayoutParams(
                            UIUtils.dip2Px(activity, bounds.width).toInt(), UIUtils.dip2Px(activity, bounds.height).toInt())
                        params.leftMargin = UIUtils.dip2Px(activity, bounds.x).toInt()
                        params.topMargin = UIUtils.dip2Px(activity, bounds.y).toInt()
                        container.addView(view, params)
                        mAdViews[viewId] = view
                        listener.result(viewId, renderObject.action, RenderObject.STATUS_OK)
                    }

                    override fun onFail(code: Int, msg: String) {
                        listener.result(viewId, renderObject.action, RenderObject.STATUS_ERR_ON_SHOW)
                    }

                    // When the user dislikes the ad, its view is removed and the listener gets
                    // ACTION_DISLIKE instead of the original action.
                    override fun onDislikeSelect() {
                        mAdViews.remove(viewId)?.let { container.removeView(it) }
                        listener.result(viewId, RenderObject.ACTION_DISLIKE, RenderObject.STATUS_OK)
                    }
                })
            }
            else -> {
                mAdViews.remove(viewId)?.let { mContainer?.removeView(it) }
                listener.result(viewId, renderObject.action, RenderObject.STATUS_OK)
            }
        }
    }

    /* ---------------- IViewListener ---------------- */

    override fun getWebview(): WebView? = mWebView

    /**
     * Goes back in web history when it can and reports the back press as consumed; false lets the
     * caller handle it.
     */
    override fun onBackPressIntercept(): Boolean {
        val webView = mWebView ?: return false
        if (webView.canGoBack()) {
            mPageHook.goBack(webView, webView.url)
            webView.goBack()
            return true
        }
        return false
    }

    /**
     * The host decides first. Otherwise the host's activity, or the page's own, is finished, and
     * the close counts as handled only if an activity existed.
     */
    override fun interceptClose(): Boolean {
        if (mHostView?.interceptClose() == true) {
            return true
        }
        val activity = mHostView?.getActivityContext() ?: mActivity
        activity?.finish()
        return activity != null
    }

    override fun showErrorView(webView: WebView?, errorCode: Int) {
        // Marks the page as failed, which also stops a later onPageFinished from marking it ready.
        currentPageStatus = PageStatus.STATUS_PAGE_ERROR
        mErrorViewHelper?.showErrorView(webView, errorCode)
    }

    override fun dismissLoading(url: String?) {
        mErrorViewHelper?.dismissLoadingView(url ?: ErrorViewHelper.UNKNOWN_DISMISS_LOADING_REASON)
    }

    override fun onWebviewHtmlFinished(webView: WebView?) {
        mErrorViewHelper?.onWebviewHtmlFinished(webView)
    }

    override fun onWebViewPageFinished(webView: WebView?, url: String?) {
        mErrorViewHelper?.onPageFinished(webView, url)
    }

    override fun onWebViewPageStarted(webView: WebView?, url: String?) {
        mErrorViewHelper?.onPageStarted(webView, url)
    }

    /**
     * Both parameters are ignored. Any call marks the page ready, stamps the time and tells the
     * host if one is attached.
     */
    override fun updatePageState(isOffline: Boolean, geckoCost: Long) {
        currentPageStatus = PageStatus.STATUS_PAGE_READY
        mWebviewFcp = System.currentTimeMillis()
        mErrorViewHelper?.updatePageState(true)
        mPageHook.onPageShowSuccess()
        mHostView?.onWebviewReady(mWebviewFcp)
    }

    /**
     * Sets the status back to LOADING before loading, so the next onPageFinished can mark the page
     * ready again.
     */
    override fun loadUrl(pageLoadReason: PageLoadReason) {
        val webView = mWebView ?: return
        currentPageStatus = PageStatus.STATUS_PAGE_LOADING
        Logger.d(TAG, "load $url for ${pageLoadReason.reason}")
        mPageHook.pageLoadStart(url, pageLoadReason)
        mErrorViewHelper?.onLoadUrl(webView, url, pageLoadReason.reason)
        webView.loadUrl(url)
    }

    override fun updateProgress(webView: WebView?, progress: Int) {
        mPageHook.onProgressChanged(webView, progress)
    }

    private inner class PageWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            mPageHook.onPageStarted(url)
            onWebViewPageStarted(view, url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            mPageHook.onPageFinished(url)
            onWebViewPageFinished(view, url)
            // Only a load still in LOADING becomes ready. After onReceivedError sets ERROR, the
            // finished error page stays in error, and a repeated finish does not notify twice.
            if (currentPageStatus == PageStatus.STATUS_PAGE_LOADING) {
                mPageHook.pageLoadEnd(true, 0)
                updatePageState(false, 0)
            }
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
            mPageHook.onReceivedError(view, errorCode, description, failingUrl)
            mPageHook.pageLoadEnd(false, errorCode)
            showErrorView(view, errorCode)
        }

        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
            return HtmlManager.shouldInterceptRequest(request.url.toString())
        }
    }

    companion object {
        private const val TAG = "LuckycatBrowserPage"
    }
}
