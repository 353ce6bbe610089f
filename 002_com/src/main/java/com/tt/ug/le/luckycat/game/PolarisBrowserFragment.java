/*
 * Hosts a LuckyCatWebView page inside a support Fragment, with a progress bar and a JS bridge
 * reached through WebHelper. onCreateView inflates the layout and wires up WebHelper, its bridge
 * and the WebViewClient. onActivityCreated then reads the argument bundle, sets up settings,
 * cookies and the user agent, installs ProgressChromeClient and loads the url, so it relies on the
 * views already existing. Load progress shows the bar, and a 500 ms delayed task posted on a
 * main-looper Handler hides it. The suspended flag keeps onResume and onPause from forwarding to
 * the bridge, and onDestroy unregisters the bridge and cancels any pending hide.
 */
package com.tt.ug.le.luckycat.game;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.bytedance.ug.product.luckycat.R;
import com.bytedance.ug.sdk.luckycat.api.callback.IViewListener;
import com.bytedance.ug.sdk.luckycat.impl.browser.webview.LuckyCatWebView;

import java.util.HashMap;
import java.util.Iterator;

public class PolarisBrowserFragment extends Fragment implements IViewListener {

    private static final String TAG = "PolarisBrowserFragment";
    private static final boolean DEBUG = false;
    ProgressBar progressBar;
    Handler handler;
    /**
     * Created in onActivityCreated and posted to handler; every post first removes it, so at most
     * one hide is pending.
     */
    Runnable hideProgressTask;
    private FragmentActivity hostActivity;
    private String pageUrl;
    /**
     * Copied into WebHelper and the bridge only once, in onCreateView, so setSuspended must be
     * called before the view is created for that to take effect; onResume and onPause read it on
     * every call.
     */
    protected boolean suspended;
    private ProgressChromeClient chromeClient;
    private WebHelper webHelper;
    /**
     * Set from the "bundle_user_webview_title" argument; when true, titles reported by the page
     * become the activity title.
     */
    private boolean useWebTitle;
    private LuckyCatWebViewClient webViewClient;
    protected LuckyCatWebView webView;

    public PolarisBrowserFragment() {
    }

    private static LuckyCatWebView findWebView(View rootView) {
        return (LuckyCatWebView) rootView.findViewById(R.id.ss_webview);
    }

    private static int getLayoutRes() {
        return R.layout.polaris_browser_fragment;
    }

