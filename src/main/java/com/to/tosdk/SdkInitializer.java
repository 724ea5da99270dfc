/*
 * Starts the SDK in two phases. initSdk sets up base services right away: activity tracking,
 * logging, density, the resolved channel and server API, the OAID request, optional extras,
 * upgrade tracking and the context service. init calls it first, then hands the privacy statement
 * to AppStatementHelper and runs initAdSdks only when the user agrees, forwarding each statement
 * event to the host callback. initAdSdks starts the reporting, remote config, action, ad-network
 * and analytics SDKs. initAdSdks reads the static channel chosen in initSdk, so initSdk must run
 * first.
 */
package com.to.tosdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.anythink.core.api.ATSDK;
import com.lib.sensors.SensorsTracker;
import com.tasdk.api.TASDK;
import com.tasdk.api.TaSdkConfig;
import com.to.base.common.ANRWatchDog;
import com.to.base.common.CloseTestLogger;
import com.to.base.common.DensityUtil;
import com.to.base.common.MachineUtils;
import com.to.base.common.DeviceUtils;
import com.to.base.common.SpUtils;
import com.to.base.network2.ExtraParams;
import com.to.base.network2.RequestSender;
import com.to.base.network2.ResponseCallback;
import com.to.base.network2.ServerApi;
import com.to.tosdk.extra.ExtraInitializer;
import com.to.tosdk.extra.ExtraSettings;
import com.to.tosdk.helper.impl.AppHelper2;
import com.to.tosdk.module.AppFlags;
import com.to.tosdk.statement.AppStatementHelper;
import com.to.tosdk.statement.StatementCallback;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.core.action.ActionConfig;
import sdk.core.action.ActionManager;
import lorveno.manager.AdManager;
import app.adrequest.AdRequestManager;
import sdk.core.ActivityTracker;
import sdk.core.base.app.helper.AppHelper;
import sdk.core.base.config.ContextService;
import sdk.core.base.config.OnlineTimeManager;
import sdk.core.base.config.UserStateManager;
import sdk.core.base.context.SdkContext;
import app.adconfig.AdConfigManager;
import app.adconfig.SdkConfig;
import sdk.core.base.remote.session.ActiveUserTracker;
import ad.network.toponcaptor.AdDispatcher;
import app.umeng.stats.UmengEventBuilder;
import app.umeng.stats.UmengAgent;
import app.flags.FeatureFlags;

public class SdkInitializer {
    /**
     * The resolved channel, which is null until initSdk runs; initTaSdk passes it on afterwards.
     */
    private static String channel;

    private static void initConfigCenter() {
        AdManager.getInstance().init();
    }

    /**
     * Sends a fire-and-forget dot report with a fixed event id and no callback; reportActiveEvent
     * below differs only in its id.
     */
    private static void reportLaunchEvent() {
        ServerApi.reportDotAction("",
                new ExtraParams.Builder()
                        .setEventId("1000000038")
                        .build(), null);
    }

    private static void reportActiveEvent() {
        ServerApi.reportDotAction("",
                new ExtraParams.Builder()
                        .setEventId("1000000043")
                        .build(), null);
    }

    private static void startSessionTracking() {
        ActiveUserTracker.getInstance().start();
    }

    /**
     * Stores the current version code whenever it differs from the stored one, and sends
     * info_app_upgrade only if the stored code was above 0, so a first record just saves it. For
     * example, stored 12 and current 13 gives lastVersion 12 and curVersion 13; a lower current
     * code also differs and is reported the same way.
     */
    private static void checkAppVersionUpgrade() {
        int nowVerCode = DeviceUtils.getVersionCode(ActivityTracker.getApplication());
        SpUtils pref = SpUtils.getInstance("sp_name_sdk");
        int lastVerCode = pref.getInt("sp_key_app_version_code");
        if (lastVerCode != nowVerCode) {
            pref.putInt("sp_key_app_version_code", nowVerCode);
            if (lastVerCode > 0) {// 升级
                UmengEventBuilder.create("info_app_upgrade")
                        .addParam("lastVersion", String.valueOf(lastVerCode))
                        .addParam("curVersion", String.valueOf(nowVerCode))
                        .send();
            }
        }
    }

