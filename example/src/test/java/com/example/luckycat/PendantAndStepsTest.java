/*
 * Drives the pendant view and the pedometer web bridge through the SDK against the local
 * RewardServer. The first test attaches a pendant to a host activity, sets a click listener,
 * starts the article timer, and waits several settle rounds. It then looks for the read task's
 * completion in the server log, stops the timer and clicks the pendant. The second test adds a
 * step-counter sensor and grants activity recognition, then opens a page through a schema. It
 * initializes the pedometer over the bridge, feeds two counter readings, and reads the JavaScript
 * pushed back to the page.
 */
package com.example.luckycat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bytedance.ug.product.depend.pendant.view.api.FloatViewClickListener;
import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.sdk.pandant.view.PendantViewSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

public class PendantAndStepsTest extends ServerTestBase {


    @Test
    public void pendantReadsToTheEndIsPaidAndClicksReachTheHost() throws Exception {
        // Lets the app's init requests to the server finish before the pendant is created.
        settle();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The SDK hands the pendant back untyped, and the cast assumes it is a View; adding it to
        // the content view attaches it to the activity's window.
        View pendant = (View) PendantViewSDK.createPendantView(host, "article");
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(pendant);
        settle();
        // Window focus is delivered to the decor view and its children, the pendant included, by
        // hand.
        host.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        // A one-element array lets the anonymous listener record the click, since captured locals
        // must be effectively final.
        final boolean[] clicked = new boolean[1];
        PendantViewSDK.setFloatViewClick(new FloatViewClickListener() {
            @Override
            public void onFloatViewClick(boolean isDialog, String scene) {
                clicked[0] = true;
            }
        });
        settle();
        // Drains the log so that the assertion below sees only the requests made after start.
        sServer.takeLog();
        PendantViewSDK.start("article");
        // Each settle is 20 rounds of 50 ms, about one second, so seven rounds give the article
        // timer roughly seven seconds to reach its end and post the read task.
        for (int i = 0; i < 7; i++) {
            settle();
        }
        String log = sServer.takeLog().toString();
        assertTrue(log, log.contains("POST /luckycat/open/v1/task/done/read"));
        PendantViewSDK.stop("article");
        // The click comes after stop, so the listener must still be in place once the timer has
        // ended.
        pendant.performClick();
        assertTrue(clicked[0]);
    }

    @Test
    public void stepCounterInitsOnThePageAndPushesSteps() throws Exception {
        settle();
        // Robolectric's SensorManager starts with no step counter; one is registered here and the
        // permission is granted before the page asks for the pedometer.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACTIVITY_RECOGNITION");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LuckyCatToBSDK.openSchema(host, "https://example.com/steps.html");
        // openSchema only records a started intent under Robolectric, so the browser activity is
        // built from that intent here.
        Activity page = Robolectric.buildActivity(com.bytedance.ug.sdk.luckycat.impl.browser.LuckyCatBrowserExposeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        settle();
        WebView webView = WebBridgeTest.webViewOf(page.getWindow().getDecorView());
        // The bridge reply carries its payload under __params, and is_init must be true before
        // steps can be delivered.
        JSONObject init = WebBridgeTest.call(webView, "luckycatTryInitPedometerSDK", new JSONObject()).getJSONObject("__params");
        assertTrue(init.getJSONObject("data").getBoolean("is_init"));
        WebBridgeTest.call(webView, "luckycatRegisterStepListener", new JSONObject());
        Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // The readings are cumulative, 100 then 142; the pushed count of 42 (142 − 100) shows the
        // first reading is kept as a baseline and only the difference is reported.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{100}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{142}).build());
        settle();
        // Only the last evaluated script is read, so the step change must be the newest JavaScript
        // run on the view.
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("luckycatCurrentStepChange") && script.contains("\"count\":42"));
    }
}
