package com.example.luckycat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.ug.luckycat.stub.RewardServer;
import com.bytedance.ug.luckycat_pangle_sdk.R;
import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.sdk.luckycat.impl.withdraw.WithDrawManager;
import com.bytedance.ug.sdk.luckycat.impl.wxauth.WXTokenSp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

/**
 * A withdraw that does not go through: the privacy dialog declined, more asked for than the balance, or WeChat too late.
 */
public class WithdrawFailuresTest extends ServerTestBase {

    @Test
    public void aDeclinedPrivacyDialogLeavesTheMoneyInTheDoneDialog() throws Exception {
        // Gives every media source a 1000 ms duration and zero preparation delay, so the shadow
        // player can prepare whatever the red packet screens play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(LuckyCatToBSDK.tryShowBigRedPacket(host, RedPacketTest.NO_EVENTS));
        settle();
        // Opening the red packet in the activity that was just launched is what brings up the
        // dialog handled below.
        RedPacketTest.next().findViewById(R.id.fl_alralin_luckycat_open).performClick();
        settle();
        // Pressing back on the newest dialog is how the privacy dialog gets declined.
        ShadowDialog.getLatestDialog().onBackPressed();
        settle();
        Activity done = RedPacketTest.next();
        assertEquals("RedPacketDoneDialogActivity", done.getClass().getSimpleName());
        String log = sServer.takeLog().toString();
        // The whole log is the failure message, so a failed check shows every request sent: the
        // task-done call must be there and the cash-out must not.
        assertTrue(log, log.contains("task/done/redpack_popup") && !log.contains("take_cash/take_cash"));
    }

    @Test
    public void aWithdrawOverTheBalanceShowsTheServersTips() throws Exception {
        WeChatStandIn.install(RuntimeEnvironment.getApplication());
        settle();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda store the status the manager reports when it ends.
        final WithDrawManager.EndStatus[] end = new WithDrawManager.EndStatus[1];
        WithDrawManager.INSTANCE.goWithdrawAfterLoggedIn(activity, WithDrawManager.EnterFrom.RED_PACKET, 100000, "take_cash_redpack",
                new HashMap<>(), status -> end[0] = status, true);
        settle();
        // WeChat answers the auth request; no screen follows
        assertNull(RedPacketTest.next());
        assertEquals(WithDrawManager.EndStatus.WITHDRAW_FAIL, end[0]);
        // The toast shows the server's tips text instead of a local message.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(sServer.takeLog().toString().contains("take_cash_record_id"));
    }

    @Test
    public void weChatsAnswerAfterTheTimeoutSendsNoWithdraw() throws Exception {
        WeChatStandIn.install(RuntimeEnvironment.getApplication());
        settle();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clearing the stored WeChat token makes the withdraw wait on WeChat's auth answer.
        WXTokenSp.getInstance(activity).clear();
        final WithDrawManager.EndStatus[] end = new WithDrawManager.EndStatus[1];
        WithDrawManager.INSTANCE.goWithdrawAfterLoggedIn(activity, WithDrawManager.EnterFrom.RED_PACKET, 500, "take_cash_redpack",
                new HashMap<>(), status -> end[0] = status, true);
        // Advances the main looper six seconds, past the withdraw's wait, so the timeout fires
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(WithDrawManager.EndStatus.WITHDRAW_TIMEOUT, end[0]);
        // WeChat answers late
        assertNull(RedPacketTest.next());
        // The late answer leaves the timeout status unchanged.
        assertEquals(WithDrawManager.EndStatus.WITHDRAW_TIMEOUT, end[0]);
        assertFalse(sServer.takeLog().toString().contains("take_cash/take_cash"));
    }
}
