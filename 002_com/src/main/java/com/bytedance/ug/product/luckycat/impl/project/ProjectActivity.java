/*
 * Builds a test screen of buttons, switches and text fields, and gives each control a listener or
 * text watcher that receives this activity. Typed task, withdraw, query and invite-code inputs
 * have package-visible fields here, so same-package classes holding the activity can reach them.
 * The Boe, mock, debug and mobile-login switches start from the current state of the
 * LuckyCatToBConfigManager singleton. The task switches start from fixed values that match the
 * field defaults. onCreate must load the layout before initViews looks up any view, and the static
 * showToast gives package classes the same empty-message check as the private one.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.ug.product.luckycat.R;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

public class ProjectActivity extends Activity {
    /**
     * Inputs for sending a custom task. Strings stay null and the int stays 0 until something
     * assigns them, so a send made before any typing sees those values.
     */
    String inputText;
    int inputNumber;
    String customProfitValue;
    /**
     * These two defaults must match the setChecked(true) and setChecked(false) calls in
     * setupCustomTaskViews. The switch state is set before its listener is attached, so the
     * listener does not run at start-up and cannot correct a mismatch.
     */
    boolean customDailyGoldEnabled = true;
    boolean customDailyTaskEnabled = false;

    /**
     * Same set of inputs as the custom task, kept separately for the consume task. The two boolean
     * defaults mirror the initial switch states in setupConsumeTaskViews.
     */
    String consumeTaskKeyName;
    int consumeRewardAmount;
    String consumeProfitDesc;
    boolean consumeDailyGoldEnabled = true;
    boolean consumeDailyTaskEnabled = false;

    /**
     * Withdraw key and amount. The amount stays 0 until it is assigned.
     */
    String withdrawKey;
    int withdrawAmount;

    /**
     * Query inputs: key, original and max amounts, ad rit and strategy text. The two booleans
     * mirror the switches set up in setupCustomTaskQueryViews, which start on and off.
     */
    String queryTaskKey;
    int queryOriginalAmount;
    int queryMaxAmount;
    boolean queryWithGold = true;
    boolean queryDaily = false;
    String queryAdRit;
    String queryStrategy;

    /**
     * Code typed into the invite-code field. It is null until it is first assigned.
     */
    String inviteCode;

    /**
     * 初始化所有的按钮与控件的点击事件
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated here, before initViews. Otherwise every findViewById returns
        // null and the first setOnClickListener call throws.
        setContentView(R.layout.activity_project);

        // Wires every control once per creation. A recreated activity gets new listeners bound to
        // the new instance.
        initViews();
    }

    /**
     * Each setup method looks up only its own views, so the call order does not matter. A view id
     * missing from activity_project makes that setup throw a NullPointerException and stops the
     * rest.
     */
    private void initViews() {
        setupLoginButton();
        setupUserDidButton();
        setupWalletInfoButton();
        setupMobileLoginButton();
        setupBoeSwitch();
        setupMockSwitch();
        setupDebugSwitch();
        setupRedPacketSwitch();
        setupCustomTaskViews();
        setupConsumeTaskViews();
        setupWithdrawViews();
        setupRequestId();
        setupCustomTaskQueryViews();
        setupCopyInviteCode();
        setupInviteCodeViews();
        setupBigRedPacket();
        setupDoneTask();
        setupOpenPage();
        setupExcitingVideoAd();
        setupProgressBarConfig();
        setupUpdateToken();
        setupSetDid();
        setupAwardToast();
        setupRedPacketDetail();
    }

    private void setupRequestId() {
        // 测试获取请求ID
        Button button = findViewById(R.id.project_get_request_id);
        button.setOnClickListener(new RequestIdListener(this));
    }

    private void setupRedPacketSwitch() {
        //设置是否使用手机号码登录领取红包
        SwitchCompat switchCompat = findViewById(R.id.debug_use_mobile_login);
        // The stored config value is applied before the listener is attached, so showing it does
        // not fire a change back into the config.
        switchCompat.setChecked(LuckyCatToBConfigManager.getInstance().isRedPacketUseMobileLogin());
        switchCompat.setOnCheckedChangeListener(new MobileLoginSwitchListener(this));
    }

    private void setupBoeSwitch() {
        SwitchCompat switchBoe = findViewById(R.id.boe_switch);
        // Mirrors the current Boe flag. The same read-then-attach order keeps start-up from
        // counting as a toggle.
        switchBoe.setChecked(LuckyCatToBConfigManager.getInstance().isBoe());
        switchBoe.setOnCheckedChangeListener(new BoeSwitchListener(this));
    }

    private void setupMockSwitch() {
        SwitchCompat switchGoldFinger = findViewById(R.id.gold_finger_switch);
        // The switch view is named gold_finger but reflects isMock. The later toggles go to
        // MockSwitchListener.
        switchGoldFinger.setChecked(LuckyCatToBConfigManager.getInstance().isMock());
        switchGoldFinger.setOnCheckedChangeListener(new MockSwitchListener(this));
    }

    private void setupDebugSwitch() {
        SwitchCompat switchDebug = findViewById(R.id.debug_switch);
        // Reflects isDebug at creation time. The switch is not refreshed if the flag changes
        // elsewhere while this screen is open.
        switchDebug.setChecked(LuckyCatToBConfigManager.getInstance().isDebug());
        switchDebug.setOnCheckedChangeListener(new DebugSwitchListener(this));
    }

    private void setupWalletInfoButton() {
        // 余额中心
        Button btnWalletInfo = findViewById(R.id.get_wallet_info);
        btnWalletInfo.setOnClickListener(new WalletInfoListener(this));
    }

    private void setupUserDidButton() {
        // userId
        Button btnUserId = findViewById(R.id.project_user_did);
        btnUserId.setOnClickListener(new UserIdListener(this));
    }

    private void setupMobileLoginButton() {
        //手机号登录
        Button mobileLoginBtn = findViewById(R.id.project_mobile_loin_button);
        mobileLoginBtn.setOnClickListener(new MobileLoginListener(this));
    }

    private void setupLoginButton() {
        //登录按钮
        Button loginBtn = findViewById(R.id.project_loin_button);
        loginBtn.setOnClickListener(new LoginListener(this));
    }

    private void setupCustomTaskViews() {
        // 发送自定义任务
        EditText editTextCustomTaskKeyName = findViewById(R.id.custom_task_input_task_key_name);
        // Each field gets its own watcher built with this activity, not a shared one. Key name,
        // reward amount and profit text are therefore tracked independently.
        editTextCustomTaskKeyName.addTextChangedListener(new CustomTaskKeyWatcher(this));
        EditText editTextCustomTaskRewardAmount = findViewById(R.id.custom_task_input_reward_amount);
        editTextCustomTaskRewardAmount.addTextChangedListener(new CustomTaskAmountWatcher(this));
        EditText editTextCustomTaskProfit = findViewById(R.id.custom_task_input_profit_desc);
        editTextCustomTaskProfit.addTextChangedListener(new CustomTaskProfitWatcher(this));
        SwitchCompat switchCustomTaskDailyGold = findViewById(R.id.custom_task_daily_gold_switch);
        // Set before the listener is attached, matching customDailyGoldEnabled = true. Changing
        // one without the other lets field and switch disagree until the user toggles.
        switchCustomTaskDailyGold.setChecked(true);
        switchCustomTaskDailyGold.setOnCheckedChangeListener(new CustomTaskGoldSwitchListener(this));

        SwitchCompat switchCustomTaskDailyTask = findViewById(R.id.custom_task_daily_task_switch);
        // Starts off, matching customDailyTaskEnabled = false.
        switchCustomTaskDailyTask.setChecked(false);
        switchCustomTaskDailyTask.setOnCheckedChangeListener(new CustomTaskDailySwitchListener(this));

        TextView customTaskOk = findViewById(R.id.custom_task_ok);
        customTaskOk.setOnClickListener(new CustomTaskSendListener(this));
    }

    private void setupConsumeTaskViews() {
        //发送消耗任务
        EditText editTextConsumeTaskKeyName = findViewById(R.id.consume_task_input_task_key_name);
        editTextConsumeTaskKeyName.addTextChangedListener(new ConsumeTaskKeyWatcher(this));
        EditText editTextConsumeTaskRewardAmount = findViewById(R.id.consume_task_input_reward_amount);
        editTextConsumeTaskRewardAmount.addTextChangedListener(new ConsumeTaskAmountWatcher(this));
        EditText editTextConsumeTaskProfit = findViewById(R.id.consume_task_input_profit_desc);
        editTextConsumeTaskProfit.addTextChangedListener(new ConsumeTaskProfitWatcher(this));

        SwitchCompat switchConsumeTaskDailyGold = findViewById(R.id.consume_task_daily_gold_switch);
        // Starts on and off like the custom-task switches, matching the consumeDailyGoldEnabled
        // and consumeDailyTaskEnabled defaults.
        switchConsumeTaskDailyGold.setChecked(true);
        switchConsumeTaskDailyGold.setOnCheckedChangeListener(new ConsumeTaskGoldSwitchListener(this));
        SwitchCompat switchConsumeTaskDailyTask = findViewById(R.id.consume_task_daily_task_switch);
        switchConsumeTaskDailyTask.setChecked(false);
        switchConsumeTaskDailyTask.setOnCheckedChangeListener(new ConsumeTaskDailySwitchListener(this));
        TextView customTaskOk = findViewById(R.id.consume_task_ok);
        // The local is named customTaskOk but refers to consume_task_ok. Clicks go to
        // ConsumeTaskSendListener.
        customTaskOk.setOnClickListener(new ConsumeTaskSendListener(this));
    }

    private void setupWithdrawViews() {
        //提现
        EditText editTextWithdrawKey = findViewById(R.id.withdraw_key_edit);
        editTextWithdrawKey.addTextChangedListener(new WithdrawKeyWatcher(this));
        EditText editTextWithdrawAmount = findViewById(R.id.withdraw_amount_edit);
        // The amount field has its own watcher, separate from the key field's, matching the
        // separate withdrawKey and withdrawAmount fields.
        editTextWithdrawAmount.addTextChangedListener(new WithdrawAmountWatcher(this));

        TextView customTaskOk = findViewById(R.id.withdraw_ok);
        customTaskOk.setOnClickListener(new WithdrawListener(this));
    }

    private void setupCustomTaskQueryViews() {
        // 查询自定义任务
        EditText editTextCustomTaskKeyName = findViewById(R.id.custom_task_query_input_task_key_name);
        // The query section reuses field names from the custom-task section, but every id here is
        // a custom_task_query one. The two sections do not share views.
        editTextCustomTaskKeyName.addTextChangedListener(new QueryTaskKeyWatcher(this));
        EditText editTextCustomTaskRewardAmount = findViewById(R.id.custom_task_query_input_reward_amount);
        editTextCustomTaskRewardAmount.addTextChangedListener(new QueryRewardAmountWatcher(this));

        EditText editTextCustomTaskRewardMaxAmount = findViewById(R.id.custom_task_query_input_reward_max_amount);
        editTextCustomTaskRewardMaxAmount.addTextChangedListener(new QueryMaxRewardAmountWatcher(this));
        EditText editTextCustomTaskRewardStrategy = findViewById(R.id.custom_task_query_strategy_input);
        editTextCustomTaskRewardStrategy.addTextChangedListener(new QueryStrategyWatcher(this));
        EditText editTextCustomTaskAdCpm = findViewById(R.id.custom_task_query_ad_cpm_input);
        // The ad_cpm input is watched by QueryAdRitWatcher, which pairs with the queryAdRit field.
        editTextCustomTaskAdCpm.addTextChangedListener(new QueryAdRitWatcher(this));

        SwitchCompat switchCustomTaskDailyGold = findViewById(R.id.consume_task_query_daily_gold_switch);
        // The switch ids read consume_task_query, but they drive the query flags. Initial on and
        // off match queryWithGold and queryDaily.
        switchCustomTaskDailyGold.setChecked(true);
        switchCustomTaskDailyGold.setOnCheckedChangeListener(new QueryGoldSwitchListener(this));

        SwitchCompat switchCustomTaskDailyTask = findViewById(R.id.consume_task_query_daily_task_switch);
        switchCustomTaskDailyTask.setChecked(false);
        switchCustomTaskDailyTask.setOnCheckedChangeListener(new QueryDailySwitchListener(this));

        TextView customTaskOk = findViewById(R.id.custom_task_query_ok);
        customTaskOk.setOnClickListener(new QueryTaskRewardListener(this));
    }

    private void setupCopyInviteCode() {
        //邀请码复制
        Button inviteCodeCopy = findViewById(R.id.project_copy_invite_code);
        inviteCodeCopy.setOnClickListener(new CopyInviteCodeListener(this));
    }

    private void setupInviteCodeViews() {
        //录入邀请码
        EditText postInviteCode = findViewById(R.id.post_invite_code_edit);
        // Invite-code text is tracked by a watcher. The submit button below is a separate
        // listener.
        postInviteCode.addTextChangedListener(new InviteCodeWatcher(this));

        TextView postInviteCodeOk = findViewById(R.id.post_invite_code_ok);
        postInviteCodeOk.setOnClickListener(new PostInviteCodeListener(this));
    }

    private void setupBigRedPacket() {
        //进入大红包页面
        findViewById(R.id.project_big_red_packet).setOnClickListener(new BigRedPacketListener(this));
    }

    private void setupUpdateToken() {
        //更新token
        final EditText editText = findViewById(R.id.project_update_token);
        findViewById(R.id.project_update_token_button).setOnClickListener(new UpdateTokenListener(this, editText));
    }

    private void setupDoneTask() {
        //完成任务
        final EditText editText = findViewById(R.id.project_et_task_key);
        // The EditText is passed in the same way for the task key, with no field on the activity.
        findViewById(R.id.project_done_task).setOnClickListener(new DoneTaskListener(this, editText));
    }

    private void setupOpenPage() {
        //打开页面
        final EditText editText = findViewById(R.id.project_et_task_page);
        // The EditText for the page to open is handed to the listener in the same way.
        findViewById(R.id.project_open_page).setOnClickListener(new OpenPageListener(this, editText));
    }

    private void setupExcitingVideoAd() {
        //激励视频广告
        findViewById(R.id.project_exciting_video_ad).setOnClickListener(new ExcitingVideoAdListener(this));
    }

    private void setupProgressBarConfig() {
        //进度条配置
        findViewById(R.id.project_get_progress_bar_config).setOnClickListener(new ProgressBarConfigListener(this));
    }

    private void setupSetDid() {
        //设置did参数
        final EditText editText = findViewById(R.id.project_et_did);
        // The did input is handed to SetDidListener in the same way as the token, task key and
        // page inputs.
        findViewById(R.id.project_set_did).setOnClickListener(new SetDidListener(this, editText));
    }

    private void showToast(String msg) {
        // A null or empty message shows nothing. This keeps blank results from popping an empty
        // toast.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The toast is bound to this activity as its Context and uses the long duration.
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    private void setupAwardToast() {
        findViewById(R.id.project_show_award_toast).setOnClickListener(new AwardToastListener(this));
    }

    private void setupRedPacketDetail() {
        //查看红包详情
        findViewById(R.id.project_show_red_packet_detail).setOnClickListener(new RedPacketDetailListener(this));
    }

    // 供同包的监听器类显示提示
    static void showToast(ProjectActivity activity, String msg) {
        // Routes through the private instance method, so callers outside the class get the same
        // empty-message check.
        activity.showToast(msg);
    }
}
