/*
 * Drives the SDK's web container under Robolectric and talks to it the way page script would.
 * openPage has LuckyCatToBSDK.openSchema open a fixed URL from a bare host activity, then builds
 * the activity that call started. webViewOf finds the WebView inside that activity's views. call
 * sends a JSON message into the object the WebView exposes under JsBridge.INTERFACE_NAME, then
 * parses the script the bridge evaluated back. Most tests chain these steps and check the reply's
 * __callback_id and __params. Tests about visibility, WeChat auth and red packets read the last
 * evaluated script raw, after a lifecycle change or a dialog click.
 */
package com.example.luckycat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bytedance.sdk.bytebridge.web.conduct.JsBridge;
import com.bytedance.ug.luckycat_pangle_sdk.R;
import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Task pages in the SDK's web container, and page script calls through the JS bridge.
 */
public class WebBridgeTest extends ServerTestBase {

    /**
     * The tests only check that the loaded URL begins with this string, so anything the container
     * adds after it still passes.
     */
    private static final String PAGE = "https://example.com/activity/page.html";

    /**
     * Robolectric records a started intent instead of launching it. So the activity is built here
     * from the intent's component class and given the same intent, which lets it see the extras
     * openSchema put there. The intent must name an explicit component, or getComponent() gives
     * null and this throws. settle() runs on both sides, before the host exists and after the page
     * is set up.
     */
    private ActivityController<? extends Activity> openPage() throws Exception {
        settle();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(LuckyCatToBSDK.openSchema(host, PAGE));
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Class.forName throws if the class cannot be found. asSubclass throws ClassCastException
        // if the started class is not an Activity, so a wrong target fails here rather than later.
        Class<? extends Activity> clazz = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(clazz, intent).setup();
        settle();
        return controller;
    }

