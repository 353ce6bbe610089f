/*
 * Exercises the reward tasks against the local RewardServer: sign-in, the treasure box, the meal
 * page, reward videos with their custom tasks, and multi-step tasks. It also covers the screen and
 * native ads inside a web page and the task entrance views. goReward runs a task schema and
 * reduces the callback outcome to a string, and check fetches a task's status and schema. Most
 * tests therefore check a task first, then run its schema and compare the result or the server
 * log. SkippingHost replaces the application's ad config, so one test can run a video that is
 * shown, skipped and closed without a verified reward.
 */
package com.example.luckycat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bytedance.ug.luckycat.stub.RewardServer;
import com.bytedance.ug.luckycat_pangle_sdk.R;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBADConfig;
import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.ICheckRewardCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGoRewardCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRewardVideoAdCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.ITaskExtraCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.RewardData;
import com.bytedance.ug.sdk.luckycat.api.custom_task.AutoRewardResult;
import com.bytedance.ug.sdk.luckycat.api.custom_task.CustomTaskManager;
import com.bytedance.ug.sdk.luckycat.api.custom_task.IUpdateMultiTimeTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.custom_task.TaskExtra;
import com.bytedance.ug.sdk.luckycat.api.custom_task.TaskProgress;
import com.bytedance.ug.sdk.luckycat.api.model.CheckRewardResult;
import com.bytedance.ug.sdk.luckycat.api.model.SchemaModel;
import com.bytedance.ug.sdk.luckycat.api.model.TaskReward;
import com.bytedance.ug.sdk.luckycat.api.view.IExposeView;
import com.bytedance.ug.sdk.luckycat.impl.view.TaskEntranceFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Sign-in, treasure box, meal, reward video with its custom task, the screen ad and the task entrances.
 */
public class RewardTasksTest extends ServerTestBase {


    /** Runs the schema and returns "ok: extra" or "fail: code". */
    private static String goReward(Activity activity, String schema) throws Exception {
        // A one-element array lets the anonymous callback hand back the outcome; it stays null if
        // neither onSuccess nor onFail is called.
        final String[] result = new String[1];
        LuckyCatSDK.goReward(activity, new SchemaModel.Builder().setUrl(schema).build(), new IGoRewardCallback() {
            @Override
            public void provideExpectReward(Map<String, ?> context, ITaskExtraCallback callback) {
                // The expected-reward context holds a TaskExtra under "cpm"; it gets a token extra
                // and is handed back, and a JSONException is rethrown unchecked because the
                // callback cannot throw checked exceptions.
                TaskExtra extra = (TaskExtra) context.get("cpm");
                try {
                    extra.setTokenExtra(new JSONObject().put("token", "t"));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                callback.setTaskExtra(extra);
            }

            @Override
            public void onSuccess(JSONObject extra, IExposeView exposeView) {
                result[0] = "ok: " + extra;
            }

            @Override
            public void onFail(int code, String msg) {
                result[0] = "fail: " + code;
            }
        });
        // Settles at most five rounds, about five seconds, and stops early once either callback
        // has set the result.
        for (int i = 0; i < 5 && result[0] == null; i++) {
            settle();
        }
        return result[0];
    }

    private static CheckRewardResult check(String taskKey) throws Exception {
        final CheckRewardResult[] result = new CheckRewardResult[1];
        // onFail does nothing, so a failed check returns null and the caller's next dereference
        // fails the test.
        LuckyCatSDK.checkTaskReward(taskKey, new ICheckRewardCallback() {
            @Override
            public void onSuccess(CheckRewardResult checkRewardResult) {
                result[0] = checkRewardResult;
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
            }
        });
        // A single settle round is expected to be enough for the check to come back.
        settle();
        return result[0];
    }

    @Test
    public void signingInTwiceTheSameDayIsRefused() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CheckRewardResult signIn = check("sign_in");
        // The tests expect status 0 before a task is done and 1 after it, as the treasure test
        // below also asserts.
        assertEquals(0, signIn.getTaskStatus());
        assertTrue(goReward(activity, signIn.getSchema()).startsWith("ok"));
        // The second run uses a hand-built schema with is_sign_in_completed=false, yet it is still
        // refused with the server's ERR_DONE.
        assertEquals("fail: " + RewardServer.ERR_DONE, goReward(activity, "intent://get_reward?task_key=sign_in&is_sign_in_completed=false"));
    }