    /**
     * 启动上报
     */
    static void reportInitialLaunch() {
        reportLaunchEvent();
    }


    /**
     * 基础初始化后检查隐私声明；用户同意（或已同意过）后再初始化广告等 SDK，然后回调宿主
     */
    public static void init(final Application application, final StatementConfig statementConfig, final StatementCallback callback) {
        // Base setup runs before the statement is shown, so it happens even if the user later
        // disagrees. callback must be non-null, because every handler calls it without a check.
        initSdk(application, statementConfig);
        AppStatementHelper.init(application, statementConfig, new StatementCallback() {
            @Override
            public void onShown() {
                callback.onShown();
            }

            @Override
            public void onClose() {
                callback.onClose();
            }

            @Override
            public void onAgree(boolean isNew) {
                // Ad SDKs are set up before onAgree is forwarded, so they are already initialized
                // when the host's onAgree runs.
                initAdSdks(application, statementConfig);
                callback.onAgree(isNew);
            }

            @Override
            public void onDisagree() {
                callback.onDisagree();
            }

            @Override
            public void onDismissed() {
                callback.onDismissed();
            }
        });
    }

    /**
     * Base SDK init
     */
    public static void initSdk(Application application, StatementConfig statementConfig) {
        CloseTestLogger.i("ToSdk", "initBase"); // 首个日志
        // 1、setup application
        ActivityTracker.getInstance().setApplication(application);

        int serverType = 0;
        int logOpType = 0;
        String channel = null;
        // Debug overrides are read only for debuggable apps, and a value of 0 (the default) means
        // not set.
        if (MachineUtils.isDebuggable(application)) {
            // read from debug setting
            serverType = SpUtils.getInstance("sp_name_debug").getInt("sp_key_debug_server_type", 0);
            logOpType = SpUtils.getInstance("sp_name_debug").getInt("sp_key_debug_log_type", 0);
            channel = SpUtils.getInstance("sp_name_debug").getString("sp_key_debug_channel");
        }

        // 未配置时按 testMode 选择服务器类型
        if (serverType <= 0) {
            // For example, with no override, testMode true gives server type 1 and false gives 3.
            serverType = statementConfig.testMode ? 1 : 3;
        }
        boolean isDebug;
        // A positive log override wins: 1 turns debug logging on and any other positive value
        // turns it off; otherwise statementConfig.debug decides.
        if (logOpType <= 0) {
            isDebug = statementConfig.debug;
        } else {
            isDebug = logOpType == 1;
        }

        // Only logging follows isDebug; the ANR watchdog below depends on statementConfig.debug
        // alone.
        CloseTestLogger.setDebug(isDebug);
        String appId = statementConfig.appId;

        // 3、setup ANR
        if (statementConfig.debug) {
            // setup anr watchdog
            ANRWatchDog.getInstance(application).start();
        }
        // 4、setup width
        DensityUtil.init(application);
        // 5、setup SdkContext
        SdkContext.getInstance().setAppId(appId);

        // 6、 register activity lifecycle callback
        registerActivityTracker(application);

        // Must run before ChannelHelper.getChannel below.
        ChannelHelper.init();

        // Channel priority is the debug channel, then fixedChannel, then ChannelHelper. Only the
        // first two are saved through ChannelHelper.
        if (!TextUtils.isEmpty(channel)) { // DEBUG
            // For example, a debug channel "a" with fixedChannel "b" resolves to "a"; with no
            // debug channel, it resolves to "b".
            SdkInitializer.channel = channel;
            ChannelHelper.saveChannel(channel);
        } else {
            if (!TextUtils.isEmpty(statementConfig.fixedChannel)) { // 固定渠道
                SdkInitializer.channel = statementConfig.fixedChannel;
                ChannelHelper.saveChannel(SdkInitializer.channel);
            } else {
                SdkInitializer.channel = ChannelHelper.getChannel(application);
            }
        }

        // Server type and channel must be resolved before this call, which is why the channel
        // block comes first.
        ServerApi.initSdk(appId, serverType, SdkInitializer.channel);

        // This is asynchronous: ServerApi receives the OAID later, when the identifier SDK
        // answers, so the steps that follow may run without it.
        fetchOaid(application);

        // 7
        if (statementConfig.extraEnabled) {
            ExtraInitializer.init(application);
        }

        checkAppVersionUpgrade();

        initContextService(application);

        AppHelper.register(new AppHelper2(appId));
    }

