/*
 * Checks start-up: after init settles, the SDK reports it is awake and the server log holds the
 * init reward POST. Then the debug screen opened through openLuckCatProjectMode is built from its
 * intent, and its request-id button shows a toast while keeping its label.
 */
package com.example.luckycat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bytedance.ug.luckycat_pangle_sdk.R;
import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.product.luckycat.impl.project.ProjectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class StartUpTest extends ServerTestBase {



    @Test
    public void initWakesTheSdkAndTheDebugScreenOpensAndAnswers() throws Exception {
        settle();
        assertTrue(LuckyCatToBSDK.isLuckyCatWake());
        List<String> log = sServer.takeLog();
        // anyMatch is used because other requests may come before or after the init POST.
        assertTrue(log.toString(), log.stream().anyMatch(line -> line.startsWith("POST /luckycat/open/v1/init/reward")));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LuckyCatToBSDK.openLuckCatProjectMode(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ProjectActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is only recorded by Robolectric, so the screen is built from it here.
        ProjectActivity screen = Robolectric.buildActivity(ProjectActivity.class, intent).setup().get();

        screen.findViewById(R.id.project_get_request_id).performClick();
        settle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请求id:"));
        // The button's label is unchanged after the click.
        assertEquals("获取请求ID", ((TextView) screen.findViewById(R.id.project_get_request_id)).getText().toString());
    }
}
