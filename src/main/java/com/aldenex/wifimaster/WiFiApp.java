/*
 * Starts the application in two phases. onCreate installs the crash handler in every process. It
 * stops for non-main processes and when ProcessGuard asks to skip; otherwise it loads CipherClient
 * keys into the request and common modules and starts the SDK privacy statement. Statistics, ads,
 * background detection, downloads and feeds all wait in startAfterPrivacy, which runs only from
 * the statement's onAgree callback, after privacyAgreed is set. debugMode is forced false in
 * onCreate, so every SDK debug and log switch driven by it stays off.
 */
package com.aldenex.wifimaster;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.anythink.core.api.ATSDK;
import com.anythink.network.ks.KSATInitManager;
import com.arialyy.aria.core.Aria;
import com.baidu.mobads.sdk.api.AppActivity;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.lib.common.base.BaseApplication;
import com.lib.common.crypto.CipherKeys;
import com.lib.common.process.ProcessGuard;
import com.lib.common.utils.LogUtils;
import com.lib.common.utils.MachineUtils;
import com.lib.common.utils.ScreenUtils;
import com.lib.common.utils.ThreadUtils;
import com.to.base.common.CommonKeys;
import com.to.base.network2.RequestSender;
import com.to.tosdk.ChannelHelper;
import com.to.tosdk.SdkInitializer;
import com.to.tosdk.StatementConfig;
import com.to.tosdk.statement.StatementCallback;
import com.aldenex.wifimaster.background.HeartbeatService;
import com.aldenex.wifimaster.background.NetSpeedDetector;
import com.aldenex.wifimaster.constant.PolicyUrls;
import com.aldenex.wifimaster.core.launch.LaunchInit;
import com.aldenex.wifimaster.core.privacy.PostPrivacyInit;
import com.aldenex.wifimaster.function.daemon.LiveWorker;
import com.aldenex.wifimaster.function.node.feeds.popup.FeedsPopupReceiver;
import com.aldenex.wifimaster.function.node.scene.feeds.FeedsPopupScene;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.EventTracker;

import app.umeng.stats.UmengAgent;
import app.umeng.stats.UmengEventBuilder;

import clean.core.CleanEngine;

import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import net.idik.lib.cipher.so.CipherClient;

public class WiFiApp extends BaseApplication {

    /**
     * 隐私政策已同意
     */
    public static boolean privacyAgreed = false;

    /**
     * 调试模式
     */
    public static boolean debugMode = false;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate and in every process, so the primary key is in
        // place before any onCreate code runs.
        CipherKeys.primaryKey = CipherClient.Love_Key1();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 注册异常捕捉
        CrashHandler crashHandler = new CrashHandler(this);
        // Registered before the process checks, so crashes in secondary processes are also written
        // to disk.
        crashHandler.register();

        // Secondary processes get only the crash handler: no keys, statement or SDK setup.
        if (!MachineUtils.isMainProcess(this)) {
            return;
        }
        if (ProcessGuard.shouldSkipInit(this)) {
            return;
        }
        // Runs before the keys below are set and before consent, so nothing it does can use those
        // keys.
        LaunchInit.init(this);

        // Reset on every start, so debugMode is false by the time the statement config reads it.
        debugMode = false;

        // Set before the statement is shown, so they are already available when onAgree triggers
        // startAfterPrivacy.
        RequestSender.setKeys(CipherClient.Love_Key3(), CipherClient.Love_Key4());
        CommonKeys.setKey(CipherClient.Love_Key2());