    public static void initAdSdks(Application application, StatementConfig statementConfig) {
        // Expects initSdk to have run, because initTaSdk reads the channel it resolved.
        FeatureFlags.init(statementConfig);
        // 1、发送激活上报
        sendInstallTrack();

        // 2、请求用户信息，
        requestUserInfo(statementConfig.appId);

        // 3、初始化
        initConfigCenter();

        // 5、请求动态配置
        requestDeviceInfo(statementConfig.dcType);

        // 6、会话生命周期
        startSessionTracking();

        // 7、初始化Action
        initActionSdk(application, statementConfig);

        UserStateManager.getInstance().update();

        // 9、初始化TopOnSdk
        initTopOnSdk(application, statementConfig.topOnAppId, statementConfig.topOnAppKey);

        // 10、初始化TaSdk
        initTaSdk(application, channel, statementConfig);

        // 11、 友盟埋点
        initUmSdk(application, statementConfig.umengAppKey);
        // 神策数据初始化
        if (statementConfig.sensorsEnabled)
            initSensors(application, statementConfig.appId, statementConfig.testMode);
        // 13、 set web view data directory suffix
        setWebViewProcessSuffix(application);

        // Installs AdDispatcher as the requester used by AdRequestManager.
        AdRequestManager.getInstance().setRequester(new AdDispatcher());

        AppFlags.init(application, statementConfig);
    }

    private static void initContextService(Context context) {
        ContextService.init(context, null);
    }

    private static void fetchOaid(Application application) {
        OaidHelper.requestOaid(application, new OaidHelper.OaidCallback() {
            @Override
            public void onGetOaid(String oaid) {
                ServerApi.setOaid(oaid);
            }
        });
    }

    private static void requestUserInfo(String appId) {
        // Sends an empty user id when SdkContext has no user info yet. On success, isNewUser is
        // true only for a value of 1, and only a new user gets the launch report; every parsed
        // reply sets the online time and sends the active report. Unparseable data skips all of
        // this, and a failed request is ignored.
        ServerApi.fetchInitInfo(appId, SdkContext.getInstance().getUserInfo() != null ? SdkContext.getInstance().getUserInfo().getUserId() : "", new ResponseCallback<String>() {
            @Override
            public void onSuccess(int responseCode, String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    RequestSender.isNewUser = object.optInt("isNewUser") == 1;
                    int onlineTime = object.optInt("userOnlineTime");

                    if (RequestSender.isNewUser) { // 新用户上报
                        reportInitialLaunch();
                    }
                    OnlineTimeManager.getInstance().setOnlineTime(onlineTime);
                    reportActiveEvent();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int responseCode, String errorMessage) {
            }
        });
    }

    private static void initActionSdk(Application application, StatementConfig statementConfig) {
        CloseTestLogger.i("ToSdk", "initAction", statementConfig.actionId);
        // Action settings are applied only for a positive actionId, but start() runs either way.
        if (statementConfig.actionId > 0) {
            // Passes the channel from ChannelHelper as the action channel.
            String imei = ChannelHelper.getChannel(application);

            ActionConfig actionConfig = ActionConfig.Builder.create()
                    .actionId(statementConfig.actionId).channel(imei).appKey(statementConfig.actionAppKey)
                    .thirdParty(statementConfig.thirdPartyId, statementConfig.thirdPartyKey)
                    .share(statementConfig.shareId, statementConfig.shareKey)
                    .extra(statementConfig.extraId, statementConfig.extraKey)
                    .build();
            ActionManager.getInstance().init(actionConfig);
        }
        ActionManager.getInstance().start();
    }

