/*
 * Static client for a rewards and ads backend. initSdk picks the host set for an environment,
 * builds baseUrl and installs a default TLS socket factory. Most request methods then fill a
 * parameter map with the app id, the persisted appUserId and often channel, version and device
 * fields, and hand it to RequestSender. Calls made through sendRequest are parked in
 * pendingRequests until RequestSender.traceId is known, while sendDirect and sendSync callers skip
 * that wait. loadCommonUserInfo is the single-flight user report: its reply sets traceId, userId,
 * binding and status fields, drains the parked queue, refreshes SdkConfig and reports login
 * history. So initSdk has to run first, and user-tied calls wait until a user report succeeds with
 * a traceId.
 */
package com.to.base.network2;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.to.base.common.DensityUtil;
import com.to.base.common.DeviceUtils;
import com.to.base.common.MachineUtils;
import com.to.base.common.NetworkUtils;
import com.to.base.common.SpUtils;
import com.to.base.common.StringDecoder;
import com.to.base.common.NumberUtils;
import com.to.tosdk.ChannelHelper;
import com.to.tosdk.statement.AppStatementHelper;
import sdk.core.ActivityTracker;
import sdk.core.base.config.AdCacheManager;
import sdk.core.data.LocationHolder;
import sdk.core.base.config.SdkConfig;
import sdk.core.base.context.SdkContext;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础api
 */
public class ServerApi {

    /**
     * Environment modes accepted by initSdk. Any value other than ENV_TEST or ENV_PRE selects the
     * production hosts.
     */
    public static final int ENV_TEST = 1;
    public static final int ENV_PRE = 2;
    public static final int ENV_PROD = 3;

    /**
     * Path appended to the chosen host to form baseUrl. This suffix and all host strings below
     * come from StringDecoder when the class loads.
     */
    private static final String urlSuffix = StringDecoder.decode("");
    private static final String testHost = StringDecoder.decode("");
    private static final String preHost = StringDecoder.decode("");
    private static final String prodHost = StringDecoder.decode("");

    /**
     * Alternate hosts. initSdk copies testAltHost into altBaseUrl only in test mode, and altHost
     * in both the pre and production modes.
     */
    private static final String testAltHost = StringDecoder.decode("");
    private static final String altHost = StringDecoder.decode("");
    /**
     * appId and channel are set by initSdk and sent in most requests. Several methods take their
     * own appId argument, and in those requests that argument is sent instead of this field.
     */
    public static String appId;
    public static String altBaseUrl;
    public static String channel;
    /**
     * Set through setOaid. It is sent as a request field and also serves as the third fallback
     * when getAppUserId finds neither a stored id nor an Android id.
     */
    public static String oaid;
    /**
     * Starts at -1, so a caller can tell that no user report has been answered yet. After a reply
     * it holds optInt's result, which is 0 when the key is absent.
     */
    public static int isBindingUser = -1;
    /**
     * Keeps the raw mode passed to initSdk, even a value such as 7 that fell through to the
     * production hosts.
     */
    public static int envType;
    /**
     * Overwritten by both the loadCommonUserInfo and checkUserStatus replies, and set to 0 when a
     * reply lacks the key.
     */
    public static int userStatus;
    /**
     * Written only from the doCommonUserInfo reply. It reads 0 before that reply arrives and when
     * the key is missing.
     */
    private static long userId;
    /**
     * 主机地址
     */
    private static String hostUrl;
    /**
     * 请求的base url
     */
    private static String baseUrl;


    /**
     * Returns the id parsed from the last successful user report, not the device-derived
     * appUserId.
     */
    public static long getUserId() {
        return userId;
    }

