/*
 * Runs the big red packet flow from request to end. The host asks for the packet, the dialog
 * activity shows the server's amount, and opening it credits the reward. The first withdraw then
 * passes a privacy dialog and a WeChatStandIn round trip, and a result dialog closes the flow. The
 * helper next() walks the activities the application has started, answering intents for
 * WeChatStandIn.PACKAGE in place and building the first other one. This lets the test move from
 * screen to screen as a user would. The server log is then checked for the popup task, the token
 * exchange and the withdraw body.
 */
package com.example.luckycat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ug.luckycat_pangle_sdk.R;
import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IDialogCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The big red packet: shown with the server's amount, opened (credited), withdrawn to WeChat, ended.
 */
public class RedPacketTest extends ServerTestBase {


    /** A host that does not listen to the red packet's events. */
    static final IDialogCallback NO_EVENTS = new IDialogCallback() {
        @Override
        public void onShow() {
        }

        @Override
        public void onDismiss() {
        }

        @Override
        public void onOkClick() {
        }

        @Override
        public void onCloseClick() {
        }
    };

    /** The next activity the app started, built and shown; WeChat's requests are answered by its stand-in. */
    static Activity next() throws Exception {
        // Drains the application's started-activity queue in order and returns null once it is
        // empty.
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Intents for WeChatStandIn.PACKAGE are not built as activities: WeChatStandIn.answer
            // must return true, and its reply is settled before the next intent is taken.
            if (WeChatStandIn.PACKAGE.equals(intent.getComponent().getPackageName())) {
                assertTrue(WeChatStandIn.answer(RuntimeEnvironment.getApplication(), intent));
                settle();
                continue;
            }
            // The target is loaded by its class name; asSubclass throws ClassCastException if it
            // is not an Activity.
            Class<? extends Activity> clazz = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(clazz, intent).setup().get();
            settle();
            return activity;
        }
        return null;
    }

    @Test
    public void redPacketIsOpenedCreditedWithdrawnAndEnded() throws Exception {
        // Every media source reports a 1000 ms duration with no preparation delay, so any sound
        // the dialog plays can be prepared under ShadowMediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Installed before settle, so a withdraw that reaches WeChatStandIn.PACKAGE has something
        // to answer it.
        WeChatStandIn.install(RuntimeEnvironment.getApplication());
        settle();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final StringBuilder events = new StringBuilder();
        // The request must be accepted (true); each callback appends its event to the shared
        // builder, which keeps the order they arrive in.
        assertTrue(LuckyCatToBSDK.tryShowBigRedPacket(host, new IDialogCallback() {
            @Override
            public void onShow() {
                events.append("show ");
            }

            @Override
            public void onDismiss() {
                events.append("dismiss ");
            }

            @Override
            public void onOkClick() {
                events.append("ok ");
            }

            @Override
            public void onCloseClick() {
                events.append("close ");
            }
        }));
        settle();
        Activity redPacket = next();
        assertEquals("RedPacketDialogActivity", redPacket.getClass().getSimpleName());
        // The dialog shows 5, while the withdraw body asserted below carries cash_amount 500, a
        // factor of 100 between the shown and sent amounts.
        assertEquals("5", ((android.widget.TextView) redPacket.findViewById(R.id.alralin_dialog_redpacket_money_text1)).getText().toString());
        // Opening the packet starts the credit and then the withdraw chain.
        redPacket.findViewById(R.id.fl_alralin_luckycat_open).performClick();
        settle();
        // the server's privacy policy, agreed to before the first withdraw
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_agree).performClick();
        settle();
        // next() answers any WeChatStandIn intent the withdraw started before it returns the
        // result dialog.
        Activity result = next();
        assertEquals("WithDrawResultDialogActivity", result.getClass().getSimpleName());
        String log = sServer.takeLog().toString();
        assertTrue(log, log.contains("task/done/redpack_popup") && log.contains("weixin_access_token")
                && log.contains("\"take_cash_type\":14,\"cash_amount\":500"));
        result.findViewById(R.id.alralin_tv_dialog_common_done_btn).performClick();
        settle();
        // Only the first event is pinned; the rest of the sequence is not asserted.
        assertTrue(events.toString(), events.toString().startsWith("show "));
        // the flow has ended: a new red packet may be asked for again
        assertTrue(LuckyCatToBSDK.tryShowBigRedPacket(host, NO_EVENTS));
        settle();
        assertTrue(sServer.takeLog().toString().contains("task/redpack_popup"));
    }
}