    /**
     * Depth-first search that visits children in index order and returns the first WebView it
     * meets, or null when the tree has none. The loop condition also holds the instanceof check,
     * so a plain View skips the loop. For decor → content → WebView, the result is the WebView two
     * levels down.
     */
    static WebView webViewOf(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webViewOf(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The page's call; returns what the bridge sent back to the page. */
    static JSONObject call(WebView webView, String name, JSONObject params) throws Exception {
        // Gets the object the WebView registered through addJavascriptInterface and calls its
        // public call(String) by reflection, just as page script calls the injected object.
        Object entry = shadowOf(webView).getJavascriptInterface(JsBridge.INTERFACE_NAME);
        // The callback id is "cb-" plus the method name, so a reply can be matched to its method.
        // Two calls to the same name in one test send the same id.
        String message = new JSONObject().put("func", name).put("params", params).put("__callback_id", "cb-" + name).toString();
        entry.getClass().getMethod("call", String.class).invoke(entry, message);
        settle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // The reply is the argument of the callback the bridge evaluates: the text between the
        // first '(' and the last ')' of the last evaluated script. For cb({"a":1}) that is
        // {"a":1}. If nothing was evaluated this throws NullPointerException; if the bridge
        // answers only after settle() returns, an older script is read.
        return new JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')));
    }

    @Test
    public void anUrlOpensTheBrowserWithTitleBarAndWebView() throws Exception {
        Activity page = openPage().get();
        assertTrue(page.getClass().getSimpleName().startsWith("LuckyCatBrowser"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.title_bar).getVisibility());
        WebView webView = webViewOf(page.getWindow().getDecorView());
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(PAGE));
    }

    @Test
    public void aRegisteredMethodAnswersThePageCallback() throws Exception {
        WebView webView = webViewOf(openPage().get().getWindow().getDecorView());
        JSONObject reply = call(webView, "luckycatGetUserInfo", new JSONObject());
        assertEquals("cb-luckycatGetUserInfo", reply.getString("__callback_id"));
        assertEquals(ExampleApplication.USER_ID, reply.getJSONObject("__params").getJSONObject("data").getLong("uid"));
        // answered once, with the login state
        assertEquals(1, call(webView, "luckycatIsLogin", new JSONObject()).getJSONObject("__params").getJSONObject("data").getInt("is_login"));
    }

    @Test
    public void aMissingParameterGetsTheMethodsFailureAndAnUnknownNameIsRefused() throws Exception {
        WebView webView = webViewOf(openPage().get().getWindow().getDecorView());
        // With no "data" parameter the method itself answers with failure code 0. That is the
        // default of XCoreBridgeMethod.onFailure, while onSuccess answers code 1. A name with no
        // registered method gets -2 instead.
        JSONObject reply = call(webView, "luckycatRequestNetwork", new JSONObject()).getJSONObject("__params");
        assertEquals(0, reply.getInt("code"));
        assertEquals("data empty", reply.getString("message"));
        assertEquals(-2, call(webView, "noSuchMethod", new JSONObject()).getJSONObject("__params").getInt("code"));
    }

    @Test
    public void networkMethodFetchesForThePage() throws Exception {
        WebView webView = webViewOf(openPage().get().getWindow().getDecorView());
        JSONObject data = new JSONObject().put("method", "GET").put("url", "https://gateway.beta-sdk.example/luckycat/open/v1/wallet/info");
        JSONObject reply = call(webView, "luckycatRequestNetwork", new JSONObject().put("data", data)).getJSONObject("__params");
        assertEquals(1, reply.getInt("code"));
        assertEquals(0, reply.getJSONObject("data").getJSONObject("res_data").getInt("err_no"));
    }

    @Test
    public void visibilityEventsReachThePageOnPauseAndResume() throws Exception {
        ActivityController<? extends Activity> controller = openPage();
        WebView webView = webViewOf(controller.get().getWindow().getDecorView());
        // Pausing should make the page receive luckycatVisibilityChange. The pause check only
        // looks for the event name, while the resume check below needs "visible":1.
        controller.pause();
        settle();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("luckycatVisibilityChange"));
        controller.resume();
        settle();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\"visible\":1"));
    }

    @Test
    public void authWXAnswersThePageWithWeChatsAuthCode() throws Exception {
        WeChatStandIn.install(RuntimeEnvironment.getApplication());
        WebView webView = webViewOf(openPage().get().getWindow().getDecorView());
        call(webView, "luckycatAuthWX", new JSONObject());
        RedPacketTest.next();
        String reply = shadowOf(webView).getLastEvaluatedJavascript();
        // The raw script is passed as the assertion message, so a failure prints what the page
        // actually received.
        assertTrue(reply, reply.contains("cb-luckycatAuthWX") && reply.contains("\"code\":1") && reply.contains("\"authCode\":\"wxcode"));
    }

    @Test
    public void debugInfosCarryTheHostsDeviceId() throws Exception {
        WebView webView = webViewOf(openPage().get().getWindow().getDecorView());
        JSONObject data = call(webView, "luckycatGetDebugInfos", new JSONObject()).getJSONObject("__params").getJSONObject("data");
        assertEquals(ExampleApplication.DEVICE_ID, data.getString("did"));
    }

    @Test
    public void taskTabFragmentShowsInsideAHostActivity() throws Exception {
        settle();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ITaskTabFragment tab = LuckyCatToBSDK.getTaskTabFragment();
        // commitNow adds the fragment at once into the window's content view. That way the second
        // settle() and the WebView search both see it attached.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab.getFragment()).commitNow();
        settle();
        WebView webView = webViewOf(host.getWindow().getDecorView());
        assertNotNull(webView);
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("/page/task"));
    }

    @Test
    public void aPagesRedPacketClosedUnopenedAnswersThePageWithItsEndStatus() throws Exception {
        // Every media data source reports a 1000 ms duration and no preparation delay, so any
        // media player the red packet creates can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        WebView webView = webViewOf(openPage().get().getWindow().getDecorView());
        call(webView, "luckycatShowRedPacket", new JSONObject());
        RedPacketTest.next().findViewById(R.id.alralin_dialog_redpacket_close).performClick();
        settle();
        String reply = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(reply, reply.contains("cb-luckycatShowRedPacket") && reply.contains("\"end_status\":\"STATUS_USER_CANCEL\""));
    }

    @Test
    public void aPagesRedPacketWhileTheHostsIsShowingIsAnsweredAsShowing() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity page = openPage().get();
        // The page is also the host here. Its own red packet is shown first, so the page's later
        // luckycatShowRedPacket request finds one already showing and is answered with
        // STATUS_SHOWING instead of opening another.
        assertTrue(LuckyCatToBSDK.tryShowBigRedPacket(page, RedPacketTest.NO_EVENTS));
        JSONObject reply = call(webViewOf(page.getWindow().getDecorView()), "luckycatShowRedPacket", new JSONObject());
        assertEquals("STATUS_SHOWING", reply.getJSONObject("__params").getJSONObject("data").getString("end_status"));
        RedPacketTest.next().findViewById(R.id.alralin_dialog_redpacket_close).performClick();
        settle();
    }
}
