// Stand-in for the app's own backend (com.to.base.network2.ServerApi): HTTP/1.1 on 127.0.0.1, state in memory.
package standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Every POST body is the JSON params map; every reply is {"code":..,"msg":..,"data":..} with code 200 on
 * success. Replies follow from the state and the request; an unknown path answers ERR_PATH.
 * Run: StubBackend.start(port) (0 = a free port) or main [port], then point the app at url() with the
 * system property wifimaster.server.
 */
public class StubBackend {

    public static final int OK = 200;
    public static final int ERR_PARAM = 1400;
    public static final int ERR_USER = 1401;
    public static final int ERR_BALANCE = 1402;
    public static final int ERR_CHANCE = 1403;
    public static final int ERR_PATH = 1404;
    public static final int ERR_DONE = 1409;
    public static final int ERR_DAILY_LIMIT = 100017;
    public static final int ERR_TIER_GONE = 100100;

    static final int ACTIVITY_ID = 1;
    static final int FREE_DRAWS = 3;
    static final int ADD_DRAW_LIMIT = 5;
    static final int FINISH_VALUE = 100;
    static final int RED_PACKET_CENTS = 30;
    static final long PAY_DELAY_MS = 1000;
    static final int WITHDRAW_CHECK_IN_DAYS = 7;
    static final String WX_APP_ID = "wx_standin_app";
    static final String WX_APP_KEY = "wx_standin_secret";
    // 0 id, 1 name, 2 type (2 = miss), 3 value (fragments)
    static final Object[][] PRIZES = {{1, "碎片", 1, 5}, {2, "碎片", 1, 10}, {3, "谢谢参与", 2, 0},
            {4, "碎片", 1, 20}, {5, "碎片", 1, 2}, {6, "谢谢参与", 2, 0}};
    static final int[] CHECK_IN_FRAGMENTS = {2, 2, 3, 3, 5, 5, 10};
    static final double[] SIGN_IN_YUAN = {0.1, 0.1, 0.2, 0.2, 0.3, 0.3, 0.5};
    // 0 id, 1 income (yuan), 2 gold, 3 typeValue, 4 daily limit
    static final Object[][] TIERS = {{"1", "0.3", 3000, 1, 1}, {"2", "1", 10000, 1, 1}, {"3", "5", 50000, 1, 1},
            {"4", "10", 0, 3, 1}, {"5", "20", 0, 5, 1}};
    // the agreement and privacy pages (paths from res/values/home.xml) and the documents they name
    static final Map<String, String> POLICY_PAGES = Map.of("h5/privacy_policy.html", "隐私政策",
            "h5/user_agreement.html", "用户协议");

    interface Handler {
        Object handle(User user, JSONObject req) throws Reply, JSONException;
    }

    static class Reply extends Exception {
        final int code;

