// Stand-in for the reward server the SDK talks to (not available): a small HTTP server on this machine that keeps
// balances, task records, invite codes, withdraw records and ids in memory and answers
// {"err_no":..,"err_tips":..,"data":{..}} computed from each request.
package com.bytedance.ug.luckycat.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class RewardServer {

    public static final int ERR_BAD_INPUT = 10001;
    public static final int ERR_NOT_ENOUGH = 10002;
    public static final int ERR_DONE = 10003;
    public static final int ERR_UNKNOWN_CODE = 10004;
    public static final int ERR_NOT_FOUND = 404;

    /** The task page: its script talks to the SDK through the JS bridge. */
    static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>任务</title></head><body>"
            + "<h1>任务</h1><script>var LuckyCatJSBridge = window.LuckyCatJSBridge || {};"
            + "LuckyCatJSBridge._handleMessage = function (m) { console.log(JSON.stringify(m)); };</script></body></html>";

    /** The privacy policy that a user agrees to before the first withdraw. */
    static final String PRIVACY = "提现前请阅读并同意<a href=\"https://example.com/privacy\">隐私政策</a>";

    private final HttpServer mServer;
    private final AtomicLong mIds = new AtomicLong(1000);
    private final Map<String, Integer> mBalance = new HashMap<>();
    private final List<JSONObject> mProfitRecords = new ArrayList<>();
    private final List<JSONObject> mWithdrawRecords = new ArrayList<>();
    private final Set<String> mDoneTasks = new HashSet<>();
    private final Map<String, String> mInviteCodes = new HashMap<>();
    private final Set<String> mUsedInviteCodes = new HashSet<>();
    /** The new user's red packet, in yuan; it pops until it is opened. */
    private int mRedPacketYuan = 5;
    private int mReadCycles;
    /** Days signed in so far, and whether today is signed. */
    private int mSignDays;
    private boolean mSignedToday;
    /** When the treasure box opens next, in seconds. */
    private long mTreasureNext = now();
    /** Custom tasks: progress and claimed steps per task key; each has steps at 1, 3 and 5. */
    private final Map<String, Integer> mTaskProgress = new HashMap<>();
    private final Map<String, Integer> mTaskClaimed = new HashMap<>();
    private static final int[] TASK_STEPS = {1, 3, 5};
    private static final int[] SIGN_REWARDS = {10, 20, 30, 40, 50, 60, 100};
    static final String CPM_KEY = "luckycat_cpm_key";
    static final String WX_APP_ID = "wx0example000app";
    /** WeChat tokens handed out, by access token and by refresh token; each auth code is exchanged once. */
    private final Map<String, String> mWxOpenIds = new HashMap<>();
    private final Map<String, String> mWxRefresh = new HashMap<>();
    private final Set<String> mWxCodes = new HashSet<>();
    private final List<String> mLog = Collections.synchronizedList(new ArrayList<String>());

    public RewardServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::handle);
        mBalance.put("gold", 0);
        mBalance.put("rmb", 0);
        // codes of other users, which the user of this device may enter
        mInviteCodes.put("friend", "FRIEND1");
    }

    public RewardServer start() {
        mServer.start();
        return this;
    }

    public void stop() {
        mServer.stop(0);
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /** What the server got and answered, one line a request; taken lines are removed. */
    public List<String> takeLog() {
        synchronized (mLog) {
            List<String> lines = new ArrayList<>(mLog);
            mLog.clear();
            return lines;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JSONObject body = new JSONObject();
        String bodyText = readBody(exchange.getRequestBody());
        if (path.contains("/page/")) {
            byte[] page = PAGE.getBytes(StandardCharsets.UTF_8);
            mLog.add(exchange.getRequestMethod() + " " + path + " -> page");
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
            return;
        }
        JSONObject answer;
        try {
            if (!bodyText.isEmpty()) {
                body = new JSONObject(bodyText);
            }
            synchronized (this) {
                answer = route(exchange.getRequestMethod(), path, query, body);
            }
        } catch (Exception e) {
            answer = error(ERR_BAD_INPUT, "bad request: " + e.getMessage());
        }
        mLog.add(exchange.getRequestMethod() + " " + path + (bodyText.isEmpty() ? "" : " " + bodyText)
                + " -> err_no=" + answer.optInt("err_no") + " " + answer.optJSONObject("data"));
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    JSONObject route(String method, String path, Map<String, String> query, JSONObject body) throws Exception {
        if (path.endsWith("/sns/oauth2/refresh_token")) {
            // Only refresh_token is read, while WeChat's own endpoint also requires appid and
            // grant_type.
            return refreshWxToken(query.get("refresh_token"));
        }
        String api = path.replaceFirst("^.*/luckycat/open/v\\d+/", "");
        if (api.equals("task/done/redpack_popup")) {
            return openRedPacket();
        }
        if (api.equals("task/done/sign_in")) {
            return signIn();
        }
        if (api.equals("task/done/treasure_task")) {
            return openTreasure();
        }
        if (api.equals("task/done/ad")) {
            return adReward(body);
        }
        if (api.equals("task/done/read") || api.equals("task/done/common")) {
            return readCycle(api.substring("task/done/".length()));
        }
        if (api.startsWith("task/done/")) {
            return doneTask(api.substring("task/done/".length()), body);
        }
        switch (api) {
            case "init/reward":
                return ok(new JSONObject().put("is_block", false).put("weixin_app_id", WX_APP_ID)
                        .put("settings", new JSONObject().put("is_show_privacy_policy", true).put("privacy_policy_content", PRIVACY))
                        .put("rit_map", new JSONObject().put("task_key_screen", "900000001"))
                        .put("ad_params", new JSONObject().put("screen_show_probability", 100).put("screen_total_amount", 3)));
            case "widget/process_bar":
                return ok(new JSONObject().put("status", 1).put("read_completed", false)
                        .put("read_task_duration", 5).put("video_notify_duration", 30).put("article_notify_duration", 30)
                        .put("profit_page_url", ""));
            case "wallet/info":
                return walletInfo(query.get("reward_type_list"));
            case "idgen/get_id":
                return ok(new JSONObject().put("id", String.valueOf(mIds.incrementAndGet())));
            case "task/ack/common_task":
                return commonTask(body);
            case "task/ack/consume_task":
                return consumeTask(body);
            case "take_cash/take_cash":
                return takeCash(body);
            case "task/strategy_task_info":
                return strategyTask(body);
            case "relation/get_invite_code":
                return ok(new JSONObject().put("invite_code", inviteCodeOf("self")));
            case "relation/post_invite_code":
                return postInviteCode(body);
            case "wallet/record_list":
                return page(mProfitRecords, "record_list", query);
            case "take_cash/record_list":
                return page(mWithdrawRecords, "record_list", query);
            case "take_cash/record":
                for (JSONObject record : mWithdrawRecords) {
                    if (record.optString("id").equals(query.get("take_cash_record_id"))) {
                        return ok(record);
                    }
                }
                return error(ERR_BAD_INPUT, "no withdraw record " + query.get("take_cash_record_id"));
            case "take_cash/page_data":
                JSONArray tasks = new JSONArray();
                for (int cash : new int[]{30, 100, 500}) {
                    tasks.put(new JSONObject().put("task_key", "take_cash_" + cash).put("task_category", "daily")
                            .put("cash_amount", cash).put("pre_check_err_no", mBalance.get("rmb") >= cash ? 0 : ERR_NOT_ENOUGH));
                }
                return ok(new JSONObject().put("take_cash_tasks", tasks));
            case "relation/friend_page":
                return ok(new JSONObject().put("apprentice_list", new JSONArray()).put("apprentice_num", mUsedInviteCodes.size())
                        .put("total_profit", 0).put("has_more", false).put("offset", "0"));
            case "task/redpack_popup":
                boolean pop = !mDoneTasks.contains("redpack_popup");
                return ok(new JSONObject().put("is_pop", pop).put("key", "new_user_redpack").put("pop", new JSONObject()
                        .put("amount", mRedPacketYuan).put("display_title", "恭喜获得新人红包").put("display_unit", "元").put("display_tag", "新人专享")));
            case "message/read":
                return ok(new JSONObject().put("success", body.optString("key").length() > 0));
            case "widget/entry":
                return ok(new JSONObject().put("is_sign_in_completed", mSignedToday).put("sign_detail", new JSONObject().put("is_ad", false))
                        .put("cur_time", now()).put("next_time", mTreasureNext).put("treasure_detail", new JSONObject().put("is_ad", false)));
            case "task/sign_in_detail":
                return ok(signDetail());
            case "task/treasure_detail":
                return ok(new JSONObject().put("treasure_detail", new JSONObject().put("CurTime", now()).put("NextTime", mTreasureNext)));
            case "task/meal/page":
                int hour = java.time.LocalTime.now().getHour();
                return ok(new JSONObject().put("status", hour >= 11 && hour < 13 || hour >= 17 && hour < 19 ? "meal_time" : "not_meal_time"));
            case "task/task_info":
                String key = body.optString("task_key");
                return key.isEmpty() ? error(ERR_BAD_INPUT, "task_key is empty") : ok(new JSONObject().put("rit", 900000000L + key.length()));
            case "callback/excitation":
                if (body.optString("task_key").isEmpty()) {
                    return error(ERR_BAD_INPUT, "task_key is empty");
                }
                return ok(new JSONObject().put("rit", 900000001L).put("custom_reward_type", 1).put("reward_type", "gold").put("cpm", 30));
            case "custom/query_progress":
                return customTask(body.optString("task_key"), 0);
            case "custom/report_progress":
                return customTask(body.optString("task_key"), Math.max(0, body.optInt("value")));
            case "custom/get_reward":
                return customReward(body.optString("task_key"));
            case "take_cash/weixin_access_token":
                return wxToken(query.get("weixin_code"));
            case "callback/binding":
                return ok(new JSONObject().put("bound", true));
            default:
                return error(ERR_NOT_FOUND, "unknown path " + path);
        }
    }

    private JSONObject walletInfo(String types) throws Exception {
        JSONArray list = new JSONArray();
        String wanted = types == null || types.isEmpty() ? "rmb,gold" : types;
        for (String type : wanted.split(",")) {
            if (!mBalance.containsKey(type)) {
                return error(ERR_BAD_INPUT, "unknown reward type " + type);
            }
            list.put(new JSONObject().put("reward_type", type).put("reward_amount", mBalance.get(type)));
        }
        return ok(new JSONObject().put("reward_data_list", list));
    }

    private JSONObject commonTask(JSONObject body) throws Exception {
        String key = body.optString("task_key");
        String type = body.optString("reward_type");
        int amount = body.optInt("reward_amount");
        if (key.isEmpty() || amount <= 0 || !mBalance.containsKey(type)) {
            return error(ERR_BAD_INPUT, "task_key, reward_amount and reward_type are required");
        }
        credit(type, amount, body.optString("profit_desc", key));
        return ok(new JSONObject().put("id", String.valueOf(mIds.incrementAndGet())).put("reward_amount", amount).put("reward_type", type));
    }

    private JSONObject consumeTask(JSONObject body) throws Exception {
        String key = body.optString("task_key");
        String type = body.optString("reward_type");
        int amount = body.optInt("reward_amount");
        if (key.isEmpty() || amount <= 0 || !mBalance.containsKey(type)) {
            return error(ERR_BAD_INPUT, "task_key, reward_amount and reward_type are required");
        }
        if (mBalance.get(type) < amount) {
            return error(ERR_NOT_ENOUGH, "余额不足");
        }
        credit(type, -amount, body.optString("profit_desc", key));
        return ok(new JSONObject().put("id", String.valueOf(mIds.incrementAndGet())).put("reward_amount", amount).put("reward_type", type));
    }

    private JSONObject takeCash(JSONObject body) throws Exception {
        int amount = body.optInt("cash_amount");
        JSONObject wx = body.optJSONObject("weixin_access_info");
        if (wx != null && !wx.optString("openid").equals(mWxOpenIds.get(wx.optString("access_token")))) {
            return error(ERR_BAD_INPUT, "微信授权无效");
        }
        if (body.optString("task_key").isEmpty() || amount <= 0) {
            return error(ERR_BAD_INPUT, "task_key and cash_amount are required");
        }
        if (mBalance.get("rmb") < amount) {
            return error(ERR_NOT_ENOUGH, "余额不足");
        }
        credit("rmb", -amount, "提现");
        String id = String.valueOf(mIds.incrementAndGet());
        long now = System.currentTimeMillis() / 1000;
        mWithdrawRecords.add(new JSONObject().put("id", id).put("cash_amount", amount).put("task_key", body.optString("task_key"))
                .put("take_cash_type", body.optInt("take_cash_type")).put("status", 1).put("reason", "").put("create_time", now)
                .put("modify_time", now));
        return ok(new JSONObject().put("take_cash_record_id", id));
    }

    /** The reward of a strategy task: the original amount times the strategy's factor, capped at the max. */
    private JSONObject strategyTask(JSONObject body) throws Exception {
        int amount = body.optInt("reward_amount");
        int max = body.optInt("reward_amount_max");
        String strategy = body.optString("strategy");
        if (body.optString("task_key").isEmpty() || amount <= 0 || max < amount || strategy.isEmpty()) {
            return error(ERR_BAD_INPUT, "task_key, reward_amount, reward_amount_max and strategy are required");
        }
        int factor = strategy.length() % 3 + 1;
        return ok(new JSONObject().put("id", String.valueOf(mIds.incrementAndGet()))
                .put("reward_amount", Math.min(amount * factor, max)).put("reward_type", body.optString("reward_type", "gold")));
    }

    private JSONObject postInviteCode(JSONObject body) throws Exception {
        String code = body.optString("invite_code");
        if (code.isEmpty() || !mInviteCodes.containsValue(code) || code.equals(inviteCodeOf("self"))) {
            return error(ERR_UNKNOWN_CODE, "邀请码无效");
        }
        if (!mUsedInviteCodes.add(code)) {
            return error(ERR_DONE, "邀请码已使用");
        }
        credit("gold", 100, "邀请码奖励");
        return ok(new JSONObject().put("reward_amount", 100).put("reward_type", "gold"));
    }

    /** Exchanges a WeChat auth code (once) for tokens. */
    private JSONObject wxToken(String code) throws Exception {
        if (code == null || code.isEmpty() || !mWxCodes.add(code)) {
            return error(ERR_BAD_INPUT, "weixin_code invalid");
        }
        // Each auth code yields its own openid here, so two logins by one user look like two
        // users, while WeChat gives one user the same openid in one app every time.
        return ok(newWxToken("openid_" + code));
    }

    /** The WeChat refresh: a known refresh token gives a new access token for the same user. */
    private JSONObject refreshWxToken(String refreshToken) throws Exception {
        String openId = refreshToken == null ? null : mWxRefresh.get(refreshToken);
        if (openId == null) {
            return new JSONObject().put("errcode", 40030).put("errmsg", "invalid refresh_token");
        }
        // Tokens here never lapse and old ones stay valid despite expires_in, whereas a WeChat
        // access token stops working after that many seconds.
        return newWxToken(openId).put("scope", "snsapi_userinfo").put("expires_in", 7200);
    }

    private JSONObject newWxToken(String openId) throws Exception {
        String access = "wx_access_" + mIds.incrementAndGet();
        String refresh = "wx_refresh_" + mIds.incrementAndGet();
        mWxOpenIds.put(access, openId);
        mWxRefresh.put(refresh, openId);
        return new JSONObject().put("access_token", access).put("refresh_token", refresh).put("openid", openId);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private JSONObject signDetail() throws Exception {
        JSONArray days = new JSONArray();
        for (int reward : SIGN_REWARDS) {
            days.put(new JSONObject().put("reward_amount", reward));
        }
        return new JSONObject().put("display_btn", mSignedToday ? "明日再来" : "签到").put("display_tag", "连续签到")
                .put("display_title_first", "已连续签到").put("display_title_second", mSignDays + "天").put("is_ad", false)
                .put("today_day", mSignDays).put("day_rewards", days);
    }

    /** Pays today's sign-in reward; a second sign-in the same day is refused. */
    private JSONObject signIn() throws Exception {
        if (mSignedToday) {
            return error(ERR_DONE, "今日已签到");
        }
        int reward = SIGN_REWARDS[mSignDays % SIGN_REWARDS.length];
        mSignedToday = true;
        mSignDays++;
        credit("gold", reward, "sign_in");
        return ok(signDetail().put("reward_amount", reward).put("reward_type", "gold").put("sign_in_detail", signDetail()));
    }

    /** Opens the treasure box once it is open; it closes again for ten minutes. */
    private JSONObject openTreasure() throws Exception {
        if (now() < mTreasureNext) {
            return error(ERR_DONE, "宝箱还未开启");
        }
        mTreasureNext = now() + 600;
        credit("gold", 50, "treasure_task");
        return ok(new JSONObject().put("reward_type", "gold").put("reward_amount", 50).put("is_ad", false)
                .put("display_title_first", "恭喜获得").put("display_title_second", "50金币")
                .put("treasure_detail", new JSONObject().put("CurTime", now()).put("NextTime", mTreasureNext)));
    }

    /** An ad reward: the cpm the SDK sends encrypted (mcp), or 10 gold. */
    private JSONObject adReward(JSONObject body) throws Exception {
        if (body.optString("task_key").isEmpty()) {
            return error(ERR_BAD_INPUT, "task_key is empty");
        }
        int amount = 10;
        String mcp = body.optString("mcp");
        if (!mcp.isEmpty()) {
            amount = Integer.parseInt(decryptCpm(mcp));
        }
        credit("gold", amount, "ad");
        JSONObject data = new JSONObject().put("reward_amount", amount).put("reward_type", "gold");
        return ok(data.put("return_value", encryptCpm(String.valueOf(amount))));
    }

    /**
     * A custom task's progress with steps at 1, 3 and 5; step_status 0 undone, 1 done, 2 claimed.
     * Tasks pay at once, those keyed page_* on the task page.
     */
    private JSONObject customTask(String key, int add) throws Exception {
        if (key.isEmpty()) {
            return error(ERR_BAD_INPUT, "task_key is empty");
        }
        int progress = Math.min(TASK_STEPS[TASK_STEPS.length - 1], mTaskProgress.getOrDefault(key, 0) + add);
        mTaskProgress.put(key, progress);
        int claimed = mTaskClaimed.getOrDefault(key, 0);
        JSONArray steps = new JSONArray();
        for (int i = 0; i < TASK_STEPS.length; i++) {
            int status = i < claimed ? 2 : progress >= TASK_STEPS[i] ? 1 : 0;
            steps.put(new JSONObject().put("desc", "第" + (i + 1) + "步").put("step_value", TASK_STEPS[i])
                    .put("reward_type", "gold").put("reward_amount", 10 * (i + 1)).put("step_status", status));
        }
        int target = progress >= TASK_STEPS[TASK_STEPS.length - 1] ? 0 : nextStep(progress);
        return ok(new JSONObject().put("task_key", key).put("step_value", progress).put("target_value", target)
                .put("receive_method", key.startsWith("page_") ? "page" : "immediacy").put("reward_steps", steps));
    }

    private static int nextStep(int progress) {
        for (int step : TASK_STEPS) {
            if (step > progress) {
                return step;
            }
        }
        return 0;
    }

    /** Pays the done steps not yet claimed; each step is paid once. */
    private JSONObject customReward(String key) throws Exception {
        int progress = mTaskProgress.getOrDefault(key, 0);
        int claimed = mTaskClaimed.getOrDefault(key, 0);
        int amount = 0;
        while (claimed < TASK_STEPS.length && progress >= TASK_STEPS[claimed]) {
            amount += 10 * (claimed + 1);
            claimed++;
        }
        if (key.isEmpty() || amount == 0) {
            return ok(new JSONObject().put("reward_no", ERR_DONE).put("reward_tips", "没有可领取的奖励"));
        }
        mTaskClaimed.put(key, claimed);
        credit("gold", amount, key);
        return ok(new JSONObject().put("reward_no", 0).put("reward_amount", amount).put("reward_type", "gold"));
    }

    private static String encryptCpm(String cpm) throws Exception {
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(CPM_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(cpm.getBytes(StandardCharsets.UTF_8)));
    }

    private static String decryptCpm(String mcp) throws Exception {
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(CPM_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(mcp)), StandardCharsets.UTF_8);
    }

    /** A finished reading cycle of the pendant pays 20 gold; a new cycle starts with each payment. */
    private JSONObject readCycle(String key) throws Exception {
        mReadCycles++;
        credit("gold", 20, key);
        return ok(new JSONObject().put("reward_amount", 20).put("reward_type", "gold").put("cycle", mReadCycles)
                .put("content", "阅读奖励").put("next_duration", 5));
    }

    /** A task key is paid once; its reward is 10 gold. */
    private JSONObject doneTask(String key, JSONObject body) throws Exception {
        if (key.isEmpty()) {
            return error(ERR_BAD_INPUT, "task key is empty");
        }
        if (!mDoneTasks.add(key)) {
            return error(ERR_DONE, "任务已完成");
        }
        credit("gold", 10, key);
        return ok(new JSONObject().put("task_key", key).put("reward_amount", 10).put("reward_type", "gold"));
    }

    /** Credits the red packet (in fen) once and offers its withdraw. */
    private JSONObject openRedPacket() throws Exception {
        if (!mDoneTasks.add("redpack_popup")) {
            return error(ERR_DONE, "红包已领取");
        }
        int fen = mRedPacketYuan * 100;
        credit("rmb", fen, "新人红包");
        return ok(new JSONObject().put("reward_no", 0).put("reward_type", "rmb").put("reward_amount", fen).put("is_ad", false)
                .put("display_title_first", "恭喜获得").put("display_title_second", mRedPacketYuan + "元")
                .put("withdraw", new JSONObject().put("display_title", "立即提现").put("display_btn", "立即提现"))
                .put("take_cash", new JSONObject().put("task_key", "take_cash_redpack").put("cash_amount", fen)));
    }

    /** num records from offset, newest first. */
    private JSONObject page(List<JSONObject> records, String name, Map<String, String> query) throws Exception {
        int num = Integer.parseInt(query.getOrDefault("num", "20"));
        int offset = Integer.parseInt(query.getOrDefault("offset", "0").isEmpty() ? "0" : query.get("offset"));
        List<JSONObject> newest = new ArrayList<>(records);
        Collections.reverse(newest);
        int end = Math.min(newest.size(), offset + num);
        JSONArray list = new JSONArray();
        for (int i = offset; i < end; i++) {
            list.put(newest.get(i));
        }
        return ok(new JSONObject().put(name, list).put("has_more", end < newest.size()).put("offset", String.valueOf(end)));
    }

    private String inviteCodeOf(String user) {
        String code = mInviteCodes.get(user);
        if (code == null) {
            code = "LC" + mIds.incrementAndGet();
            mInviteCodes.put(user, code);
        }
        return code;
    }

    private void credit(String type, int amount, String desc) throws Exception {
        mBalance.put(type, mBalance.get(type) + amount);
        mProfitRecords.add(new JSONObject().put("income_record_id", String.valueOf(mIds.incrementAndGet())).put("reward_type", type)
                .put("reward_amount", amount).put("desc", desc).put("task_key", desc).put("time", System.currentTimeMillis() / 1000));
    }

    private static JSONObject ok(JSONObject data) throws Exception {
        return new JSONObject().put("err_no", 0).put("err_tips", "success").put("data", data);
    }

    private static JSONObject error(int code, String tips) {
        try {
            return new JSONObject().put("err_no", code).put("err_tips", tips);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    public static void main(String[] args) throws IOException {
        RewardServer server = new RewardServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765).start();
        System.out.println("reward server on 127.0.0.1:" + server.getPort());
    }
}