    /**
     * Creates webView and webHelper, which onActivityCreated, onResume, onPause and loadPage all
     * dereference, so this must run before any of them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle args) {
        View rootView = inflater.inflate(getLayoutRes(), root, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.ss_htmlprogessbar);
        webView = (LuckyCatWebView) rootView.findViewById(R.id.ss_webview);
        webHelper = new WebHelper(getActivity(), webView);
        // The suspended value is copied here; a later setSuspended call does not reach WebHelper
        // or the bridge.
        webHelper.inTaskTab = suspended;
        if (webHelper.jsBridge != null) {
            webHelper.jsBridge.inTaskTab = suspended;
        }
        webHelper.jsBridge.viewListener = this;
        webViewClient = new LuckyCatWebViewClient(webHelper);
        webView.setWebViewClient(webViewClient);
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        return rootView;
    }

    /**
     * Does nothing when the bar is missing or already hidden; hideProgressTask calls this.
     */
    public final void hideProgress() {
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The WebView itself is always resumed, but the bridge is resumed only when the page is not
     * suspended; onPause mirrors this.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.webView.onResume();

        if (!this.suspended) {
            resumeWebView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();

        if (!this.suspended) {
            pauseWebView();
        }
    }

    /**
     * resumeWebView and pauseWebView forward to the bridge, and do nothing while webHelper is
     * still null before onCreateView.
     */
    public final void resumeWebView() {
        if (webHelper != null) {
            webHelper.jsBridge.onResume();
        }
    }

    public final void pauseWebView() {
        if (webHelper != null) {
            webHelper.jsBridge.onPause();
        }
    }

    // removes this page's bridge module and every handler that still points at it
    private void unregisterJsBridge() {
        if (webHelper != null) {
            LuckyCatJsBridge jsBridge = webHelper.jsBridge;
            BridgeRegistry registry = jsBridge.bridgeRegistry;
            registry.modulesByClass.remove(jsBridge.getClass());
            // Explicit iterators let remove() drop list entries and map keys during the walk
            // without a ConcurrentModificationException.
            Iterator iterator = registry.handlersByName.keySet().iterator();
            while (iterator.hasNext()) {
                String name = (String) iterator.next();
                Iterator handlerIterator = registry.handlersByName.get(name).iterator();
                while (handlerIterator.hasNext()) {
                    BridgeHandlerRef handler = (BridgeHandlerRef) handlerIterator.next();
                    // Handlers are matched by the module they reference, so handlers that belong
                    // to other bridge instances stay registered.
                    if (jsBridge.equals(handler.moduleRef.get())) {
                        handlerIterator.remove();
                    }
                }
                // A name whose handler list has become empty is dropped, so the map keeps no keys
                // that map to empty lists.
                if (registry.handlersByName.get(name).isEmpty()) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * handler is null if onActivityCreated never ran; removing hideProgressTask stops a queued
     * hide from touching the bar after destruction.
     */
    @Override
    public void onDestroy() {
        unregisterJsBridge();

        super.onDestroy();
        if (this.handler != null) {
            this.handler.removeCallbacks(this.hideProgressTask);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Bound to the main looper, so hideProgress runs on the UI thread whatever thread posted
        // it.
        this.handler = new Handler(Looper.getMainLooper());
        this.hideProgressTask = new Runnable() {
            @Override
            public final void run() {
                PolarisBrowserFragment.this.hideProgress();
            }
        };
        this.hostActivity = getActivity();
        Bundle bundle = getArguments();

        // Both stay empty when there are no arguments, which skips the optional colour and zoom
        // steps below.
        String bgcolor = "";
        String textZoom = "";
        if (bundle != null) {
            // A missing "bundle_url" becomes "", so pageUrl is never null when the final load
            // runs.
            this.pageUrl = bundle.getString("bundle_url");
            if (this.pageUrl == null) {
                this.pageUrl = "";
            }
            this.useWebTitle = bundle.getBoolean("bundle_user_webview_title", false);
            bgcolor = bundle.getString("webview_bg_color");
            textZoom = bundle.getString("webview_text_zoom");
        } else {
            this.pageUrl = "";
        }

        // Each cookie or settings block catches Throwable; an exception skips the rest of that
        // block and setup carries on.
        try {
            android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
        } catch (Throwable ignored) {
        }

        WebSettings set;
        if ((set = webView.getSettings()) != null) {
            try {
                set.setJavaScriptEnabled(true);
                set.setSupportZoom(true);
                set.setBuiltInZoomControls(true);
                set.setDisplayZoomControls(false);
                set.setLoadWithOverviewMode(true);
                set.setUseWideViewPort(true);
                set.setDomStorageEnabled(true);
                set.setAllowFileAccess(false);
                set.setBlockNetworkImage(false);
                // API gates: the user-gesture media rule needs level 17, while mixed content mode
                // and third-party cookies need level 21.
                if (Build.VERSION.SDK_INT >= 17) {
                    set.setMediaPlaybackRequiresUserGesture(true);
                }
                if (Build.VERSION.SDK_INT >= 21) {
                    set.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                    CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
                }
            } catch (Throwable ignored) {
            }
        }
        // Example: a user agent "Mozilla/5.0 X" becomes "Mozilla/5.0 X LuckyCatVersionName/1.0
        // LuckyCatVersionCode/1"; an empty one yields the suffix alone, with its leading space.
        if (this.webView != null) {
            String userAgentString = this.webView.getSettings().getUserAgentString();
            if (TextUtils.isEmpty(userAgentString)) {
                userAgentString = "";
            }
            AppConfigHolder.PermissionManagerFactory.getInstance();
            userAgentString += " LuckyCatVersionName/" + "1.0";
            AppConfigHolder.PermissionManagerFactory.getInstance();
            userAgentString += (" LuckyCatVersionCode/" + 1);
            this.webView.getSettings().setUserAgentString(userAgentString);
        }
        this.chromeClient = new ProgressChromeClient();
        this.webView.setWebChromeClient(this.chromeClient);
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Parsed with Color.parseColor, for example "#FF0000"; a string it cannot parse throws,
        // and the default background stays.
        if (!TextUtils.isEmpty(bgcolor)) {
            try {
                this.webView.setBackgroundColor(Color.parseColor(bgcolor));
            } catch (Throwable ignored) {
            }
        }
        // Accepted only in 1..100: "80" sets 80, "0" or "150" are ignored, and a non-number throws
        // NumberFormatException, which is swallowed.
        if (!TextUtils.isEmpty(textZoom)) {
            try {
                int zoom = Integer.valueOf(textZoom);
                if (zoom > 0 && zoom <= 100) {
                    this.webView.getSettings().setTextZoom(zoom);
                }
            } catch (Throwable ignored) {
            }
        }
        // The load comes last, so the page starts with its settings, user agent and both clients
        // already in place.
        WebViewLoader.loadUrl(this.webView, this.pageUrl);
    }

    /**
     * Applies the same settings as onActivityCreated to the given WebView, and returns early when
     * getSettings gives null.
     */
    private static void applyWebSettings(WebView webView) {
        WebSettings set;
        if ((set = webView.getSettings()) == null) {
            return;
        }
        try {
            set.setJavaScriptEnabled(true);
            set.setSupportZoom(true);
            set.setBuiltInZoomControls(true);
            set.setDisplayZoomControls(false);
            set.setLoadWithOverviewMode(true);
            set.setUseWideViewPort(true);
            set.setDomStorageEnabled(true);
            set.setAllowFileAccess(false);
            set.setBlockNetworkImage(false);
            if (Build.VERSION.SDK_INT >= 17) {
                set.setMediaPlaybackRequiresUserGesture(true);
            }
            if (Build.VERSION.SDK_INT >= 21) {
                set.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Cancels any pending hide so a bar that is still loading stays up, and shows it if hidden;
     * uses handler, so onActivityCreated must have run.
     */
    public final void setProgress(int progress) {
        if (this.progressBar == null) {
            return;
        }
        this.progressBar.setProgress(progress);

        this.handler.removeCallbacks(this.hideProgressTask);
        if (this.progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        this.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Restarts the 500 ms countdown: removing first keeps a single pending task, so the hide
     * happens 500 ms after the last call.
     */
    public final void hideProgressDelayed() {
        this.handler.removeCallbacks(this.hideProgressTask);
        this.handler.postDelayed(this.hideProgressTask, 500L);
    }

    public final void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    /**
     * A url that SchemaUtils counts as a schema page is loaded with a Referer header of
     * Constants.DEFAULT_REFERER; any other url goes through WebViewLoader.loadUrl. A null webView
     * or an empty url does nothing.
     */
    public final void loadPage(String url) {
        if (this.webView == null) {
            return;
        }
        WebView webView = this.webView;
        String page = url;
        if (webView != null && !TextUtils.isEmpty(url)) {
            boolean isSchemaPage;
            String referer = null;
            if ((isSchemaPage = SchemaUtils.isSchemaPage(page)) && TextUtils.isEmpty(referer)) {
                referer = Constants.DEFAULT_REFERER;
            }
            // Other pages never carry a Referer, so the header map stays empty and the headerless
            // path is taken.
            if (!isSchemaPage) {
                referer = null;
            }
            HashMap additionalHttpHeaders = new HashMap();
            if (!TextUtils.isEmpty(referer)) {
                additionalHttpHeaders.put("Referer", referer);
            }
            if (!additionalHttpHeaders.isEmpty()) {
                webView.loadUrl(page, additionalHttpHeaders);
                return;
            }
            WebViewLoader.loadUrl(webView, page);
        }
    }

    @Override
    public boolean interceptClose() {
        return false;
    }

    /**
     * Copies page load progress into the fragment's bar, repeating setProgress's show-and-cancel
     * steps, and schedules the delayed hide once progress reaches 100.
     */
    final class ProgressChromeClient extends WebChromeClient {

        public final void onProgressChanged(WebView webView, int newProgress) {
            if (PolarisBrowserFragment.this.progressBar != null) {
                PolarisBrowserFragment.this.progressBar.setProgress(newProgress);

                PolarisBrowserFragment.this.handler.removeCallbacks(PolarisBrowserFragment.this.hideProgressTask);
                if (PolarisBrowserFragment.this.progressBar.getVisibility() != View.VISIBLE) {
                    PolarisBrowserFragment.this.progressBar.setVisibility(View.VISIBLE);
                }
            }
            // At 100 the bar stays visible for 500 ms before hideProgressTask hides it; any
            // further progress update in that window cancels the hide.
            if (newProgress >= 100) {
                PolarisBrowserFragment.this.handler.removeCallbacks(PolarisBrowserFragment.this.hideProgressTask);
                PolarisBrowserFragment.this.handler.postDelayed(PolarisBrowserFragment.this.hideProgressTask, 500L);
            }
        }

        @Override
        public final void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The title is applied only when the title flag was set, the fragment is still
            // attached to an activity, and the title is not empty.
            if ((PolarisBrowserFragment.this.useWebTitle) && (PolarisBrowserFragment.this.getActivity() != null) && (!TextUtils.isEmpty(title))) {
                PolarisBrowserFragment.this.getActivity().setTitle(title);
            }
        }

        public final void onConsoleMessage(String message, int lineNumber, String sourceID) {
            if (LuckyCatLogger.isDebug()) {
                LuckyCatLogger.debug("PolarisBrowserFragment", message + " -- line " + lineNumber);
            }
            try {
                if (PolarisBrowserFragment.this.webHelper == null) {
                    return;
                }
                if (message != null && message.startsWith("bytedance://")) {
                    PolarisBrowserFragment.this.webHelper.handleBridgeMessage(message);
                    return;
                }
            } catch (Exception e) {
            }
        }

    }

}