    private static void setWebViewProcessSuffix(Application application) {
        // On Android P and later, each process other than the main one (whose name equals the
        // package name) gets its process name as the WebView data directory suffix, because
        // separate processes cannot share one WebView data directory. A missing method is caught
        // and printed instead of ending startup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                String processName = Application.getProcessName();
                String pkgName = application.getPackageName();
                if (!pkgName.equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            }
        }

    }

    private static void initTopOnSdk(Application application, String topOnAppId, String topOnAppKey) {
        CloseTestLogger.i("ToSdk", "initToponSDK", topOnAppId, topOnAppKey);
        // Both TopOn values are required, and if either is empty the SDK is skipped with only a
        // log line. Debuggable apps also get network logging and the integration check.
        if (TextUtils.isEmpty(topOnAppId) || TextUtils.isEmpty(topOnAppKey)) {
            CloseTestLogger.i("ToSdk", "initToponSDK unfinished", "appId or appKey is empty");
            return;
        }
        ATSDK.init(application, topOnAppId, topOnAppKey);
        if (MachineUtils.isDebuggable(application)) {
            ATSDK.setNetworkLogDebug(true);
            ATSDK.integrationChecking(application);//集成自检，输出检测结果日志
        }
        CloseTestLogger.i("ToSdk", "initToponSDK DONE!");
    }

    private static void requestDeviceInfo(String dcType) {
        // 开始请求
        AdConfigManager.init();
        // AdConfigManager.init() must come before loadConfig. On success, the retry count is
        // copied to ExtraSettings, using 0 when the config is null; a failed load leaves
        // ExtraSettings unchanged.
        AdConfigManager.loadConfig(dcType, new AdConfigManager.ConfigLoadCallback() {
            @Override
            public void onLoadSuccess(SdkConfig sdkConfig) {
                int retryCount = 0;
                if (sdkConfig != null) {
                    retryCount = sdkConfig.retryCount;
                }
                ExtraSettings.getInstance().setRetryCount(retryCount);
            }

            @Override
            public void onLoadFailed() {
            }
        });


    }

    private static void initTaSdk(Application application, String chnl, StatementConfig statementConfig) {
        // Runs only when taSdkEnabled. chnl is the channel resolved in initSdk, and the app user
        // id is read once from ServerApi at this moment.
        if (statementConfig.taSdkEnabled) {
            TASDK.init(application,
                    new TaSdkConfig.Builder()
                            .appId(statementConfig.appId)
                            .appUserId(ServerApi.getAppUserId())
                            .channel(chnl)
                            .logEnable(statementConfig.debug).build());
        }
    }

    private static void registerActivityTracker(Application application) {
        // Only created and destroyed events reach ActivityTracker here: BaseApplication feeds it
        // started and stopped.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityTracker.getInstance().activityCreated(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityTracker.getInstance().activityDestroyed(activity);
            }
        });
    }

    /**
     * The install is tracked once the user-info request finishes, whether it succeeds or fails,
     * and the response data is not used.
     */
    private static void sendInstallTrack() {
        ServerApi.loadCommonUserInfo(new ResponseCallback<String>() {
            @Override
            public void onSuccess(int responseCode, String data) {
                SensorsTracker.getInstance().trackAppInstall();
            }

            @Override
            public void onFailure(int responseCode, String data) {
                SensorsTracker.getInstance().trackAppInstall();
            }
        });
    }


    private static void initUmSdk(Application application, String appKey) {
        CloseTestLogger.i("ToSdk", "UMAgent", "initUMSDK", appKey);
        // An empty key skips Umeng with only a log line.
        if (TextUtils.isEmpty(appKey)) {
            CloseTestLogger.i("ToSdk", "UMAgent", "initUMSDK unfinished", "appKey is empty");
            return;
        }
        // Takes the channel from ChannelHelper.getChannel rather than from the static channel
        // field.
        UmengAgent.init(application, appKey, ChannelHelper.getChannel(application));
    }

    private static void initSensors(Application application, String url, boolean enableSensorsDebugLog) {
        // initAdSdks passes statementConfig.appId as url and testMode as the debug-log flag, and
        // calls this only when sensorsEnabled is set.
        SensorsTracker.getInstance().init(application, url, SensorsConfig.getProperties(), enableSensorsDebugLog);
    }
}
