/*
 * Every test starts from openScreen, which opens the SDK's debug screen as a real ProjectActivity.
 * The test then types into its fields and clicks its controls, and asserts on the toast each click
 * produces. settle, from ServerTestBase, runs before each toast is read so that pending work,
 * including replies from the test server, has finished. Balances are read back only through the
 * wallet control's toast. Screens the debug screen starts are read from the recorded start intents
 * and built with Robolectric, because Robolectric does not launch them on its own.
 */
package com.example.luckycat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.ug.luckycat_pangle_sdk.R;
import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.product.luckycat.impl.project.ProjectActivity;
import com.bytedance.ug.product.luckycat.impl.utils.Constants;
import com.bytedance.ug.sdk.luckycat.impl.utils.SharePrefHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Each control of the debug screen, driven as a person would, against the stand-in server.
 */
public class DebugScreenTest extends ServerTestBase {

    private ProjectActivity mScreen;

    @Before
    public void openScreen() throws Exception {
        // Work still pending from earlier is finished before the host activity is built.
        settle();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LuckyCatToBSDK.openLuckCatProjectMode(host);
        // openLuckCatProjectMode only records an intent on the host. Building ProjectActivity from
        // that intent opens the screen exactly as the SDK would.
        mScreen = Robolectric.buildActivity(ProjectActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Takes the server's log of requests made while the screen opened. The value is not used.
        sServer.takeLog();
    }

    private void type(int id, String text) {
        ((EditText) mScreen.findViewById(id)).setText(text);
    }

    /**
     * Returns the text of the first toast that appears after the click, or null when the click
     * showed no new toast. The count is taken before the click so that an older toast is never
     * mistaken for this click's toast.
     */
    private String click(int id) throws Exception {
        int before = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
        mScreen.findViewById(id).performClick();
        settle();
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        if (toasts.size() == before) {
            return null;
        }
        Toast toast = toasts.get(toasts.size() - 1);
        // A toast with a custom layout has its TextView texts joined together. A plain toast is
        // read through ShadowToast.
        return toast.getView() instanceof ViewGroup ? textsOf(toast.getView()) : ShadowToast.getTextOfLatestToast();
    }

    /**
     * Works depth first with no separator: a group holding "A" and then a group holding "B" gives
     * "AB". Views that are neither TextViews nor groups add nothing.
     */
    private static String textsOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(textsOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private String sendCustomTask(String key, String amount, boolean gold) throws Exception {
        type(R.id.custom_task_input_task_key_name, key);
        type(R.id.custom_task_input_reward_amount, amount);
        ((CompoundButton) mScreen.findViewById(R.id.custom_task_daily_gold_switch)).setChecked(gold);
        return click(R.id.custom_task_ok);
    }

    /** The gold balance the wallet control shows. */
    private int gold() throws Exception {
        String wallet = click(R.id.get_wallet_info);
        // Parses everything after the label's three characters. A wallet toast ending in that
        // label followed by 120 gives 120. Throws if no toast was shown or the rest is not a whole
        // number.
        return Integer.parseInt(wallet.substring(wallet.indexOf("金币:") + 3));
    }

    @Test
    public void customTaskCreditsTheBalanceAndWalletShowsIt() throws Exception {
        int before = gold();
        assertEquals("奖励:金币:30", sendCustomTask("read", "30", true));
        assertEquals(before + 30, gold());
    }

    @Test
    public void consumeTaskTakesFromTheBalanceAndFailsWhenShort() throws Exception {
        // The balance is credited first so that it is at least 10, which makes the consume of 4
        // affordable. Asking for the old balance after that is 4 too much: with 50, consuming 4
        // leaves 46, asking for 50 fails, and 46 remains.
        sendCustomTask("read", "10", true);
        int balance = gold();
        type(R.id.consume_task_input_task_key_name, "buy");
        type(R.id.consume_task_input_reward_amount, "4");
        assertEquals("消耗:金币:4", click(R.id.consume_task_ok));
        type(R.id.consume_task_input_reward_amount, String.valueOf(balance));
        assertEquals("消耗失败", click(R.id.consume_task_ok));
        assertEquals(balance - 4, gold());
    }

    @Test
    public void withdrawNeedsAKeyAndEnoughMoney() throws Exception {
        // An empty key is rejected before any request is sent.
        assertEquals("提现key为空", click(R.id.withdraw_ok));
        sendCustomTask("cash", "100", false);
        type(R.id.withdraw_key_edit, "take_cash_1");
        type(R.id.withdraw_amount_edit, "60");
        assertEquals("提现成功", click(R.id.withdraw_ok));
        // The same key and amount are sent again while only 40 of the 100 are left.
        assertEquals("提现失败", click(R.id.withdraw_ok));
    }

    @Test
    public void customTaskQueryChecksItsFieldsThenAsksTheServer() throws Exception {
        // With its fields empty, the query is rejected at once with the empty-key message.
        assertEquals("查询key为空", click(R.id.custom_task_query_ok));
        type(R.id.custom_task_query_input_task_key_name, "q1");
        type(R.id.custom_task_query_input_reward_amount, "10");
        type(R.id.custom_task_query_input_reward_max_amount, "25");
        type(R.id.custom_task_query_strategy_input, "x");
        type(R.id.custom_task_query_ad_cpm_input, "123");
        assertEquals("查询到的奖励:金币:20", click(R.id.custom_task_query_ok));
    }

    @Test
    public void inviteCodeIsCopiedAndOnlyAKnownCodeIsAccepted() throws Exception {
        assertEquals("复制邀请码成功", click(R.id.project_copy_invite_code));
        ClipboardManager clipboard = (ClipboardManager) mScreen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The screen's own invite code is read back from the clipboard it was copied to.
        String own = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(own.startsWith("LC"));
        assertEquals("邀请码为空", click(R.id.post_invite_code_ok));
        type(R.id.post_invite_code_edit, own);
        // The user's own code is refused, and only a different code is accepted.
        assertEquals("上传邀请码失败", click(R.id.post_invite_code_ok));
        type(R.id.post_invite_code_edit, "FRIEND1");
        assertEquals("上传邀请码成功", click(R.id.post_invite_code_ok));
    }

    @Test
    public void doneTaskIsRewardedOnce() throws Exception {
        // With no key typed, the SDK answers with a message and the server is not asked.
        assertEquals("task key is null", click(R.id.project_done_task));
        type(R.id.project_et_task_key, "daily_read");
        assertTrue(click(R.id.project_done_task).contains("\"reward_amount\":10"));
        // A second completion of the same key returns an error toast rather than a reward.
        assertTrue(click(R.id.project_done_task).startsWith("err_code : 10003"));
    }

    @Test
    public void switchesChangeTheSdkConfig() throws Exception {
        // The switches change the config singleton as soon as they are toggled, with no click and
        // no settle in between.
        LuckyCatToBConfigManager config = LuckyCatToBConfigManager.getInstance();
        ((CompoundButton) mScreen.findViewById(R.id.boe_switch)).setChecked(true);
        ((CompoundButton) mScreen.findViewById(R.id.debug_switch)).setChecked(false);
        ((CompoundButton) mScreen.findViewById(R.id.debug_use_mobile_login)).setChecked(true);
        assertTrue(config.isBoe());
        assertFalse(config.isDebug());
        assertTrue(config.isRedPacketUseMobileLogin());
    }

    @Test
    public void mockSwitchAnswersFromAssets() throws Exception {
        ((CompoundButton) mScreen.findViewById(R.id.gold_finger_switch)).setChecked(true);
        // While the mock switch is on, the request id comes from the SDK's assets. When it is off,
        // the id is the server's, which is numeric.
        assertEquals("请求id:mock-5", click(R.id.project_get_request_id));
        ((CompoundButton) mScreen.findViewById(R.id.gold_finger_switch)).setChecked(false);
        assertTrue(click(R.id.project_get_request_id).matches("请求id:\\d+"));
    }

    @Test
    public void accountControlsShowTheUser() throws Exception {
        // These are ExampleApplication's USER_ID and DEVICE_ID. Login succeeds at once because
        // AccountConfig.login calls onSuccess synchronously.
        assertEquals("uid:10001 did:7000000000001", click(R.id.project_user_did));
        assertEquals("登录成功", click(R.id.project_loin_button));
    }

    @Test
    public void progressBarConfigAwardToastAndVideoAdShowTheirResults() throws Exception {
        assertTrue(click(R.id.project_get_progress_bar_config).contains("readTaskDuration=5"));
        assertEquals("恭喜获得100金币", click(R.id.project_show_award_toast));
        type(R.id.custom_task_query_ad_cpm_input, "9001");
        assertEquals("激励视频: result_code=7", click(R.id.project_exciting_video_ad));
    }

    @Test
    public void tokenAndDidAreStored() throws Exception {
        type(R.id.project_update_token, "tok123");
        click(R.id.project_update_token_button);
        // The token is checked as a cookie stored for that domain.
        assertTrue(CookieManager.getInstance().getCookie(".web.example").contains("tok123"));
        // Spaces around the did are trimmed before it is shown and stored, so " abc " becomes
        // "abc".
        type(R.id.project_et_did, " abc ");
        assertEquals("设置did:abc", click(R.id.project_set_did));
        assertEquals("abc", SharePrefHelper.getInstance().getPref(Constants.LUCKYCAT_PROJECT_MODE_SET_DID, ""));
    }

    /** Opens a page from the debug screen; returns the url the page loaded. */
    private String openPage(String url) throws Exception {
        type(R.id.project_et_task_page, url);
        mScreen.findViewById(R.id.project_open_page).performClick();
        settle();
        Intent started = shadowOf(mScreen).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        settle();
        return shadowOf(WebBridgeTest.webViewOf(page.getWindow().getDecorView())).getLastLoadedUrl();
    }

    @Test
    public void theDidSetReachesPageUrlsInDebugModeOnly() throws Exception {
        type(R.id.project_et_did, "998877");
        click(R.id.project_set_did);
        // While debug mode is on, the did set here is added to the page url as a device_id query
        // parameter.
        assertTrue(openPage("https://example.com/task/list.html").contains("&device_id=998877"));
        ((CompoundButton) mScreen.findViewById(R.id.debug_switch)).setChecked(false);
        assertFalse(openPage("https://example.com/task/two.html").contains("device_id"));
    }

    @Test
    public void bigRedPacketOpensTheRedPacketDialog() throws Exception {
        mScreen.findViewById(R.id.project_big_red_packet).performClick();
        settle();
        // The dialog's start intent is recorded on the application rather than on mScreen, so it
        // is read from there.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(started.getComponent().getClassName().endsWith("RedPacketDialogActivity"));
    }

    @Test
    public void openPageNeedsAUrlAndRedPacketDetailOpensTheIncomePage() throws Exception {
        // An empty url is rejected with a toast, and no page is opened.
        assertEquals("url is null", click(R.id.project_open_page));
        mScreen.findViewById(R.id.project_show_red_packet_detail).performClick();
        settle();
        Intent started = shadowOf(mScreen).getNextStartedActivity();
        assertTrue(started.getComponent().getClassName().endsWith("LuckyCatBrowserExposeActivity"));
    }
}
