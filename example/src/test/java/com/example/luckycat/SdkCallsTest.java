/*
 * Calls LuckyCatToBSDK entry points directly, as a host would, and checks what they return from
 * the local RewardServer or the SDK's own state. The first test credits 100 through a direct POST
 * and withdraws 40. It then fires five list and detail queries whose callbacks all append into one
 * list, checked after a single settle. The second test reads the wake, sleep, pendant and schema
 * states and checks that an account refresh posts a binding callback. The third opens the info
 * dialog and drives its title taps and copy button until ProjectActivity starts.
 */
package com.example.luckycat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.product.luckycat.impl.project.ProjectActivity;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetFriendListCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetProfitInfoListCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetWithdrawInfoCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetWithdrawInfoListCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetWithdrawPageListCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IWithdrawCallback;
import com.bytedance.ug.sdk.luckycat.api.model.FriendInfo;
import com.bytedance.ug.sdk.luckycat.api.model.ProfitInfo;
import com.bytedance.ug.sdk.luckycat.api.model.ProfitType;
import com.bytedance.ug.sdk.luckycat.api.model.WithdrawInfo;
import com.bytedance.ug.sdk.luckycat.api.model.WithdrawPageModel;
import com.bytedance.ug.sdk.luckycat.api.model.WithdrawParams;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * LuckyCatToBSDK calls that no control of the debug screen makes, as a host would make them.
 */
public class SdkCallsTest extends ServerTestBase {


    @Test
    public void withdrawRecordsAndPageDataComeFromTheServer() throws Exception {
        settle();
        // Credits 100 of rmb to task k straight through the server, so the withdraw below has a
        // balance to draw from.
        ExampleApplication.send("POST", "http://x/luckycat/open/v1/task/ack/common_task", null,
                new org.json.JSONObject().put("task_key", "k").put("reward_amount", 100).put("reward_type", "rmb"));
        final String[] recordId = new String[1];
        // Withdraws 40 under take_cash_30 with type 1; onFailed is empty, so a failure leaves
        // recordId null and the next assert fails.
        LuckyCatToBSDK.withdraw(new WithdrawParams.Builder().setAmount(40).setWithdrawKey("take_cash_30").setWithdrawType(1).build(),
                new IWithdrawCallback() {
                    @Override
                    public void onSuccess(String withdrawId) {
                        recordId[0] = withdrawId;
                    }

                    @Override
                    public void onFailed(int errorType, String errorMsg) {
                    }
                });
        settle();
        assertNotNull(recordId[0]);
        // All five queries are issued before one settle and share this list; the order in which
        // they answer is not checked, only what the list contains.
        final List<Object> results = new ArrayList<>();
        LuckyCatToBSDK.getWithdrawInfoList(10, "0", new IGetWithdrawInfoListCallback() {
            @Override
            public void onSuccess(List<WithdrawInfo> list, boolean hasMore, String cursor) {
                // Only the first record's amount is kept, expected to be the 40 just withdrawn.
                results.add(list.get(0).getAmount());
            }

            @Override
            public void onFailed(int errorType, String errorMsg) {
            }
        });
        LuckyCatToBSDK.getWithdrawInfo(recordId[0], new IGetWithdrawInfoCallback() {
            @Override
            public void onSuccess(WithdrawInfo info) {
                // The detail looked up by the new record's id should carry that same id.
                results.add(info.getId());
            }

            @Override
            public void onFailed(int errorType, String errorMsg) {
            }
        });
        LuckyCatToBSDK.getWithdrawPageData(new IGetWithdrawPageListCallback() {
            @Override
            public void onSuccess(List<WithdrawPageModel> list) {
                results.add(list.size());
            }

            @Override
            public void onFailed(int errorType, String errorMsg) {
            }
        });
        LuckyCatToBSDK.getProfitInfoList(ProfitType.ALL, 10, "0", new IGetProfitInfoListCallback() {
            @Override
            public void onSuccess(List<ProfitInfo> list, boolean hasMore, String cursor) {
                results.add(list.size());
            }

            @Override
            public void onFailed(int errorType, String errorMsg) {
            }
        });
        LuckyCatToBSDK.getFriendList(10, "0", new IGetFriendListCallback() {
            @Override
            public void onSuccess(int friendNum, int totalProfit, List<FriendInfo> friends, boolean hasMore, String cursor) {
                results.add("friends:" + friendNum);
            }

            @Override
            public void onFailed(int errorType, String errorMsg) {
            }
        });
        settle();
        // Expects 40, the record id, sizes 3 and 2 from the page-data and profit lists in either
        // order, and zero friends.
        assertTrue(results.toString(), results.contains(40) && results.contains(recordId[0]) && results.contains(3)
                && results.contains(2) && results.contains("friends:0"));
    }

    @Test
    public void stateCallsAnswerFromTheSdk() throws Exception {
        settle();
        // These states are answered by the SDK alone once init has settled.
        assertTrue(LuckyCatToBSDK.isLuckyCatWake());
        assertFalse(LuckyCatToBSDK.isLuckyCatSleep());
        assertTrue(LuckyCatToBSDK.getIsGoldPendant());
        assertFalse(LuckyCatToBSDK.isLuckyCatSchema("https://example.com/"));
        // Marks the user as new and pushes a config update for DEVICE_ID before the refresh.
        LuckyCatToBSDK.onAccountRefreshIsNewUser(true);
        LuckyCatToBSDK.onConfigUpdate(ExampleApplication.DEVICE_ID, "1");
        // Drains the log so that only the refresh's requests are inspected.
        sServer.takeLog();
        LuckyCatToBSDK.onAccountRefresh(true);
        settle();
        assertTrue(sServer.takeLog().toString().contains("callback/binding"));
    }

    @Test
    public void infoDialogShowsTheIdsAndItsCopyButtonUnlocksTheDebugScreen() throws Exception {
        settle();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LuckyCatToBSDK.showLuckyCatInfoDialog(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The ids are shown in the dialog's custom title view, which is also the view that takes
        // the taps.
        android.widget.TextView title = (android.widget.TextView) shadowOf(dialog).getCustomTitleView();
        assertTrue(title.getText().toString().contains("uid: " + ExampleApplication.USER_ID));
        // app id 1234 is the key: tap the title 1, 2, 3 and 4 times, pressing copy after each
        for (int taps = 1; taps <= 4; taps++) {
            for (int i = 0; i < taps; i++) {
                title.performClick();
            }
            // After each group of taps the positive (copy) button is pressed and the main looper
            // idled to run what it posted; the button dismisses the dialog, so it is shown again.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            dialog.show();
        }
        // After the fourth group, the next activity started from the host is ProjectActivity.
        assertEquals(ProjectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