        Reply(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class User {
        String appUserId;
        long userId;
        String traceId = "";
        long firstSeen = System.currentTimeMillis();
        int initCount;
        int checkInDays;
        int gold;
        int cashCents;
        int cardCents;
        int phoneCents;
        String openId = "";
        String token = "";
        long lastGoldCheckInDay = -1;
        boolean[] drawCheckIns = new boolean[CHECK_IN_FRAGMENTS.length];
        long lastDrawCheckInDay = -1;
        int fragments;
        int draws;
        int addedDraws;
        int[] signIns = new int[SIGN_IN_YUAN.length];
        long lastSignInDay = -1;
        List<JSONObject> orders = new ArrayList<>();
    }

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final List<JSONObject> requests = new ArrayList<>();
    private final List<JSONObject> events = new ArrayList<>();
    private final String remoteConfig;
    private final Random random = new Random();
    private long nextUserId = 10001;
    private int nextOrderId = 1;
    private ServerSocket serverSocket;

    public static StubBackend start(int port) throws IOException {
        StubBackend backend = new StubBackend();
        backend.serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(backend::acceptLoop, "StubBackend");
        thread.setDaemon(true);
        thread.start();
        return backend;
    }

    public static void main(String[] args) throws Exception {
        StubBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("StubBackend on " + backend.url() + "  (-Dwifimaster.server=" + backend.url() + ")");
        Thread.currentThread().join();
    }

    StubBackend() throws IOException {
        remoteConfig = readConfig();
        routes.put("doCommonUserInfo", this::commonUserInfo);
        routes.put("getInitInfo", this::initInfo);
        routes.put("doCommonLoginHis", (u, r) -> userInfo(need(u)));
        routes.put("getPayOldClientConfig", this::oldClientConfig);
        routes.put("getExitAdConfig", (u, r) -> new JSONObject().put("status", new JSONObject(remoteConfig).optInt("exit_splash_switch")));
        routes.put("checkAdAbnormalUser", (u, r) -> new JSONObject().put("isAbnormal", u == null || u.traceId.isEmpty()));
        routes.put("doDotAction", this::keepEvent);
        routes.put("reportAdvertiserInfo", this::keepEvent);
        routes.put("callbackEvent", this::keepEvent);
        routes.put("getCommonUserGold", (u, r) -> new JSONObject().put("gold", need(u).gold));
        routes.put("clearCommonUserGoldCoin", (u, r) -> profit(need(u), -u.gold));
        routes.put("doGoldAward", (u, r) -> profit(need(u), positive(r, "awardValue")));
        routes.put("v2/doGoldAward", (u, r) -> profit(need(u), positive(r, "awardValue")));
        routes.put("doGoldConsume", this::consumeGold);
        routes.put("", this::awardWithType);
        routes.put("getListPayCostConfig", this::signInList);
        routes.put("draw/getConfig", this::drawConfig);
        routes.put("draw/getPrizeConfig", (u, r) -> prizeList());
        routes.put("draw/getChangeCount", (u, r) -> changeCount(need(u)));
        routes.put("draw/addChange", this::addChange);
        routes.put("draw/doDraw", this::doDraw);
        routes.put("draw/getCheckInConfig", (u, r) -> drawCheckInList(need(u)));
        routes.put("draw/doCheckIn", this::drawCheckIn);
        routes.put("draw/getProgress", (u, r) -> new JSONObject().put("value", need(u).fragments).put("finishValue", FINISH_VALUE));
        routes.put("getWithdrawConfigList", (u, r) -> tiers(u, r.optInt("typeValue", 1)));
        routes.put("listPayWithdrawConfigList", (u, r) -> tiers(u, 3));
        routes.put("doWithdrawApply", this::withdrawApply);
        routes.put("doWithdrawApplyByThere", this::withdrawApplyByThere);
        routes.put("getPayWithdrawDetails", this::withdrawDetails);
        routes.put("getWithdrawList", this::withdrawList);
        routes.put("getAdsRedpacketConfig", (u, r) -> redPacketConfig());
        routes.put("doRedPacketAward", this::redPacketAward);
        routes.put("doCostAward", this::costAward);
        routes.put("getUserRedPacketInfo", (u, r) -> redPacketInfo(need(u)));
        routes.put("getAgreementConfig", (u, r) -> new JSONObject().put("statementSwitch", -1)
                .put("wxAppId", WX_APP_ID).put("wxAppKey", WX_APP_KEY));
        routes.put("doBindingUser", this::bindUser);
        routes.put("getUserActiveValue", (u, r) -> new JSONObject().put("appUserId", need(u).appUserId)
                .put("activeDayCount", LocalDate.now().toEpochDay() - u.firstSeen / 86_400_000L + 1));
        routes.put("getCpaConfig", this::cpaConfig);
        routes.put("getWithdrawWidgetsConfig", this::widgetInfo);
        routes.put("getCosSign", this::cosSign);
        routes.put("doFeedbackInfo", this::keepEvent);
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    /** Paths in arrival order. */
    public synchronized List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (JSONObject request : requests) {
            paths.add(request.optString("path"));
        }
        return paths;
    }

    /** Bodies of doDotAction / reportAdvertiserInfo / callbackEvent / doFeedbackInfo, each with its "path". */
    public synchronized List<JSONObject> events() {
        return new ArrayList<>(events);
    }

    // ---------------------------------------------------------------- user

    private Object commonUserInfo(User u, JSONObject r) throws Reply, JSONException {
        need(u).traceId = UUID.randomUUID().toString();
        String channel = r.optString("channel");
        return new JSONObject().put("traceId", u.traceId).put("userId", u.userId)
                .put("isMatched", !channel.isEmpty()).put("channel", channel).put("adChannel", channel)
                .put("adPlatform", "").put("unionSite", "")
                .put("isBindingUser", u.openId.isEmpty() ? 0 : 1).put("userStatus", 0);
    }

    private Object initInfo(User u, JSONObject r) throws Reply, JSONException {
        return new JSONObject().put("isNewUser", need(u).initCount++ == 0 ? 1 : 0)
                .put("userOnlineTime", (int) ((System.currentTimeMillis() - u.firstSeen) / 1000));
    }

    /** userId and token are given once the user is bound to WeChat (logged in). coinPercent: gold toward the first tier. */
    private Object userInfo(User u) throws JSONException {
        boolean bound = !u.openId.isEmpty();
        return new JSONObject().put("userId", bound ? String.valueOf(u.userId) : "").put("openId", u.openId)
                .put("token", u.token).put("accountId", u.openId).put("gold", u.gold)
                .put("coinPercent", Math.min(100, u.gold * 100 / (int) TIERS[0][2])).put("dialogMode", 1)
                .put("checkInDays", u.checkInDays)
                .put("checkedInToday", u.lastGoldCheckInDay == LocalDate.now().toEpochDay());
    }

    private Object bindUser(User u, JSONObject r) throws Reply, JSONException {
        if (r.optString("wechatOpenId").isEmpty()) {
            throw new Reply(ERR_PARAM, "wechatOpenId");
        }
        need(u).openId = r.optString("wechatOpenId");
        u.token = UUID.randomUUID().toString();
        return userInfo(u);
    }

    private Object oldClientConfig(User u, JSONObject r) throws JSONException {
        String channel = r.optString("channel");
        return new JSONObject().put("isMatched", !channel.isEmpty()).put("channel", channel)
                .put("adChannel", channel).put("adPlatform", "").put("unionSite", "")
                .put("config", remoteConfig.replace("${server}", url()));
    }

    private Object keepEvent(User u, JSONObject r) {
        events.add(r);
        return null;
    }

    // ---------------------------------------------------------------- coins and check-ins

    private JSONObject profit(User u, int reward) throws JSONException {
        u.gold += reward;
        return new JSONObject().put("reward", reward).put("coins", u.gold);
    }

    private Object consumeGold(User u, JSONObject r) throws Reply, JSONException {
        int value = positive(r, "awardValue");
        if (need(u).gold < value) {
            throw new Reply(ERR_BALANCE, "金币不足");
        }
        return profit(u, -value);
    }

    /** The award path is hidden in the app (blank), so it arrives at "/". typeValue 1 daily check-in, 2 sign-in card. */
    private Object awardWithType(User u, JSONObject r) throws Reply, JSONException {
        need(u);
        long today = LocalDate.now().toEpochDay();
        if (r.optInt("typeValue") == 1) {
            if (u.lastGoldCheckInDay == today) {
                throw new Reply(ERR_DONE, "今天已签到");
            }
            int coins = r.optInt("awardValue");
            if (coins < 0) {
                throw new Reply(ERR_PARAM, "awardValue");
            }
            u.lastGoldCheckInDay = today;
            u.checkInDays++;
            return profit(u, coins);
        }
        if (r.optInt("typeValue") == 2) {
            int day = r.optInt("", -1) - 1;
            if (day < 0 || day >= u.signIns.length || u.signIns[day] == 1) {
                throw new Reply(ERR_PARAM, "awardId");
            }
            if (u.lastSignInDay == today || (day > 0 && u.signIns[day - 1] == 0)) {
                throw new Reply(ERR_DONE, "今天已签到");
            }
            u.signIns[day] = 1;
            u.lastSignInDay = today;
            u.phoneCents += (int) Math.round(SIGN_IN_YUAN[day] * 100);
            return new JSONObject().put("reward", 0).put("coins", u.gold);
        }
        throw new Reply(ERR_PARAM, "typeValue");
    }

    private Object signInList(User u, JSONObject r) throws Reply, JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < need(u).signIns.length; i++) {
            list.put(new JSONObject().put("awardId", String.valueOf(i + 1)).put("amount", SIGN_IN_YUAN[i])
                    .put("status", u.signIns[i] == 1 ? 0 : 1));
        }
        return new JSONObject().put("list", list);
    }

