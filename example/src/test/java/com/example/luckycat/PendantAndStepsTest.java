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

import com.bytedance.ug.luckycat.stub.RewardServer;
import com.bytedance.ug.product.depend.pendant.view.api.FloatViewClickListener;
import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.sdk.pandant.view.PendantViewSDK;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class PendantAndStepsTest {

    private static RewardServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = new RewardServer(0).start();
        System.setProperty("luckycat.server", "http://127.0.0.1:" + sServer.getPort());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Test
    public void pendantReadsToTheEndIsPaidAndClicksReachTheHost() throws Exception {
        StartUpTest.settle();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View pendant = (View) PendantViewSDK.createPendantView(host, "article");
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(pendant);
        StartUpTest.settle();
        host.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        final boolean[] clicked = new boolean[1];
        PendantViewSDK.setFloatViewClick(new FloatViewClickListener() {
            @Override
            public void onFloatViewClick(boolean isDialog, String scene) {
                clicked[0] = true;
            }
        });
        StartUpTest.settle();
        sServer.takeLog();
        PendantViewSDK.start("article");
        for (int i = 0; i < 7; i++) {
            StartUpTest.settle();
        }
        String log = sServer.takeLog().toString();
        assertTrue(log, log.contains("POST /luckycat/open/v1/task/done/read"));
        PendantViewSDK.stop("article");
        pendant.performClick();
        assertTrue(clicked[0]);
    }

    @Test
    public void stepCounterInitsOnThePageAndPushesSteps() throws Exception {
        StartUpTest.settle();
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACTIVITY_RECOGNITION");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LuckyCatToBSDK.openSchema(host, "https://example.com/steps.html");
        Activity page = Robolectric.buildActivity(com.bytedance.ug.sdk.luckycat.impl.browser.LuckyCatBrowserExposeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        StartUpTest.settle();
        WebView webView = WebBridgeTest.webViewOf(page.getWindow().getDecorView());
        JSONObject init = WebBridgeTest.call(webView, "luckycatTryInitPedometerSDK", new JSONObject()).getJSONObject("__params");
        assertTrue(init.getJSONObject("data").getBoolean("is_init"));
        WebBridgeTest.call(webView, "luckycatRegisterStepListener", new JSONObject());
        Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{100}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{142}).build());
        StartUpTest.settle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("luckycatCurrentStepChange") && script.contains("\"count\":42"));
    }
}