    /**
     * 获取支付方案
     */
    public static void fetchPayPlanScene(ResponseCallback<String> callback) {
        // Sent through sendDirect, so unlike sendRequest callers it goes out even while no traceId
        // exists. The version code is read from the tracked Application on each call.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("channel", channel);
        params.put("sdkVersionCode", 530);
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityTracker.getApplication())));
        RequestSender.sendDirect(baseUrl, "getPayPlanScene", params, callback);
    }

    /**
     * 获取配置的jsonParam参数
     */
    public static void fetchJsonParam(String appId, ResponseCallback<String> callback) {
        // Uses the appId argument rather than the initSdk field, and is sent directly without
        // waiting for a traceId.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        RequestSender.sendDirect(baseUrl, "getJsonParam", params, callback);
    }

    /**
     * 获取外部广告配置-默认
     */
    public static void fetchExternalAdConfigDefault(ResponseCallback<String> callback) {
        // A null abTest makes fetchExternalAdConfig leave the abTest key out entirely.
        fetchExternalAdConfig(null, callback);
    }

    /**
     * 获取抽奖配置
     */
    public static void fetchDrawConfig(ResponseCallback<String> callback) {
        // Goes through sendRequest, so it stays parked in pendingRequests until the user report
        // supplies a traceId.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        sendRequest(baseUrl, "draw/getConfig", params, callback);
    }

    /**
     * Called at the end of initSdk. Passing null key and trust managers makes init use the
     * platform defaults. The resulting factory becomes the process-wide default for every later
     * HttpsURLConnection, not only for this class's requests. Any failure is printed and the
     * previous default factory stays in place.
     */
    private static void initSsl() {
        try {
            // 使用系统默认的证书及主机名校验
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, null);
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取时间
     */
    public static void fetchServerTime(ResponseCallback callback) {
        // Passes null parameters and a raw callback. Because it uses sendDirect, it does not wait
        // for a traceId.
        RequestSender.sendDirect(baseUrl, "getServerTime", null, callback);
    }


    /**
     * 获取支付应用配置
     */
    public static void fetchPayAppConfig(ResponseCallback<String> callback) {
        // Sends no appUserId, so getAppUserId is not triggered. Like the other pay-config lookups
        // it is sent directly.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityTracker.getApplication())));
        params.put("sdkVersionCode", 530);
        params.put("channel", channel);
        RequestSender.sendDirect(baseUrl, "getPayAppConfigInfo", params, callback);
    }


    /**
     * 获取广告普发红包配置
     */
    public static void fetchAdsRedpacketConfig(ResponseCallback<String> callback) {
        // Carries the same common fields as the other config lookups but is routed through the
        // traceId gate.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("channel", channel);
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityTracker.getApplication())));
        params.put("sdkVersionCode", 530);
        sendRequest(baseUrl, "getAdsRedpacketConfig", params, callback);
    }

    /**
     * 获取支付提现配置
     */
    public static void listPayWithdrawConfig(String appId, String extraParam, ResponseCallback<String> callback) {
        // Builds the same field set as getWithdrawConfigList for its own endpoint, with typeValue
        // fixed at 3. fetchWithdrawConfigList uses 1 and fetchRedPacketConfigList uses 2.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("", extraParam);
        params.put("typeValue", 3);
        params.put("appUserId", getAppUserId());
        params.put("channel", channel);
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityTracker.getApplication())));
        params.put("sdkVersionCode", 530);
        sendRequest(baseUrl, "listPayWithdrawConfigList", params, callback);
    }

    /**
     * 获取提现详情
     */
    public static void fetchPayWithdrawDetails(String orderId, ResponseCallback<String> callback) {
        // Carries only the order id. No appId or appUserId is added.
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        sendRequest(baseUrl, "getPayWithdrawDetails", params, callback);
    }

    /**
     * True only after initSdk chose the production host. Before initSdk, hostUrl is null and this
     * returns false, and the test and pre modes also return false.
     */
    public static boolean isProductionEnv() {
        return prodHost.equals(hostUrl);
    }

    /**
     * 获取支付老版本客户端配置
     *
     * @param abTest    abTest标记
     */
    public static void fetchPayOldClientConfig(String abTest, ResponseCallback callback) {
        // Apart from the optional abTest key, this builds the same common field set as the
        // pay-config lookups but waits for a traceId through sendRequest.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("channel", channel);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityTracker.getApplication())));
        params.put("sdkVersionCode", 530);
        // TextUtils.isEmpty treats null and an empty value alike, so either omits the abTest key.
        if (!TextUtils.isEmpty(abTest)) {
            params.put("abTest", abTest);
        }
        sendRequest(baseUrl, "getPayOldClientConfig", params, callback);
    }

    /**
     * Cached device id. getAppUserId fills it lazily, and nothing here clears it.
     */
    private static String appUserId;

    /**
     * Resolves a per-install id once and caches it. The order is the stored value under
     * sp_key_app_user_id, then the Android id, then oaid, then the MAC address, then a random
     * UUID; the first non-empty one wins and is written back to the store. For example, with
     * nothing stored, no usable Android id and an oaid set, the oaid becomes the id and is
     * persisted. Later launches then read it from the store first, even if an Android id becomes
     * available.
     */
    public static String getAppUserId() {
        if (TextUtils.isEmpty(appUserId)) {
            SpUtils config = SpUtils.getInstance("sp_name_sdk");
            appUserId = config.getString("sp_key_app_user_id");
            if (TextUtils.isEmpty(appUserId)) {
                String androidId = DeviceUtils.getAndroidId(ActivityTracker.getApplication());
                if (!"".equals(androidId)) {
                    appUserId = androidId;
                }
            }
            if (TextUtils.isEmpty(appUserId)) {
                appUserId = oaid;
            }
            if (TextUtils.isEmpty(appUserId)) {
                appUserId = DeviceUtils.getMacAddress(ActivityTracker.getApplication());
            }
            if (TextUtils.isEmpty(appUserId)) {
                appUserId = UUID.randomUUID().toString();
            }
            // Runs even when the value came from the store, which rewrites the same value.
            config.putString("sp_key_app_user_id", appUserId);
        }
        return appUserId;
    }


    /**
     * 获取用户的红包信息
     */
    public static void fetchUserRedPacketInfo(ResponseCallback<String> callback) {
        // Sends only the identity pair. Like most calls it waits for a traceId through
        // sendRequest.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        sendRequest(baseUrl, "getUserRedPacketInfo", params, callback);
    }


    /**
     * 获取用户的风控状态
     */
    public static void fetchUserRiskStatus(ResponseCallback<String> callback) {
        // Sends the IMEI, MAC and oaid alongside the app fields. checkUserStatus, reportEvent and
        // checkAdAbnormalUser build nearly the same set.
        Application application = ActivityTracker.getApplication();
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(application)));
        params.put("channel", channel);
        params.put("imei", DeviceUtils.getImei(application));
        params.put("mac", DeviceUtils.getMacAddress(application));
        params.put("oaid", oaid);
        params.put("sdkVersionCode", 530);
        sendRequest(baseUrl, "getUserRiskStatus", params, callback);
    }

    /**
     * 获取系统用户信息
     */
    public static void fetchSysUserInfo(ResponseCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        sendRequest(baseUrl, "getSysUserInfo", params, callback);
    }

    /**
     * 获取用户活跃值
     */
    public static void fetchUserActiveValue(String extraParam, ResponseCallback<String> callback) {
        // Read counterpart of reportActiveValue, which sends these same fields plus value.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityTracker.getApplication())));
        params.put("channel", channel);
        params.put("sdkVersionCode", 530);
        params.put("", extraParam);
        sendRequest(baseUrl, "getUserActiveValue", params, callback);
    }

    /**
     * 获取提现配置列表
     */
    public static void fetchWithdrawConfigList(String appId, String extraParam, ResponseCallback<String> callback) {
        // Shortcut for getWithdrawConfigList with typeValue 1.
        fetchWithdrawConfigListByType(appId, extraParam, 1, callback);
    }

    /**
     * 获取提现组件配置
     */
    public static void fetchWithdrawWidgetsConfig(String extraParam, ResponseCallback<String> callback) {
        // typeValue is fixed at 1 here, matching the value fetchWithdrawConfigList passes.
        Application application = ActivityTracker.getApplication();
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(application)));
        params.put("channel", channel);
        params.put("sdkVersionCode", 530);
        params.put("", extraParam);
        params.put("typeValue", 1);
        sendRequest(baseUrl, "getWithdrawWidgetsConfig", params, callback);
    }

    /**
     * 上报签到
     */
    public static void updateCheckIn(ResponseCallback<String> callback) {
        // Production guard. In production the request is never built, and a non-null callback
        // receives code -1 synchronously, before this method returns.
        if (isProductionEnv()) {
            if (callback != null) {
                callback.onFailure(-1, "正式环境不允许调用!");
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("appUserId", getAppUserId());
        sendRequest(baseUrl, "doUpdateCheckIn", params, callback);
    }

    /**
     * 删除绑定用户信息
     *
     * @param callback callback
     */
    public static void deleteBindUser(ResponseCallback<String> callback) {
        // Same production guard as updateCheckIn. A null callback makes the refusal silent.
        if (isProductionEnv()) {
            if (callback != null) {
                callback.onFailure(-1, "正式环境不允许调用!");
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        sendRequest(baseUrl, "doDelBindUser", params, callback);
    }

    /**
     * 获取用户金币值
     */
    public static void fetchCommonUserGold(ResponseCallback<String> callback) {
        // Sends no time filter. fetchCommonUserGoldByType hits the same endpoint with a timeType
        // and fewer fields.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityTracker.getApplication())));
        params.put("channel", channel);
        params.put("sdkVersionCode", 530);
        sendRequest(baseUrl, "getCommonUserGold", params, callback);
    }

    /**
     * 按时间类型获取用户金币值
     */
    public static void fetchCommonUserGoldByType(int timeType, ResponseCallback<String> callback) {
        // Omits the version, channel and sdkVersionCode fields that fetchCommonUserGold sends.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("timeType", timeType);
        sendRequest(baseUrl, "getCommonUserGold", params, callback);
    }

    /**
     * 按提现类型获取提现记录
     */
    public static void fetchRecordsByType(String appId, int typeValue, ResponseCallback<String> callback) {
        // Same endpoint as fetchWithdrawList. This one filters by typeValue, while that one pages
        // with current.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("typeValue", typeValue);
        sendRequest(baseUrl, "getWithdrawList", params, callback);
    }

    /**
     * Must run before any request. It sets appId and channel, picks hostUrl and altBaseUrl for the
     * mode, builds baseUrl as hostUrl plus urlSuffix and installs the TLS factory. Calling it
     * again switches the hosts used by requests built afterwards.
     */
    public static void initSdk(String appId, int mode, String channel) {
        ServerApi.appId = appId;
        ServerApi.channel = channel;
        ServerApi.envType = mode;
        // 根据模式,选择地址
        switch (mode) {
            case ENV_TEST:
                hostUrl = testHost;
                altBaseUrl = testAltHost;
                break;
            case ENV_PRE:
                hostUrl = preHost;
                altBaseUrl = altHost;
                break;
            case ENV_PROD:
            // Unknown modes share the production branch.
            default:
                hostUrl = prodHost;
                altBaseUrl = altHost;
                break;
        }
        // Every request built on baseUrl depends on this concatenation. sendRequestToHost and
        // postEvent start from hostUrl instead and so skip urlSuffix.
        baseUrl = hostUrl + urlSuffix;
        initSsl();
    }

    /**
     * 获取协议配置
     */
    public static void fetchAgreementConfig(ResponseCallback<String> callback) {
        // Goes through the traceId gate. Until AppStatementHelper reports consent,
        // sendRequestQueued does not start a user report, so this request can stay parked until
        // something else triggers one.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("channel", channel);
        params.put("sdkVersionCode", 530);
        sendRequest(baseUrl, "getAgreementConfig", params, callback);
    }

    /**
     * Requests held back while RequestSender.traceId is empty, kept in arrival order.
     * loadCommonUserInfo drains them FIFO once a reply carries a traceId.
     */
    private static LinkedList<RequestSender.PendingRequest> pendingRequests = new LinkedList<>();

    /**
     * Default path for most methods: queued mode true, behind the traceId gate.
     */
    private static void sendRequest(String baseUrl, String partUrl, Map<String, Object> params, ResponseCallback<String> callback) {
        sendRequestQueued(baseUrl, partUrl, true, params, callback);
    }

    /**
     * Either parks the request or sends it. With no traceId yet, it stores the full URL, the path,
     * the parameters, the queued flag and the callback, and it starts a user report only if
     * consent has been given. Without consent the request stays parked until some later report
     * succeeds. Repeated calls during one report do not start another report, because
     * loadCommonUserInfo returns early while loading.
     */
    private static void sendRequestQueued(String baseUrl, String partUrl, boolean queued, Map<String, Object> params, ResponseCallback<String> callback) {
        if (TextUtils.isEmpty(RequestSender.traceId)) {
            // 尚未拿到traceId时先缓存请求
            pendingRequests.add(new RequestSender.PendingRequest(baseUrl + partUrl, partUrl, params, queued, callback));
            if (AppStatementHelper.isAgreed()) {
                loadCommonUserInfo(null);
            }
        } else {
            // With a traceId present, the queued flag is handed straight to RequestSender.send.
            RequestSender.send(baseUrl, partUrl, queued, params, callback);
        }
    }

    /**
     * 获取用户数据
     */
    public static void fetchCommonUserNum(String numType, ResponseCallback<String> callback) {
        // Read counterpart of submitCommonUserNum for the given numType.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityTracker.getApplication())));
        params.put("channel", channel);
        params.put("sdkVersionCode", 530);
        params.put("numType", numType);
        sendRequest(baseUrl, "getCommonUserNum", params, callback);
    }

    /**
     * 提交用户金币信息
     */
    public static void submitCommonUserGold(int gold, ResponseCallback<String> callback) {
        // The gold value travels only inside encryptStr, as JSON holding appUserId, gold and a
        // millisecond timestamp.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityTracker.getApplication())));
        params.put("channel", channel);
        try {
            JSONObject obj = new JSONObject();
            obj.put("appUserId", getAppUserId());
            obj.put("gold", gold);
            obj.put("timestamp", System.currentTimeMillis());
            params.put("encryptStr", CryptoUtils.encrypt(obj.toString(), "", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sdkVersionCode", 530);
        sendRequest(baseUrl, "handleCommonUserGold", params, callback);
    }


    /**
     * 获取用户配置
     */
    public static void fetchCommonUserConfig(String configType, ResponseCallback<String> callback) {
        // configType selects which record is read. saveCommonUserConfig writes the same kind of
        // record.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityTracker.getApplication())));
        params.put("channel", channel);
        params.put("sdkVersionCode", 530);
        params.put("configType", configType);
        sendRequest(baseUrl, "getCommonUserConfig", params, callback);
    }


    /**
     * 获取退出广告配置
     */
    public static void fetchExitAdConfig(ResponseCallback<String> callback) {
        // Standard common field set with no device identifiers.
        Application application = ActivityTracker.getApplication();
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(application)));
        params.put("channel", channel);
        params.put("sdkVersionCode", 530);
        sendRequest(baseUrl, "getExitAdConfig", params, callback);
    }


    // 是否正在加载用户信息, true loading
    private static boolean userInfoLoading;
    // 加载中再次调用时的回调，收到同一次应答
    private static LinkedList<ResponseCallback<String>> waitingCallbacks = new LinkedList<>();

    /**
     * 用户信息上报
     */
    public static void loadCommonUserInfo(ResponseCallback<String> callback) {
        // Single-flight. While one report is in flight, later callers are queued in
        // waitingCallbacks and receive the same reply, and a null callback made during loading is
        // simply dropped.
        if (userInfoLoading) {
            if (callback != null) {
                waitingCallbacks.add(callback);
            }
            return;
        } else {
            userInfoLoading = true;
        }
        // The report carries every device identifier this class uses, so it needs the tracked
        // Application context to be available.
        Map<String, Object> params = new HashMap<>();
        Context context = ActivityTracker.getApplication();
        params.put("appId", appId);
        params.put("channel", channel);
        params.put("oaid", oaid);
        params.put("androidID", DeviceUtils.getAndroidId(context));
        params.put("mac", DeviceUtils.getMacAddress(context));
        params.put("appUserId", getAppUserId());
        params.put("appPackageName", context.getPackageName());
        params.put("imei", DeviceUtils.getImei(context));
        params.put("systemVersion", DeviceUtils.getSystemVersion());
        params.put("phoneBrand", Build.BRAND);
        params.put("phoneModel", Build.MODEL);
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(context)));
        params.put("sdkVersionCode", 530);
        // Sent with RequestSender.send and queued false, bypassing the traceId gate, because this
        // reply is what supplies the traceId.
        RequestSender.send(baseUrl, "doCommonUserInfo", false, params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String body) {
                // Cleared first, so that a callback invoked below can start a new report.
                userInfoLoading = false;
                try {
                    JSONObject result = new JSONObject(body);
                    // optString yields an empty string when the key is missing. That leaves the
                    // gate closed and the pending queue untouched.
                    RequestSender.traceId = result.optString("traceId");
                    boolean isMatched = result.optBoolean("isMatched");
                    // This local shadows the static channel field. The server's channel therefore
                    // goes only to ChannelHelper, and ServerApi.channel keeps the value from
                    // initSdk.
                    String channel = result.optString("channel");
                    String adPlatform = result.optString("adPlatform");
                    String adChannel = result.optString("adChannel");
                    String unionSite = result.optString("unionSite");
                    // optLong and optInt return 0 for absent keys, so a reply without these keys
                    // resets the fields to 0.
                    userId = result.optLong("userId");
                    isBindingUser = result.optInt("isBindingUser");
                    userStatus = result.optInt("userStatus");

                    ChannelHelper.update(isMatched, channel, adChannel, adPlatform, unionSite);
                    AdCacheManager.getInstance().setMatched(isMatched);

                    if (!TextUtils.isEmpty(RequestSender.traceId)) {
                        // UserInfo接口返回traceId后，执行其他接口
                        while (true) {
                            // Drains FIFO. If a request's parameters already hold a traceId key,
                            // as those from reportLoginHistory and reportDotAction do, the key
                            // gets the new value before the request is resent.
                            RequestSender.PendingRequest pendingRequest = pendingRequests.poll();
                            if (pendingRequest != null) {
                                Map<String, Object> pendingParams = pendingRequest.getParams();
                                if (pendingParams != null && pendingParams.containsKey("traceId")) {
                                    pendingParams.put("traceId", RequestSender.traceId);
                                }
                                RequestSender.resend(pendingRequest);
                            } else {
                                break;
                            }
                        }
                        // Runs after the drain, so SdkConfig.refresh and the login report both see
                        // a non-empty traceId. reportLoginHistory therefore goes straight to
                        // RequestSender.send instead of back into the queue.
                        SdkConfig.refresh();
                        reportLoginHistory(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The direct caller is notified before any waiters, and the waiters are then
                // served FIFO.
                if (callback != null) {
                    callback.onSuccess(code, body);
                }
                while (!waitingCallbacks.isEmpty()) {
                    waitingCallbacks.poll().onSuccess(code, body);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the flag is cleared but pendingRequests is kept. Parked requests then
                // wait for the next report, which the next sendRequest call starts if consent has
                // been given.
                userInfoLoading = false;
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
                while (!waitingCallbacks.isEmpty()) {
                    waitingCallbacks.poll().onFailure(code, msg);
                }
            }
        });
    }


    /**
     * 获取支付花费配置列表
     */
    public static void fetchListPayCostConfig(ResponseCallback<String> callback) {
        // Standard common field set, waiting for a traceId like the other user-tied lookups.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityTracker.getApplication())));
        params.put("channel", channel);
        params.put("sdkVersionCode", 530);
        sendRequest(baseUrl, "getListPayCostConfig", params, callback);
    }


    /**
     * 获取初始化的信息
     */
    public static void fetchInitInfo(String appId, String extraParam, ResponseCallback<String> callback) {
        // Sent directly without a traceId. The same appUserId is sent a second time as deviceId.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("deviceId", getAppUserId());
        params.put("", extraParam);
        RequestSender.sendDirect(baseUrl, "getInitInfo", params, callback);
    }

    /**
     * 设置用户配置
     */
    public static void saveCommonUserConfig(String configType, String config, ResponseCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityTracker.getApplication())));
        params.put("channel", channel);
        // As in submitCommonUserGold, the config travels only inside encryptStr, together with
        // appUserId, configType and a timestamp. If that step fails, encryptStr is dropped but the
        // request is still sent.
        try {
            JSONObject obj = new JSONObject();
            obj.put("appUserId", getAppUserId());
            obj.put("configType", configType);
            obj.put("config", config);
            obj.put("timestamp", System.currentTimeMillis());
            params.put("encryptStr", CryptoUtils.encrypt(obj.toString(), "", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sdkVersionCode", 530);
        sendRequest(baseUrl, "setCommonUserConfig", params, callback);
    }

    /**
     * Affects the choice of appUserId only if it runs before getAppUserId first resolves an id,
     * because that id is then cached and persisted.
     */
    public static void setOaid(String oaid) {
        ServerApi.oaid = oaid;
    }

    /**
     * Builds the base from hostUrl rather than baseUrl, so the caller's part takes the place of
     * urlSuffix. For example, hostUrlPart "x/" and partUrl "y" target hostUrl followed by "x/y".
     * The call still goes through the traceId gate.
     */
    public static void sendRequestToHost(String hostUrlPart, String partUrl, Map<String, Object> params, ResponseCallback<String> callback) {
        hostUrlPart = hostUrl + hostUrlPart;
        sendRequest(hostUrlPart, partUrl, params, callback);
    }


    /**
     * 获取红包配置列表
     */
    public static void fetchRedPacketConfigList(String appId, String extraParam, ResponseCallback<String> callback) {
        // typeValue is fixed at 2, and only identity fields are sent beside it.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("", extraParam);
        params.put("typeValue", 2);
        params.put("appUserId", getAppUserId());
        sendRequest(baseUrl, "getRedPacketConfigList", params, callback);
    }


    /**
     * 获取抽奖配置 (抽奖游戏)
     */
    public static void fetchPrizeConfig(int activityId, ResponseCallback<String> callback) {
        // Sends no appUserId, like fetchPrizeMsgList, so no per-user field accompanies the
        // activity id.
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("appId", appId);
        sendRequest(baseUrl, "draw/getPrizeConfig", params, callback);
    }

    /**
     * 多请求组合
     */
    public static <T> ParallelResultCollector combineRequests(RequestItem<T>... requestItems) {
        // Wraps the items in a ParallelResultCollector and returns it as a raw type. Running and
        // combining the items is left to that class.
        return new ParallelResultCollector<>(requestItems);
    }

    /**
     * 获取提现配置列表
     */
    public static void fetchWithdrawConfigListByType(String appId, String extraParam, int typeValue, ResponseCallback<String> callback) {
        // Shared builder behind fetchWithdrawConfigList. typeValue is passed through unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("", extraParam);
        params.put("typeValue", typeValue);
        params.put("appUserId", getAppUserId());
        params.put("channel", channel);
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityTracker.getApplication())));
        params.put("sdkVersionCode", 530);
        sendRequest(baseUrl, "getWithdrawConfigList", params, callback);
    }

    /**
     * 绑定用户信息
     */
    public static void bindUser(String appId, String originGoldValue, String wechatHeadImgurl, String wechatNickname, String wechatOpenId, String wechatUnionId, int extraParam, ResponseCallback<String> callback) {
        // Sends the account fields exactly as given. This reply does not update isBindingUser,
        // which refreshes only with the next user report.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("originGoldValue", originGoldValue);
        params.put("wechatHeadImgurl", wechatHeadImgurl);
        params.put("wechatNickname", wechatNickname);
        params.put("wechatOpenId", wechatOpenId);
        params.put("wechatUnionId", wechatUnionId);
        params.put("", extraParam);
        sendRequest(baseUrl, "doBindingUser", params, callback);
    }


    /**
     * 获取外部广告配置
     */
    public static void fetchExternalAdConfig(String abTest, ResponseCallback<String> callback) {
        // abTest is put first, and only when non-empty.
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(abTest)) {
            params.put("abTest", abTest);
        }
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityTracker.getApplication())));
        params.put("channel", channel);
        params.put("sdkVersionCode", 530);
        sendRequest(baseUrl, "getExternalAdConfig", params, callback);
    }


    /**
     * 获取提现列表
     */
    public static void fetchWithdrawList(String appId, String extraParam, int current, ResponseCallback<String> callback) {
        // current is the paging value, passed through. fetchRecordsByType is the variant filtered
        // by typeValue.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("", extraParam);
        params.put("current", current);
        params.put("appUserId", getAppUserId());
        sendRequest(baseUrl, "getWithdrawList", params, callback);
    }


    /**
     * 申请提现
     */
    public static void applyWithdraw(String appId, String gValue, String firstExtra, String inValue,
                                     String secondExtra, String thirdExtra, int grade,
                                     ResponseCallback<String> callback) {
        // Sends the withdrawal amounts as given, along with appVersion and sdkVersionCode.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("gvalue", gValue);
        params.put("", firstExtra);
        params.put("inValue", inValue);
        params.put("", secondExtra);
        params.put("", thirdExtra);
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityTracker.getApplication())));
        params.put("sdkVersionCode", 530);
        // grade is sent only when it is zero or more, so a caller passes a negative value such as
        // -1 to omit it.
        if (grade >= 0) {
            params.put("grade", grade);
        }
        sendRequest(baseUrl, "doWithdrawApply", params, callback);
    }

    /**
     * 同步获取cos签名，尚未拿到traceId时返回null
     */
    public static CosSign getCosSign() {
        // Blocks on sendSync and returns its result. It neither queues the call nor triggers a
        // user report, so an early caller just gets null.
        if (TextUtils.isEmpty(RequestSender.traceId)) {
            return null;
        }
        Map<String, Object> params = new HashMap<>();
        // An empty map is passed, and appId and appUserId are not added here.
        return RequestSender.sendSync(baseUrl, "getCosSign", params);
    }

    /**
     * 发放普发红包
     */
    public static void awardRedPacket(String extraParam, String awardValue, int configId, ResponseCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        // awardValue is included only when it parses to more than zero: "0.5" is sent and "0" is
        // omitted. configId is likewise sent only when positive.
        if (NumberUtils.toFloat(awardValue) > 0.0F) {
            params.put("awardValue", awardValue);
        }
        if (configId > 0) {
            params.put("configId", configId);
        }
        params.put("", extraParam);
        // Uses queued false but still goes through the traceId gate, so it is parked like the rest
        // until a traceId exists.
        sendRequestQueued(baseUrl, "doRedPacketAward", false, params, callback);
    }

    /**
     * 上报登录历史
     */
    public static void reportLoginHistory(ResponseCallback<String> callback) {
        // userCode stays empty when SdkContext has no user info.
        String userCode = "";
        if (SdkContext.getInstance().getUserInfo() != null) {
            userCode = SdkContext.getInstance().getUserInfo().getUserId();
        }
        // The location fields are read from LocationHolder at call time and sent as they are.
        Double latitude = LocationHolder.getInstance().getLatitude();
        Double longitude = LocationHolder.getInstance().getLongitude();
        String province = LocationHolder.getInstance().getProvince();
        String city = LocationHolder.getInstance().getCity();
        String position = LocationHolder.getInstance().getPosition();
        Context context = ActivityTracker.getApplication();
        Map<String, Object> params = new HashMap<>();
        params.put("androidID", DeviceUtils.getAndroidId(context));
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        /** Android无需上传该参数*/
        params.put("installedList", "no_need");
        // The root flag is sent as the string 1 or 0.
        params.put("isRoot", DeviceUtils.isRoot() ? "1" : "0");
        params.put("", userCode);
        // Put even while traceId is still empty. Because the key is present, the pending drain
        // overwrites it with the real traceId.
        params.put("traceId", RequestSender.traceId);
        params.put("appPackageName", context.getPackageName());
        params.put("appReqType", "android");
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(context)));
        params.put("appVersionName", DeviceUtils.getVersionName(context));
        params.put("channel", channel);
        params.put("city", city);
        params.put("highScreen", String.valueOf(DensityUtil.screenHeight));
        params.put("imei", DeviceUtils.getImei(context));
        params.put("internetType", NetworkUtils.getNetworkType(context));
        /** 纬度*/
        params.put("latitude", latitude);
        /** 经度*/
        params.put("longitude", longitude);
        // The same MAC value is sent as both mac and wifiMac.
        String mac = DeviceUtils.getMacAddress(context);
        params.put("mac", mac);
        params.put("phoneBrand", Build.BRAND);
        params.put("phoneModel", Build.MODEL);
        params.put("position", position);
        params.put("province", province);
        params.put("sdkVersionCode", 530);
        params.put("sdkVersionName", "selftool_5.3.0_7427");
        params.put("systemLang", DeviceUtils.getSystemLanguage());
        params.put("systemVersion", DeviceUtils.getSystemVersion());
        params.put("wideScreen", String.valueOf(DensityUtil.screenWidth));
        params.put("wifiMac", mac);
        // The machine code and the Wi-Fi name are each added only when non-empty.
        String machineCode = MachineUtils.getMachineCode(context);
        if (!TextUtils.isEmpty(machineCode)) {
            params.put("", machineCode);
        }
        String wifiName = DeviceUtils.getWifiName(context);
        if (!TextUtils.isEmpty(wifiName)) {
            params.put("wifiName", wifiName);
        }
        // Also called automatically, with a null callback, after each user report that yields a
        // traceId.
        sendRequest(baseUrl, "doCommonLoginHis", params, callback);
    }

    /**
     * 获取抽奖进度 (抽奖游戏)
     */
    public static void fetchDrawProgress(int activityId, ResponseCallback<String> callback) {
        // Per-user progress for one activity. The draw endpoints all share the draw/ prefix on
        // baseUrl.
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        sendRequest(baseUrl, "draw/getProgress", params, callback);
    }


    /**
     * 发放普发红包
     */
    public static void awardRedPacketByThere(String extraParam, ResponseCallback<String> callback) {
        // Unlike awardRedPacket, this sends no award value or config id and uses the default
        // queued mode.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("", extraParam);
        sendRequest(baseUrl, "doRedPacketAwardByThere", params, callback);
    }


    /**
     * 获取中奖消息列表 (抽奖游戏)
     */
    public static void fetchPrizeMsgList(int activityId, ResponseCallback<String> callback) {
        // Sends only the activity and app ids, with no user field.
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("appId", appId);
        sendRequest(baseUrl, "draw/getPrizeMsgList", params, callback);
    }


    /**
     * 发放金币
     */
    public static void awardGoldV2(String appId, String extraParam, boolean isNewUserGold, Map<String, Object> reportParams, ResponseCallback<String> callback) {
        // isNewUserGold is sent as 1 or 0.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("", extraParam);
        params.put("isNewUserGold", isNewUserGold ? 1 : 0);
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityTracker.getApplication())));
        params.put("sdkVersionCode", 530);
        // reportParams are merged last, so any key they share with the defaults, for example
        // appUserId, replaces the value built here.
        if (reportParams != null) {
            params.putAll(reportParams);
        }
        sendRequest(baseUrl, "v2/doGoldAward", params, callback);
    }

    /**
     * 清除用户的金币值
     */
    public static void clearCommonUserGold(ResponseCallback<String> callback) {
        // Sends only the identity pair to the clearing endpoint.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        sendRequest(baseUrl, "clearCommonUserGoldCoin", params, callback);
    }

    /**
     * 消耗金币
     */
    public static void consumeGold(String appId, String extraParam, String awardValue, ResponseCallback<String> callback) {
        // awardValue is sent as given, with no positivity check like the one in awardRedPacket.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("awardValue", awardValue);
        params.put("", extraParam);
        sendRequest(baseUrl, "doGoldConsume", params, callback);
    }


    /**
     * 发放金币
     */
    public static void awardGold(String appId, String extraParam, boolean isNewUserGold, String awardValue, ResponseCallback<String> callback) {
        // Differs from awardGoldV2 by sending awardValue, with no version fields or extra report
        // parameters, to doGoldAward instead of v2/doGoldAward.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("awardValue", awardValue);
        params.put("", extraParam);
        params.put("isNewUserGold", isNewUserGold ? 1 : 0);
        sendRequest(baseUrl, "doGoldAward", params, callback);
    }

    /**
     * 获取签到配置
     */
    public static void fetchCheckInConfig(int activityId, ResponseCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        sendRequest(baseUrl, "draw/getCheckInConfig", params, callback);
    }

    /**
     * Delegates with typeValue 1 and an empty second extra.
     */
    public static void sendAward(String appId, String extraParam, String awardValue, ResponseCallback<String> callback) {
        sendAwardWithType(appId, extraParam, awardValue, "", 1, callback);
    }

    /**
     * Passes every argument into the request unchanged, with no filtering of values.
     */
    public static void sendAwardWithType(String appId, String firstExtra, String awardValue, String secondExtra, int typeValue, ResponseCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("awardValue", awardValue);
        params.put("", firstExtra);
        params.put("", secondExtra);
        params.put("typeValue", typeValue);
        sendRequest(baseUrl, "", params, callback);
    }


    /**
     * 检测用户状态接口
     */
    public static void checkUserStatus(String deviceToken, ResponseCallback<String> callback) {
        Application application = ActivityTracker.getApplication();
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("deviceToken", deviceToken);

        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(application)));
        params.put("channel", channel);

        params.put("imei", DeviceUtils.getImei(application));
        params.put("mac", DeviceUtils.getMacAddress(application));
        params.put("oaid", oaid);
        params.put("sdkVersionCode", 530);

        // The wrapper stores userStatus from a JSON reply before forwarding it. A missing key sets
        // userStatus to 0, and a non-JSON reply leaves it unchanged, but the caller still receives
        // onSuccess.
        sendRequest(baseUrl, "checkUserRiskStatus", params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(int status, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    userStatus = jsonObject.optInt("userStatus");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onSuccess(status, response);
                }
            }

            // Failures are forwarded unchanged, and userStatus is not touched.
            @Override
            public void onFailure(int status, String response) {
                if (callback != null) {
                    callback.onFailure(status, response);
                }
            }
        });
    }

    /**
     * 打点事件上报
     */
    public static void reportDotAction(String dotid, ExtraParams extraParams, ResponseCallback<String> callback) {
        // The Android id is sent as deviceId here, while fetchInitInfo sends appUserId under that
        // name.
        Context context = ActivityTracker.getApplication();
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appReqType", "android");
        String mac = DeviceUtils.getMacAddress(context);
        params.put("mac", mac);
        params.put("appUserId", getAppUserId());
        String machineCode = MachineUtils.getMachineCode(context);
        params.put("", machineCode);
        // Client time in milliseconds, sent as a string.
        params.put("cliTimestamp", String.valueOf(System.currentTimeMillis()));
        params.put("deviceId", DeviceUtils.getAndroidId(context));
        // As in reportLoginHistory, the traceId key is always present, so a parked event gets the
        // real traceId when the queue is drained.
        params.put("traceId", RequestSender.traceId);
        params.put("appPackageName", context.getPackageName());
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(context)));
        params.put("appVersionName", DeviceUtils.getVersionName(context));
        params.put("channel", channel);

        params.put("oaid", oaid);
        params.put("imei", DeviceUtils.getImei(context));
        params.put("sdkVersionCode", 530);
        params.put("sdkVersionName", "selftool_5.3.0_7427");
        params.put("", dotid);
        params.put("internetType", NetworkUtils.getNetworkType(context));
        // Extra fields are merged last and replace any default with the same key.
        if (extraParams != null) {
            params.putAll(extraParams.toMap());
        }
        sendRequest(baseUrl, "doDotAction", params, callback);
    }


    /**
     * 获取CPA配置
     */
    public static void fetchCpaConfig(String amount, String firstExtra, String secondExtra, ResponseCallback<String> callback) {
        // amount and both extras are passed through unchanged, beside the common app fields.
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("", secondExtra);
        params.put("", firstExtra);
        params.put("channel", channel);
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityTracker.getApplication())));
        params.put("sdkVersionCode", 530);
        sendRequest(baseUrl, "getCpaConfig", params, callback);
    }


    /**
     * 提交反馈信息
     */
    public static void submitFeedback(String extraParam, String feedBackType, String phoneMsg, String questionStr,
                                      String imgUrl, ResponseCallback<String> callback) {
        // Sends the version name rather than sdkVersionCode, and no channel.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("", extraParam);
        params.put("feedBackType", feedBackType);
        params.put("phoneMsg", phoneMsg);
        params.put("questionStr", questionStr);
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityTracker.getApplication())));
        params.put("sdkVersionName", "selftool_5.3.0_7427");
        params.put("imgUrl", imgUrl);
        sendRequest(baseUrl, "doFeedbackInfo", params, callback);
    }

    /**
     * 花费奖励
     */
    public static void awardCost(String extraParam, ResponseCallback<String> callback) {
        // Sends only the identity pair and the extra value.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("", extraParam);
        sendRequest(baseUrl, "doCostAward", params, callback);
    }

    /**
     * 获取抽奖机会
     */
    public static void fetchChangeCount(int activityId, ResponseCallback<String> callback) {
        // Per-user lookup for one activity on the draw/ endpoints.
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        sendRequest(baseUrl, "draw/getChangeCount", params, callback);
    }

    /**
     * 绑定用户账号信息
     */
    public static void bindUserAccount(String cpAppUserId, String phoneNum, ResponseCallback<String> callback) {
        // Links the given user id and phone number to this device's appUserId.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("cpAppUserId", cpAppUserId);
        params.put("phoneNum", phoneNum);
        sendRequest(baseUrl, "doUserAccountInfoBind", params, callback);
    }


    /**
     * 提交用户数据
     */
    public static void submitCommonUserNum(String numType, double num, ResponseCallback<String> callback) {
        // num travels only inside encryptStr. If that step fails, the field is dropped but the
        // request is still sent.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityTracker.getApplication())));
        params.put("channel", channel);
        try {
            JSONObject obj = new JSONObject();
            obj.put("appUserId", getAppUserId());
            obj.put("numType", numType);
            obj.put("num", num);
            obj.put("timestamp", System.currentTimeMillis());
            params.put("encryptStr", CryptoUtils.encrypt(obj.toString(), "", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sdkVersionCode", 530);
        sendRequest(baseUrl, "handleCommonUserNum", params, callback);
    }


    /**
     * 上报用户的活跃值
     */
    public static void reportActiveValue(String extraParam, int value, ResponseCallback<String> callback) {
        // value is sent as a plain field, not inside encryptStr like the gold and num submissions.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityTracker.getApplication())));
        params.put("channel", channel);
        params.put("sdkVersionCode", 530);
        params.put("", extraParam);
        params.put("value", value);
        sendRequest(baseUrl, "reportUserActiveValue", params, callback);
    }


    /**
     * 上报广告主信息
     *
     * @param advertiserInfo 广告主实体
     */
    public static void reportAdvertiserInfo(AdvertiserInfo advertiserInfo, ResponseCallback<String> callback) {
        // The map from advertiserInfo.toMap() is filled in place. appId and appUserId are written
        // after it, so they replace any entries with the same keys.
        Map<String, Object> params = advertiserInfo.toMap();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        sendRequest(baseUrl, "reportAdvertiserInfo", params, callback);
    }


    /**
     * 申请提现
     */
    public static void applyWithdrawByThere(String firstExtra, String income, String secondExtra,
                                            String thirdExtra, int grade, int withdrawType, ResponseCallback<String> callback) {
        // grade is always sent here, unlike applyWithdraw, which omits negative grades.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("", firstExtra);
        params.put("income", income);
        params.put("", secondExtra);
        params.put("", thirdExtra);
        params.put("grade", grade);
        params.put("withdrawType", withdrawType);
        sendRequest(baseUrl, "doWithdrawApplyByThere", params, callback);
    }


    /**
     * 抽奖
     */
    public static void doDraw(int activityId, boolean adDraw, ResponseCallback<String> callback) {
        // adDraw is put as a Boolean, not converted to 1 or 0 the way isNewUserGold is.
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("adDraw", adDraw);
        sendRequest(baseUrl, "draw/doDraw", params, callback);
    }


    /**
     * 增加抽奖机会
     */
    public static void addDrawChange(int activityId, ResponseCallback<String> callback) {
        // changeType is fixed at 1.
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("changeType", 1);
        sendRequest(baseUrl, "draw/addChange", params, callback);
    }


    /**
     * 签到 (抽奖游戏)
     */
    public static void doDrawCheckIn(int activityId, int extraParam, ResponseCallback<String> callback) {
        // The extra value is passed through beside the activity id.
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("", extraParam);
        sendRequest(baseUrl, "draw/doCheckIn", params, callback);
    }

    /**
     * 事件上报
     */
    public static void reportEvent(String eventName, ResponseCallback<String> callback) {
        // Same device fields as fetchUserRiskStatus, plus the event name.
        Application application = ActivityTracker.getApplication();
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(application)));
        params.put("channel", channel);

        params.put("imei", DeviceUtils.getImei(application));
        params.put("mac", DeviceUtils.getMacAddress(application));
        params.put("oaid", oaid);
        params.put("sdkVersionCode", 530);
        params.put("eventName", eventName);
        sendRequest(baseUrl, "callbackEvent", params, callback);
    }


    /**
     * 通用请求方法，用于动态传递 URL 和参数
     *
     * @param urlPostfix URL 后缀
     * @param params     自定义参数
     * @param callback   回调函数
     */
    public static void postEvent(String urlPostfix, Map<String, Object> params, ResponseCallback<String> callback) {
        // Targets hostUrl, not baseUrl, so urlPostfix is appended without urlSuffix. Caller
        // parameters are merged after the defaults and win on shared keys, and a null or empty map
        // sends the defaults alone.
        Application application = ActivityTracker.getApplication();
        Map<String, Object> defaultParams = new HashMap<>();
        defaultParams.put("appId", appId);
        defaultParams.put("appUserId", getAppUserId());
        defaultParams.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(application)));
        defaultParams.put("channel", channel);
        defaultParams.put("sdkVersionCode", 530);

        if (params != null && !params.isEmpty()) {
            defaultParams.putAll(params);
        }
        sendRequest(hostUrl, urlPostfix, defaultParams, callback);
    }


    /**
     * 检测广告异常用户
     *
     * @param callback 回调
     */
    public static void checkAdAbnormalUser(ResponseCallback<String> callback) {
        // Same field set as fetchUserRiskStatus, sent to a different endpoint.
        Application application = ActivityTracker.getApplication();
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(application)));
        params.put("channel", channel);
        params.put("imei", DeviceUtils.getImei(application));
        params.put("mac", DeviceUtils.getMacAddress(application));
        params.put("oaid", oaid);
        params.put("sdkVersionCode", 530);
        sendRequest(baseUrl, "checkAdAbnormalUser", params, callback);
    }

}