    // ---------------------------------------------------------------- lottery

    private Object drawConfig(User u, JSONObject r) throws JSONException {
        return new JSONObject().put("id", ACTIVITY_ID).put("appId", r.optString("appId")).put("status", true)
                .put("startTime", LocalDate.now().toString()).put("endTime", LocalDate.now().plusDays(30).toString())
                .put("addCountLimit", ADD_DRAW_LIMIT).put("title", "幸运转盘").put("prizeName", "碎片")
                .put("finishValue", FINISH_VALUE).put("abTest", false);
    }

    private JSONObject prize(int index) throws JSONException {
        Object[] p = PRIZES[index];
        return new JSONObject().put("activityId", ACTIVITY_ID).put("id", p[0]).put("name", p[1])
                .put("type", p[2]).put("targetType", 1).put("value", p[3]).put("picUrl", "");
    }

    private Object prizeList() throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < PRIZES.length; i++) {
            list.put(prize(i));
        }
        return list;
    }

    private Object changeCount(User u) throws JSONException {
        int limit = FREE_DRAWS + u.addedDraws;
        return new JSONObject().put("curTotalCount", u.draws).put("limitCount", limit)
                .put("restLimitCount", limit - u.draws);
    }

    private Object addChange(User u, JSONObject r) throws Reply, JSONException {
        if (need(u).addedDraws >= ADD_DRAW_LIMIT) {
            throw new Reply(ERR_CHANCE, "今日增加次数已用完");
        }
        u.addedDraws++;
        return changeCount(u);
    }

    private Object doDraw(User u, JSONObject r) throws Reply, JSONException {
        if (need(u).draws >= FREE_DRAWS + u.addedDraws) {
            throw new Reply(ERR_CHANCE, "抽奖次数已用完");
        }
        u.draws++;
        JSONObject prize = prize(random.nextInt(PRIZES.length));
        if (prize.optInt("type") != 2) {
            u.fragments += prize.optInt("value");
        }
        return prize;
    }

    private Object drawCheckInList(User u) throws JSONException {
        JSONArray items = new JSONArray();
        for (int i = 0; i < u.drawCheckIns.length; i++) {
            JSONObject prize = new JSONObject().put("activityId", ACTIVITY_ID).put("id", i + 1).put("name", "碎片")
                    .put("type", 1).put("targetType", 1).put("value", CHECK_IN_FRAGMENTS[i]).put("picUrl", "");
            items.put(new JSONObject().put("id", i + 1).put("checkedIn", u.drawCheckIns[i]).put("prizeConfig", prize));
        }
        return new JSONObject().put("checkInItems", items)
                .put("checkedInToday", u.lastDrawCheckInDay == LocalDate.now().toEpochDay());
    }

    private Object drawCheckIn(User u, JSONObject r) throws Reply, JSONException {
        int day = r.optInt("", -1) - 1;
        if (day < 0 || day >= need(u).drawCheckIns.length || u.drawCheckIns[day] || (day > 0 && !u.drawCheckIns[day - 1])) {
            throw new Reply(ERR_PARAM, "item id");
        }
        if (u.lastDrawCheckInDay == LocalDate.now().toEpochDay()) {
            throw new Reply(ERR_DONE, "今天已签到");
        }
        u.drawCheckIns[day] = true;
        u.lastDrawCheckInDay = LocalDate.now().toEpochDay();
        u.fragments += CHECK_IN_FRAGMENTS[day];
        return new JSONObject().put("value", CHECK_IN_FRAGMENTS[day]).put("fragments", u.fragments);
    }

    // ---------------------------------------------------------------- withdraw

    private int appliedToday(User u, String income) {
        int count = 0;
        for (JSONObject order : u.orders) {
            if (order.optString("income").equals(income)
                    && order.optLong("applyDay") == LocalDate.now().toEpochDay()) {
                count++;
            }
        }
        return count;
    }

    private Object tiers(User u, int typeValue) throws JSONException {
        JSONArray list = new JSONArray();
        for (Object[] t : TIERS) {
            if ((int) t[3] == typeValue) {
                int left = (int) t[4] - (u == null ? 0 : appliedToday(u, (String) t[1]));
                list.put(new JSONObject().put("id", t[0]).put("income", t[1]).put("gold", String.valueOf(t[2]))
                        .put("typeValue", t[3]).put("leftCount", left)
                        .put("withdrawDay", (int) t[3] == 3 ? WITHDRAW_CHECK_IN_DAYS : 0));
            }
        }
        return list;
    }

    private JSONObject order(User u, String income) throws JSONException {
        long now = System.currentTimeMillis();
        JSONObject order = new JSONObject().put("orderId", String.valueOf(nextOrderId++)).put("income", income)
                .put("applyTime", now).put("applyDay", LocalDate.now().toEpochDay()).put("orderStatus", 1)
                .put("orderStatusName", "处理中").put("isPoll", 1).put("pollNum", 5);
        u.orders.add(order);
        return order;
    }

    private Object[] tier(String income, int typeValue) throws Reply {
        for (Object[] t : TIERS) {
            if (t[1].equals(income) && (int) t[3] == typeValue) {
                return t;
            }
        }
        throw new Reply(ERR_TIER_GONE, "该档位已下架");
    }

    private void checkDailyLimit(User u, Object[] tier) throws Reply {
        if (appliedToday(u, (String) tier[1]) >= (int) tier[4]) {
            throw new Reply(ERR_DAILY_LIMIT, "今日提现次数已用完");
        }
    }

    /** Coin tiers (typeValue 1) cost their gold; check-in tiers (typeValue 3) need WITHDRAW_CHECK_IN_DAYS check-ins. */
    private Object withdrawApply(User u, JSONObject r) throws Reply, JSONException {
        String income = r.optString("inValue");
        Object[] tier = tier(income, "0".equals(r.optString("gvalue")) ? 3 : 1);
        if ((int) tier[3] == 3 && need(u).checkInDays < WITHDRAW_CHECK_IN_DAYS) {
            throw new Reply(ERR_BALANCE, "签到天数不足");
        }
        if (!String.valueOf(tier[2]).equals(r.optString("gvalue"))) {
            throw new Reply(ERR_TIER_GONE, "该档位已变更");
        }
        checkDailyLimit(need(u), tier);
        if (u.gold < (int) tier[2]) {
            throw new Reply(ERR_BALANCE, "金币不足");
        }
        u.gold -= (int) tier[2];
        return order(u, (String) tier[1]).put("typeValue", tier[3]);
    }

    private Object withdrawApplyByThere(User u, JSONObject r) throws Reply, JSONException {
        Object[] tier = tier(r.optString("income"), r.optInt("withdrawType"));
        checkDailyLimit(need(u), tier);
        int cents = (int) Math.round(Double.parseDouble((String) tier[1]) * 100);
        if (u.cashCents < cents) {
            throw new Reply(ERR_BALANCE, "余额不足");
        }
        u.cashCents -= cents;
        return order(u, (String) tier[1]);
    }

    private JSONObject refreshed(JSONObject order) throws JSONException {
        long finishTime = order.optLong("applyTime") + PAY_DELAY_MS;
        if (order.optInt("orderStatus") == 1 && System.currentTimeMillis() >= finishTime) {
            order.put("orderStatus", 2).put("orderStatusName", "已到账").put("finishTime", finishTime);
        }
        return order;
    }

    private Object withdrawDetails(User u, JSONObject r) throws Reply, JSONException {
        for (User user : users.values()) {
            for (JSONObject order : user.orders) {
                if (order.optString("orderId").equals(r.optString("orderId"))) {
                    return refreshed(order);
                }
            }
        }
        throw new Reply(ERR_PARAM, "订单不存在");
    }

    private Object withdrawList(User u, JSONObject r) throws Reply, JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject order : need(u).orders) {
            if (!r.has("typeValue") || order.optInt("typeValue") == r.optInt("typeValue")) {
                list.put(refreshed(order));
            }
        }
        return new JSONObject().put("list", list).put("count", list.length());
    }

    /** The CPA check passes while the tier of that amount is offered and has withdrawals left today. */
    private Object cpaConfig(User u, JSONObject r) throws Reply, JSONException {
        for (Object[] t : TIERS) {
            if (t[1].equals(r.optString("amount"))) {
                checkDailyLimit(need(u), t);
                return new JSONObject().put("amount", t[1]);
            }
        }
        throw new Reply(ERR_TIER_GONE, "该档位已下架");
    }

    private Object widgetInfo(User u, JSONObject r) throws Reply, JSONException {
        int tierGold = (int) TIERS[0][2];
        return new JSONObject().put("totalWithdrawCount", need(u).orders.size())
                .put("withdrawConfigBo", new JSONObject().put("gold", String.valueOf(tierGold)))
                .put("redpacketInfoBo", new JSONObject().put("leftGold", String.valueOf(Math.max(0, tierGold - u.gold))));
    }

    /** Temporary upload keys, valid for ten minutes from now (seconds). */
    private Object cosSign(User u, JSONObject r) throws JSONException {
        long now = System.currentTimeMillis() / 1000;
        return new JSONObject().put("requestId", UUID.randomUUID().toString()).put("startTime", now)
                .put("expiredTime", now + 600).put("expiration", String.valueOf(now + 600))
                .put("cosSignBo", new JSONObject().put("tmpSecretId", UUID.randomUUID().toString())
                        .put("tmpSecretKey", UUID.randomUUID().toString()).put("sessionToken", UUID.randomUUID().toString()));
    }

    // ---------------------------------------------------------------- red packets

    private JSONObject redPacketConfig() throws JSONException {
        return new JSONObject().put("intervalSeconds", 30).put("intervalToast", "%s秒后可再次领取")
                .put("priority", 0).put("firstSwitch", 1).put("secondSwitch", 1).put("thirdSwitch", 1)
                .put("fourthSwitch", 1).put("fifthSwitch", 1).put("randomThreshold", 50);
    }

    private static String yuan(int cents) {
        return String.format(Locale.US, "%.2f", cents / 100.0);
    }

    private Object redPacketAward(User u, JSONObject r) throws Reply, JSONException {
        double value = r.optDouble("awardValue", 0);
        int cents = value > 0 ? (int) Math.round(value * 100) : RED_PACKET_CENTS;
        need(u).cashCents += cents;
        return new JSONObject().put("amount", cents).put("coins", u.cashCents)
                .put("data", redPacketConfig().toString()).put("rewardText", yuan(cents))
                .put("balanceText", yuan(u.cashCents)).put("token", u.token);
    }

    private Object redPacketInfo(User u) throws JSONException {
        int signInDays = 0;
        for (int signIn : u.signIns) {
            signInDays += signIn;
        }
        long loginDays = LocalDate.now().toEpochDay() - u.firstSeen / 86_400_000L + 1;
        return new JSONObject().put("redPacketBalance", yuan(u.cashCents)).put("cardBalance", yuan(u.cardCents))
                .put("phoneBalance", yuan(u.phoneCents)).put("loginDays", loginDays).put("signInDays", signInDays);
    }

    private Object costAward(User u, JSONObject r) throws Reply, JSONException {
        need(u).cardCents += RED_PACKET_CENTS;
        return new JSONObject().put("cash", yuan(RED_PACKET_CENTS)).put("configData", redPacketConfig().toString());
    }

    // ---------------------------------------------------------------- plumbing

    private static User need(User u) throws Reply {
        if (u == null) {
            throw new Reply(ERR_USER, "appUserId missing");
        }
        return u;
    }

    private static int positive(JSONObject r, String key) throws Reply {
        int value = r.optInt(key);
        if (value <= 0) {
            throw new Reply(ERR_PARAM, key);
        }
        return value;
    }

    private String readConfig() throws IOException {
        File file = new File("stubs/standin/backend/remote-config.json");
        if (file.exists()) {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        }
        try (InputStream in = StubBackend.class.getResourceAsStream("remote-config.json")) {
            if (in == null) {
                throw new IOException("remote-config.json not found");
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    synchronized String dispatch(String path, String body) {
        JSONObject reply = new JSONObject();
        try {
            JSONObject req = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            requests.add(new JSONObject().put("path", path).put("body", req));
            req.put("path", path);
            User u = null;
            String appUserId = req.optString("appUserId");
            if (!appUserId.isEmpty()) {
                u = users.get(appUserId);
                if (u == null) {
                    u = new User();
                    u.appUserId = appUserId;
                    u.userId = nextUserId++;
                    users.put(appUserId, u);
                }
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                throw new Reply(ERR_PATH, "unknown path: " + path);
            }
            Object data = handler.handle(u, req);
            reply.put("code", OK).put("msg", "ok").put("data", data == null ? JSONObject.NULL : data);
        } catch (Reply e) {
            putError(reply, e.code, e.getMessage());
        } catch (JSONException e) {
            putError(reply, ERR_PARAM, "bad json: " + e.getMessage());
        }
        return reply.toString();
    }

    private static void putError(JSONObject reply, int code, String msg) {
        try {
            reply.put("code", code).put("msg", msg).put("data", JSONObject.NULL);
        } catch (JSONException ignored) {
            // keys and values are plain
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                Thread thread = new Thread(() -> serve(socket), "StubBackend-conn");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        // Unlike a full HTTP/1.1 server, this ignores the method, so GET and POST reach the same
        // handler. It reads a body only by Content-Length, with no chunked encoding, and answers
        // one request per connection before closing it.
        try (Socket s = socket; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            String requestLine = readLine(in);
            int length = 0;
            int from = 0;
            int to = -1;
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                if (line.toLowerCase().startsWith("content-length:")) {
                    length = Integer.parseInt(line.substring(15).trim());
                } else if (line.toLowerCase().startsWith("range: bytes=")) {
                    // Only one range, written bytes=from-to or bytes=from-, is read. HTTP also
                    // allows a suffix range such as bytes=-500, and there range[0] is empty and
                    // parseInt throws. It allows a list such as bytes=0-9,20-29 too, and there
                    // parseInt throws on "9,20". In both cases the connection closes with no
                    // reply.
                    String[] range = line.substring(13).split("-", -1);
                    from = Integer.parseInt(range[0].trim());
                    to = range[1].trim().isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(range[1].trim());
                }
            }
            if (requestLine == null) {
                return;
            }
            byte[] body = in.readNBytes(length);
            String target = requestLine.split(" ")[1];
            String path = target.replaceFirst("\\?.*$", "").replaceFirst("^/", "");
            if (path.matches("node/\\d+\\.apk|speedtest")) {
                serveFile(out, nodeApk(path), from, to);
                return;
            }
            // a policy page is plain HTML that names its document; everything else is the API
            String name = POLICY_PAGES.get(path);
            boolean page = name != null;
            byte[] reply = (page ? "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>" + name
                    + "</h1></body></html>" : dispatch(path, new String(body, StandardCharsets.UTF_8))).getBytes(StandardCharsets.UTF_8);
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + (page ? "text/html" : "application/json")
                    + "; charset=utf-8\r\nContent-Length: "
                    + reply.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(reply);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // the client went away or sent no HTTP: nothing to answer
        }
    }

    /** A file (the promoted node app's package, the speed-test file): bytes made from its path, served whole or from a Range start. */
    private static byte[] nodeApk(String path) {
        byte[] seed = path.getBytes(StandardCharsets.US_ASCII);
        byte[] file = new byte[256 * 1024];
        for (int i = 0; i < file.length; i++) {
            file[i] = (byte) (seed[i % seed.length] + i / seed.length);
        }
        return file;
    }

    private static void serveFile(OutputStream out, byte[] file, int from, int to) throws IOException {
        // a Range request (to >= 0) gets the part it asks for, up to the file's end
        int end = to < 0 ? file.length - 1 : Math.min(to, file.length - 1);
        String status = to >= 0 ? "206 Partial Content\r\nContent-Range: bytes " + from + "-" + end
                + "/" + file.length : "200 OK";
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/vnd.android.package-archive\r\nAccept-Ranges: bytes"
                + "\r\nContent-Length: " + (end - from + 1) + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(file, from, end - from + 1);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c == -1 && line.size() == 0 ? null : line.toString("UTF-8");
    }
}