    @Test
    public void theTreasureBoxOpensOnceThenCountsDownAndRefuses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(0, check("treasure").getTaskStatus());
        // The entrance is created before settle, so its first label comes from the loaded task
        // state.
        View entrance = TaskEntranceFactory.INSTANCE.create(activity, "treasure").getView();
        settle();
        TextView label = entrance.findViewById(R.id.tv_task_entrance);
        assertEquals("开宝箱", label.getText().toString());
        entrance.performClick();
        // a second tap while the box is opening asks the user to wait
        entrance.performClick();
        // This is checked before any settle, while the first tap's open request is still in
        // flight.
        assertEquals(activity.getString(R.string.task_treasure_chest_toast_waiting_count), ShadowToast.getTextOfLatestToast());
        // Two rounds let the open request return and the entrance update its label.
        settle();
        settle();
        CheckRewardResult treasure = check("treasure");
        assertEquals(1, treasure.getTaskStatus());
        // the entrance counts down to the next opening, or says to come back tomorrow
        String countdown = label.getText().toString();
        // The pattern needs exactly two digits per field, such as 00:09:59, and otherwise the done
        // text is accepted.
        assertTrue(countdown, countdown.matches("\\d\\d:\\d\\d:\\d\\d") || countdown.equals(activity.getString(R.string.task_treasure_chest_done)));
        // Running the same schema again after the box is opened is refused with ERR_DONE.
        assertEquals("fail: " + RewardServer.ERR_DONE, goReward(activity, treasure.getSchema()));
    }

    @Test
    public void rewardVideoPaysItsCustomTaskOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CheckRewardResult video = check("custom_task_excitation_1");
        // This custom task's schema starts a reward video rather than opening a page.
        assertTrue(video.getSchema().startsWith("intent://start_reward_video"));
        String first = goReward(activity, video.getSchema());
        assertTrue(first, first.contains("\"reward_amount\":10"));
        // Drains the log so that only the second run's requests are inspected.
        sServer.takeLog();
        goReward(activity, video.getSchema());
        String log = sServer.takeLog().toString();
        // The second run queries progress but makes no get_reward call, so the task pays once; the
        // second run's own result is ignored.
        assertTrue(log, log.contains("custom/query_progress") && !log.contains("custom/get_reward"));
    }

    @Test
    public void multiTimeTaskPaysEachStepReachedOnce() throws Exception {
        settle();
        final StringBuilder results = new StringBuilder();
        // Each success appends progress:amount, or progress:code when the result carries no
        // TaskReward, so the whole history is compared as one string.
        IUpdateMultiTimeTaskCallback callback = new IUpdateMultiTimeTaskCallback() {
            @Override
            public void onSuccess(TaskProgress taskProgress, AutoRewardResult autoRewardResult) {
                TaskReward reward = autoRewardResult.getTaskReward();
                results.append(taskProgress.getProgressValue()).append(':').append(reward == null ? autoRewardResult.getCode() : reward.getRewardAmount()).append(' ');
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                results.append("failed ").append(errCode);
            }
        };
        for (int i = 0; i < 3; i++) {
            // Three identical updates for read_more with an empty TaskExtra, each settled before
            // the next so the calls do not overlap; a failure would append "failed" and its code
            // instead.
            CustomTaskManager.INSTANCE.updateMultiTimeTask("read_more", false, 3, callback, new TaskExtra(0, 0, 0, "", "", null, null));
            settle();
        }
        // steps at 1 and 3 pay 10 + 20, the step at 5 pays 30, then nothing is left to claim (-2)
        assertEquals("3:30 5:30 5:-2 ", results.toString());
    }

    @Test
    public void mealPageIsHandedOut() throws Exception {
        // The meal task is checked only by what the server hands out: a schema naming task_meal
        // and a status ending in meal_time.
        CheckRewardResult meal = check("meal");
        assertTrue(meal.getSchema().contains("task_meal"));
        assertTrue(meal.getData().getString("status").endsWith("meal_time"));
    }

    @Test
    public void screenAdFromAPageShowsTheAd() throws Exception {
        settle();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The page is opened the same way as in the pedometer test: the started intent is turned
        // into the browser activity by hand.
        LuckyCatSDK.openSchema(host, "https://example.com/ad.html");
        Activity page = Robolectric.buildActivity(com.bytedance.ug.sdk.luckycat.impl.browser.LuckyCatBrowserExposeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        settle();
        WebView webView = WebBridgeTest.webViewOf(page.getWindow().getDecorView());
        JSONObject reply = WebBridgeTest.call(webView, "luckycatShowScreenAd", new JSONObject()).getJSONObject("__params");
        // The reply is printed if code is not 1.
        assertEquals(reply.toString(), 1, reply.getInt("code"));
    }

    @Test
    public void aNativeAdIsRenderedIntoThePageAndRemoved() throws Exception {
        settle();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LuckyCatSDK.openSchema(host, "https://example.com/ad.html");
        Activity page = Robolectric.buildActivity(com.bytedance.ug.sdk.luckycat.impl.browser.LuckyCatBrowserExposeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        settle();
        WebView webView = WebBridgeTest.webViewOf(page.getWindow().getDecorView());
        // show asks for a native ad with the given ad_rit, drawn at the given page bounds under
        // view_id v1, which destroy refers to later.
        JSONObject show = new JSONObject("{\"action\":\"show\",\"ad_rit\":\"900000002\",\"view_id\":\"v1\","
                + "\"bounds\":{\"x\":10,\"y\":20,\"width\":300,\"height\":60}}");
        JSONObject reply = WebBridgeTest.call(webView, "luckycatNativeView", show).getJSONObject("__params");
        // The first show reports status 1 inside the nested data.data object.
        assertEquals(1, reply.getJSONObject("data").getJSONObject("data").getInt("status"));
        // A second show with the same view_id is refused with
        // RenderObject.STATUS_ERR_ON_REQ_REPEAT.
        assertEquals(com.bytedance.ug.sdk.luckycat.impl.browser.RenderObject.STATUS_ERR_ON_REQ_REPEAT, WebBridgeTest.call(webView, "luckycatNativeView", show)
                .getJSONObject("__params").getJSONObject("data").getJSONObject("data").getInt("status"));
        JSONObject destroy = new JSONObject().put("action", "destroy").put("view_id", "v1");
        // destroy of v1 reports success in the top-level code, not in the nested data.
        assertEquals(1, WebBridgeTest.call(webView, "luckycatNativeView", destroy).getJSONObject("__params").getInt("code"));
    }

    @Test
    public void signInAndMealEntrancesRunTheirTasks() throws Exception {
        settle();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both entrances are created before a single settle loads their state.
        View signIn = TaskEntranceFactory.INSTANCE.create(activity, "sign_in").getView();
        View meal = TaskEntranceFactory.INSTANCE.create(activity, "meal").getView();
        settle();
        // Drains the log so that only the sign-in click's requests are matched.
        sServer.takeLog();
        signIn.performClick();
        settle();
        settle();
        // done/sign_in, or the sign-in detail once today is signed
        String log = sServer.takeLog().toString();
        // String.matches must match the whole text, so the pattern is padded with .* on both
        // sides.
        assertTrue(log, log.matches(".*task/(done/sign_in|sign_in_detail).*"));
        meal.performClick();
        settle();
        // The meal entrance starts an activity whose data string names task_meal.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("task_meal"));
    }

    /** A host whose user skips the reward video: the ad shows and closes but never reports reward verified. */
    public static class SkippingHost extends ExampleApplication {
        /**
         * Every video start reports SHOW, SKIP and CLOSE in that order, all with both flags false,
         * so the reward is never verified; loading does nothing.
         */
        @Override
        protected ILuckyCatToBADConfig adConfig() {
            return new ILuckyCatToBADConfig() {
                @Override
                public void startExcitingVideoAdV2(Context context, String scenes, JSONObject extra, IRewardVideoAdCallback callback) {
                    for (int code : new int[]{RewardData.RESULT_CODE_SHOW, RewardData.RESULT_CODE_SKIP, RewardData.RESULT_CODE_CLOSE}) {
                        callback.onRewardSuccess(new RewardData(code, false, false));
                    }
                }

                @Override
                public void loadExcitingVideoAd(Context context, String scenes, JSONObject extra, IRewardVideoAdCallback callback) {
                }
            };
        }
    }

    /**
     * Runs with SkippingHost as the application, so its ad config serves the video.
     */
    @Test
    @Config(application = SkippingHost.class)
    public void aSkippedVideoIsNotVerifiedAndPaysNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CheckRewardResult video = check("custom_task_excitation_3");
        sServer.takeLog();
        // Neither goReward callback fires within its five rounds, so the result is null.
        assertNull(goReward(activity, video.getSchema()));
        // No excitation callback reaches the server for an unverified video.
        assertFalse(sServer.takeLog().toString().contains("callback/excitation"));
    }

    @Test
    public void aVideoThatIsNotWatchedPaysNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        settle();
        sServer.takeLog();
        // no ad can be loaded for an empty rit, so the video is never verified
        assertTrue(goReward(activity, "intent://start_reward_video?task_key=custom_task_excitation_2&rit_id=").startsWith("fail"));
        assertFalse(sServer.takeLog().toString().contains("callback/excitation"));
    }
}
