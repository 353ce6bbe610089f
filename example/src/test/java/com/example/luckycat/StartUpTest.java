package com.example.luckycat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bytedance.ug.luckycat.stub.RewardServer;
import com.bytedance.ug.luckycat_pangle_sdk.R;
import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.product.luckycat.impl.project.ProjectActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class StartUpTest {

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

    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void initWakesTheSdkAndTheDebugScreenOpensAndAnswers() throws Exception {
        settle();
        assertTrue(LuckyCatToBSDK.isLuckyCatWake());
        List<String> log = sServer.takeLog();
        assertTrue(log.toString(), log.stream().anyMatch(line -> line.startsWith("POST /luckycat/open/v1/init/reward")));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LuckyCatToBSDK.openLuckCatProjectMode(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ProjectActivity.class.getName(), intent.getComponent().getClassName());
        ProjectActivity screen = Robolectric.buildActivity(ProjectActivity.class, intent).setup().get();

        screen.findViewById(R.id.project_get_request_id).performClick();
        settle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请求id:"));
        assertEquals("获取请求ID", ((TextView) screen.findViewById(R.id.project_get_request_id)).getText().toString());
    }
}