        showPrivacyDialog();
    }

    /**
     * 显示隐私对话框
     */
    private void showPrivacyDialog() {
        // Despite its name, this method initializes the SDK. showStatement(true) asks the SDK to
        // present the privacy statement, and its callback decides whether the rest of the app
        // starts. The debug and log switches mirror debugMode.
        SdkInitializer.init(this, new StatementConfig.Builder()
                .appKey("YOUR_SDK_APP_KEY")
                .debug(debugMode)
                .logEnabled(debugMode)
                .mode(1)
                .appId("YOUR_SDK_APP_ID")
                .primaryAdKeys("YOUR_AD_APP_ID", "YOUR_AD_APP_KEY")
                .secondaryAdKeys("", "")
                .tertiaryAdKeys("", "")
                .processName(BaseApplication.cachedProcessName)
                .showStatement(true)
                .privacyUrl(PolicyUrls.getPrivacyPolicyUrl(this))
                .agreementUrl(PolicyUrls.getUserAgreementUrl(this))
                .description(getString(R.string.statement_desc, getString(R.string.app_name)))
                .build(), new StatementCallback() {

            @Override
            public void onAgree(boolean allowAdOfDirectlyDownload) {
                // Set before startAfterPrivacy, so code started there already sees consent
                // recorded.
                privacyAgreed = true;
                startAfterPrivacy();
                // Only consent to direct-download ads is reported here; plain agreement sends no
                // Umeng event.
                if (allowAdOfDirectlyDownload) {
                    UmengEventBuilder.create("app_privacy_permission_yes").send();
                }

                EventTracker.trackElementClick(AppSaPage.APP_STATE_DIALOG, "点击同意");

            }

            // Disagreeing only records an event; startAfterPrivacy never runs, so ads, statistics
            // and downloads stay uninitialized for this launch.
            @Override
            public void onDisagree() {
                UmengEventBuilder.create("app_privacy_permission_no").send();
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onShown() {
                EventTracker.trackPageExposure(AppSaPage.APP_STATE_DIALOG);
            }

            @Override
            public void onDismissed() {
                UmengEventBuilder.create("app_privacy_permission_no_again").send();
            }
        });
    }

    /**
     * 隐私授权后
     */
    private void startAfterPrivacy() {
        // Runs on the caller's thread in this order. The exception is initKsSdk, which only hands
        // its work to ThreadUtils.execute and returns at once.
        ScreenUtils.init(this);

        disableHiddenApiWarning();

        initStatistics();

        initAdSdk();

        initKsSdk();

        initMainProcessTasks();

        initNoop();

        // Applied after the SDK inits above, so any LogUtils output they produce during init uses
        // the earlier debug setting.
        LogUtils.setDebug(debugMode);

        LiveWorker.start(this);

        // 允许读取设备标识
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        // 允许读取应用列表
        MobadsPermissionSettings.setPermissionAppList(true);

        AppActivity.canLpShowWhenLocked(true);

        NetSpeedDetector.getInstance().startDetection();

        PostPrivacyInit.init(this);

        //初始化抛异常拦截
        initRxErrorHandler();

        //初始化下载
        Aria.init(this);

        FeedsPopupScene.getInstance().register(this);

        FeedsPopupReceiver.getInstance().register(this);

        CleanEngine.start();
    }

    /**
     * 禁用警告
     */
    private void disableHiddenApiWarning() {
        Field field;
        try {
            // Makes the hidden PackageParser$Package(String) constructor accessible; any
            // reflection failure is printed and ignored, so startup continues.
            Class.forName("android.content.pm.PackageParser$Package").getDeclaredConstructor(String.class).setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null);
            // Setting this ActivityThread flag to true makes the framework treat its hidden-API
            // warning as already shown for this process.
            field = cls.getDeclaredField("mHiddenApiWarningShown");
            field.setAccessible(true);
            field.setBoolean(invoke, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计
     */
    private void initStatistics() {
        // The channel comes from ChannelHelper, so statistics are reported per distribution
        // channel.
        UmengAgent.init(this, "YOUR_UMENG_APP_KEY", ChannelHelper.getChannel(this));
    }

    /**
     * 初始化广告 sdk
     */
    private void initAdSdk() {
        // 调试模式
        ATSDK.setNetworkLogDebug(debugMode);

        // 初始化 sdk
        ATSDK.init(this, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");


        // 非主进程设置 WebView 数据目录后缀
        if (Build.VERSION.SDK_INT >= 28) {
            // Application.getProcessName exists only from API 28, hence the version guard.
            String processName = Application.getProcessName();
            if (!getPackageName().equals(processName)) {
                // From API 28, Android requires each process that uses WebView to have its own
                // data directory, so non-main processes use their process name as the suffix.
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * 空实现
     */
    private void initNoop() {
    }

    /**
     * 初始化快手 sdk
     */
    private void initKsSdk() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Capacity 1 matches the single app_id entry.
                Map<String, Object> customInit = new HashMap<String, Object>(1);
                customInit.put("app_id", "YOUR_KS_APP_ID");
                // 初始化ks sdk
                KSATInitManager.getInstance().initSDK(WiFiApp.this, customInit);
            }
        });
    }


    /**
     * 主进程任务
     */
    private void initMainProcessTasks() {
        if (MachineUtils.isMainProcess(this)) {
            HeartbeatService.getInstance().start();
        }
    }

    /**
     * 初始化 rx 错误处理器
     */
    private void initRxErrorHandler() {
        // Replaces RxJava's default handling of undeliverable errors, which passes them to the
        // thread's uncaught handler and ends the app. Instead, only the message is logged, which
        // can be null for exceptions created without one.
        RxJavaPlugins.setErrorHandler(e -> {
            LogUtils.log("WiFiApp", e.getMessage());
        });
    }

}
