/*
 * Singleton loader built on the TTAdSdk library. Each load method except banner first makes sure
 * the SDK is initialized, using the config's current ad platform and ad id as app id and app name,
 * and returns early if that fails. Reward video, interstitial and native ads go to per-request
 * loader objects, chosen by flags in the current ad's JSON extra. Splash and draw video are loaded
 * here through TTAdNative callbacks. They report a request event, a success event with load
 * duration and failure events, each tagged with source "15". On an SDK load error, they advance
 * the config and dispatch the request again through AdManager.
 */
package com.to.adsdk.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.draw.TTDrawAdWrapper;
import com.to.adsdk.ad.splash.TTSplashAdWrapper;
import com.to.adsdk.listener.AdDrawListener;
import com.to.adsdk.listener.AdSplashListener;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.loader2.TTInterstitialExpressAdLoader;
import com.to.adsdk.loader2.TTInterstitialFullScreenAdLoader;
import com.to.adsdk.loader2.TTNativeExpressAdLoader;
import com.to.adsdk.loader2.TTNativeFeedAdLoader;
import com.to.adsdk.loader2.TTRewardVideoAdLoader;
import com.to.base.common.CloseTestLogger;
import com.to.base.common.DensityUtil;
import com.to.tosdk.AdConfig;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdTraceInfo;
import app.adrequest.AdRequestManager;
import sdk.core.ActivityTracker;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 穿山甲广告加载器
 */
public class TTAdLoader extends BaseAdLoader {

    public static final String TAG2 = "TTAdLoader";

    static final class TTAdLoaderHolder {
        static final TTAdLoader INSTANCE = new TTAdLoader();
    }

    public static TTAdLoader getInstance() {
        return TTAdLoaderHolder.INSTANCE;
    }

    private TTAdLoader() {
        // Runs once, when the holder class is initialized on the first getInstance call, and logs
        // the library's SDK version.
        CloseTestLogger.debug("ToSdk", TAG2, "TTAdLoader", TTAdSdk.getAdManager().getSDKVersion());
    }

    @Override
    public void loadRewardVideoAd(Context context, final AdSlotConfig adConfig, final AdLoadListener listener) {
        if (adConfig == null) {
            return;
        }
        // Initialization is attempted here on demand; when it fails, the method only logs and
        // returns, and the listener is not called.
        boolean sdkLoaded = ensureSdkInitialized(adConfig.getCurrentAdPlatform(), adConfig.getCurrentAdId());
        if (!sdkLoaded) {
            CloseTestLogger.debug("ToSdk", TAG2, "穿山甲SDK未初始化!!!");
            return;
        }
        //加载激励视频广告
        new TTRewardVideoAdLoader(context, adConfig, listener).load();
    }

    @Override
    public void loadInterstitialAd(Context context, AdSlotConfig adConfig, AdLoadListener listener) {
        if (adConfig == null) {
            return;
        }
        //判断SDK是否初始化
        boolean sdkLoaded = ensureSdkInitialized(adConfig.getCurrentAdPlatform(), adConfig.getCurrentAdId());
        if (!sdkLoaded) {
            CloseTestLogger.debug("ToSdk", TAG2, "穿山甲SDK未初始化!!!");
            return;
        }
        //判断是否有扩展
        String str = adConfig.getCurrentAdExtra();
        // The current ad's extra is optional JSON. When it is empty or fails to parse, jsonObject
        // stays null and the express loader is used.
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                jsonObject = new JSONObject(str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //分别加载插屏广告.是全屏还是半屏根据类型区分
        boolean isFullScreentAd = jsonObject != null && jsonObject.optInt("isFullScreenVideo") == 1;
        if (isFullScreentAd) {
            new TTInterstitialFullScreenAdLoader(context, adConfig, listener).load();
        } else {
            new TTInterstitialExpressAdLoader(context, adConfig, listener).load();
        }
    }

    /**
     * No SDK check or null check is made here; the config must be non-null. The config is advanced
     * and the request goes back through AdManager.loadAd. When no source remains, the error trace
     * comes from buildAdRequest with source "15" instead of AdManager.buildAdResult.
     */
    @Override
    public void loadBannerAd(Context context, AdSlotConfig adConfig, AdLoadListener listener) {
        String requestId = adConfig.getRequestId();
        String adKey = adConfig.resolveCurrentAdKey();
        String adNo = adConfig.getExtraParam();
        String asid = adConfig.getPlacementId();

        CloseTestLogger.debug("ToSdk", TAG2, "loadBannerAd", "no implementation", adNo, adKey);
        // 未实现，尝试下一个广告源
        if (adConfig.moveToNextAd()) {
            AdManager.getInstance().loadAd(context, adConfig, listener);
        } else {
            if (listener != null) {
                listener.onError(new AdErrorInfo(
                        1,
                        String.valueOf(ERROR_METHOD_NOT_IMPLEMENTED),
                        MSG_METHOD_NOT_IMPLEMENTED
                ), buildAdRequest(adConfig));
            }
        }
    }

    @Override
    public void loadSplashAd(@NonNull Activity activity, @NonNull final AdSlotConfig adConfig, ViewGroup adSpreadWrap, final AdSplashListener listener) {
        if (adConfig == null) {
            return;
        }
        boolean sdkLoaded = ensureSdkInitialized(adConfig.getCurrentAdPlatform(), adConfig.getCurrentAdId());
        if (!sdkLoaded) {
            CloseTestLogger.debug("ToSdk", TAG2, "穿山甲SDK未初始化!!!");
            return;
        }
        final String adKey = adConfig.resolveCurrentAdKey();
        adConfig.getPlacementId();
        adConfig.getRequestId();

        // The native loader is created from the activity. The image size is the DensityUtil screen
        // width and height as they are, whereas the draw request converts them with toDp.
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adKey)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(DensityUtil.screenWidth, DensityUtil.screenHeight)
                .build();
        CloseTestLogger.info("ToSdk", TAG2, "开始加载 开屏广告", adKey);
        // onAdRequest is sent before the load starts, and requestTime is taken just before
        // loadSplashAd, so the reported duration covers the SDK load.
        if (listener != null) {
            listener.onAdRequest(buildAdRequest(adConfig));
        }
        final long requestTime = System.currentTimeMillis();
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                CloseTestLogger.error("ToSdk", TAG2, "loadSplashAd onAdError", code, message, adKey);
                //上报事件 加载失败
                sendErrorEvent("10", adConfig, code);
                // The failure event is already sent at this point, so each failed source is
                // reported once before another is tried.
                if (adConfig.moveToNextAd()) {
                    // The fallback reuses the same activity, container and listener, with the
                    // config already advanced to its next source.
                    AdManager.getInstance().showInContainer(activity, adConfig, adSpreadWrap, listener);
                } else {
                    if (listener != null) {
                        // Type 3 carries the SDK's own code and message once no source remains.
                        listener.onAdError(new AdErrorInfo(
                                3,
                                String.valueOf(code),
                                message
                        ), buildAdRequest(adConfig));
                    }
                }
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                CloseTestLogger.info("ToSdk", TAG2, "loadSplashAd onSplashAdLoad");
                if (listener != null) {
                    // Wrapping the ad and registering it with AdRequestManager under the ad key
                    // happen only when a listener is present; the duration event below is sent
                    // either way.
                    TTSplashAdWrapper wrapSplashAd = new TTSplashAdWrapper(adConfig, ttSplashAd, listener);
                    AdRequestManager.getInstance().requestSplashAd(adKey, buildAdRequest(adConfig), wrapSplashAd);
                    listener.onAdLoaded(wrapSplashAd, buildAdRequest(adConfig));
                }
                //成功返回广告后，发送加载成功的事件
                sendDurationEvent("10", adConfig, System.currentTimeMillis() - requestTime);
            }

            @MainThread
            @Override
            public void onTimeout() {
                CloseTestLogger.error("ToSdk", TAG2, "loadSplashAd onTimeout");
                // A timeout reports ERROR_TIMEOUT, as "-9999", to the listener and as an error
                // event; the config is not advanced here.
                if (listener != null) {
                    listener.onAdError(new AdErrorInfo(
                            1,
                            String.valueOf(ERROR_TIMEOUT),
                            MSG_TIMEOUT
                    ), buildAdRequest(adConfig));
                }
                //超时事件上报
                sendErrorEvent("10", adConfig, ERROR_TIMEOUT);
            }
        }, 5000);
        // The request event is sent once loadSplashAd returns. The 5000 passed to that call is the
        // SDK's load timeout in milliseconds, after which onTimeout fires.
        sendEvent("9000000038", "10", adConfig);
    }

    @Override
    public void loadNativeAd(Context context, final AdSlotConfig adConfig, AdLoadListener listener) {
        if (adConfig == null) {
            return;
        }
        boolean sdkLoaded = ensureSdkInitialized(adConfig.getCurrentAdPlatform(), adConfig.getCurrentAdId());
        if (!sdkLoaded) {
            CloseTestLogger.debug("ToSdk", TAG2, "穿山甲SDK未初始化!!!");
            return;
        }
        // When the current ad's extra JSON has isExpressAd equal to 1, the express loader is used.
        // An empty extra, malformed JSON or a missing flag selects the feed loader.
        String str = adConfig.getCurrentAdExtra();
        boolean isExpressEx = false;
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject exObj = new JSONObject(str);
                isExpressEx = exObj.optInt("isExpressAd") == 1;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (isExpressEx) {
            TTNativeExpressAdLoader adLoader = new TTNativeExpressAdLoader(context, adConfig, listener);
            adLoader.load();
        } else {
            TTNativeFeedAdLoader adLoader = new TTNativeFeedAdLoader(context, adConfig, listener);
            adLoader.load();
        }

    }

    @Override
    public void loadDrawVideoAd(final Context context, final AdSlotConfig adConfig, final AdDrawListener listener) {
        if (adConfig == null) {
            return;
        }
        //判断SDK是否初始化
        boolean sdkLoaded = ensureSdkInitialized(adConfig.getCurrentAdPlatform(), adConfig.getCurrentAdId());
        if (!sdkLoaded) {
            CloseTestLogger.debug("ToSdk", TAG2, "穿山甲SDK未初始化!!!");
            return;
        }
        final String adKey = adConfig.resolveCurrentAdKey();
        adConfig.getPlacementId();
        adConfig.getRequestId();

            // One ad is requested. The express view size is the screen size converted with toDp,
            // and the image size is a fixed 640 by 320.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adKey) //穿山甲平台上申请的代码位 ID
                    .setExpressViewAcceptedSize(DensityUtil.toDp(DensityUtil.screenWidth),
                            DensityUtil.toDp(DensityUtil.screenHeight))
                    .setImageAcceptedSize(640, 320)
                    .setAdCount(1)
                    .build();
            TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
            final long requestTime = System.currentTimeMillis();
            ttAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    CloseTestLogger.error("ToSdk", TAG2, "loadDrawVideoAd onAdError", code, message, adKey);
                    //上报事件 加载失败
                    sendErrorEvent("15", adConfig, code);
                    // 加载失败，尝试下一个广告源
                    if (adConfig.moveToNextAd()) {
                        // The fallback re-enters AdManager.loadDrawAd with the advanced config and the
                        // same listener.
                        AdManager.getInstance().loadDrawAd(context, adConfig, listener);
                    } else {
                        if (listener != null) {
                            listener.onError(new AdErrorInfo(
                                    3,
                                    String.valueOf(code),
                                    message
                            ), buildAdRequest(adConfig));
                        }
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // Only the first ad in the list is used. A null or empty list reports
                    // ERROR_AD_EMPTY without trying another source and without a duration event.
                    TTNativeExpressAd ad = null;
                    if (ads != null && !ads.isEmpty()) {
                        ad = ads.get(0);
                    }
                    if (ad == null) {
                        if (listener != null) {
                            listener.onError(new AdErrorInfo(
                                    1,
                                    String.valueOf(ERROR_AD_EMPTY),
                                    MSG_AD_EMPTY
                            ), buildAdRequest(adConfig));
                        }
                        return;
                    }
                    //成功返回广告后，发送加载成功的事件
                    sendDurationEvent("15", adConfig, System.currentTimeMillis() - requestTime);
                    // The duration event is sent before the listener callback and is measured from
                    // just before loadExpressDrawFeedAd was called.
                    if (listener != null) {
                        listener.onDrawVideoAdLoad(new TTDrawAdWrapper(ad, adConfig));
                    }
                }
            });

        // 事件上报
        sendEvent("9000000038", "15", adConfig);
    }

    /**
     * 初始化穿山甲SDK，appId 或 appName 为空时不初始化并返回 false。
     */
    private boolean initSdk(String appId, String appName) {
        // Returns true once TTAdSdk.init has been called with the application from
        // ActivityTracker; the result does not reflect what the SDK later reports as init success.
        boolean sdkLoaded = false;
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appName)) {
            CloseTestLogger.debug("ToSdk", TAG2, "initTTAdSdk start", appId, appName);
            // Debug mode follows CloseTestLogger.isDebug, so the SDK's debug flag matches this
            // logger's setting.
            TTAdConfig config = new TTAdConfig.Builder()
                    .appId(appId)
                    .useTextureView(true) //使用TextureView控件播放视频
                    .appName(appName)
                    .titleBarTheme(1)
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                    .debug(CloseTestLogger.isDebug())
                    .directDownloadNetworkType(4, 5) //允许直接下载的网络状态集合
                    .supportMultiProcess(false) //是否支持多进程，true支持
                    .build();
            //初始化穿山甲 SDK
            TTAdSdk.init(ActivityTracker.getApplication(), config);
            sdkLoaded = true;
            CloseTestLogger.debug("ToSdk", TAG2, "initTTAdSdk end");
        }
        return sdkLoaded;
    }

    /**
     * Skips init when TTAdSdk.isInitSuccess already reports true. Otherwise it tries initSdk, so
     * the SDK is set up on the first load call whose config has a non-empty platform and ad id.
     */
    private boolean ensureSdkInitialized(String appId, String appName) {
        boolean isSdkInitSuccess = TTAdSdk.isInitSuccess();
        if (!isSdkInitSuccess) {
            isSdkInitSuccess = initSdk(appId, appName);
        }
        return isSdkInitSuccess;
    }

    /**
     * The int code is stored as a string, so ERROR_TIMEOUT becomes "-9999". The event uses code
     * "9000000040" with the given asid as ad type.
     */
    public void sendErrorEvent(String asid, AdSlotConfig adConfig, int error) {
        AdConfig.Builder builder = buildEvent("9000000040", asid, adConfig);
        builder.setErrorCode(String.valueOf(error));
        reportEvent(builder.build());
    }

    /**
     * 发送事件
     */
    public void sendEvent(String code, String asid, AdSlotConfig adConfig) {
        AdConfig.Builder builder = buildEvent(code, asid, adConfig);
        reportEvent(builder.build());
    }
    /**
     * 发送耗时事件
     */
    public void sendDurationEvent(String asid, AdSlotConfig adConfig, long duration) {
        // The duration is the milliseconds measured by the splash and draw callbacks from their
        // requestTime.
        AdConfig.Builder builder = buildEvent("9000000039", asid, adConfig);
        builder.setDuration(duration);
        reportEvent(builder.build());
    }

    /**
     * Static method that delegates to AdInfoFactory.buildSlotInfo with source "15", so every trace
     * built here carries that source and the config's current ad key.
     */
    public static AdTraceInfo buildAdRequest(@NonNull AdSlotConfig adConfig) {
        return AdInfoFactory.buildSlotInfo("15", adConfig);
    }

    /**
     * Unlike TAAdLoader.buildEvent, this puts the current ad key into the source ad id and sets no
     * ad platform. The source is fixed at "15", and config fields are added only when the config
     * is non-null.
     */
    public AdConfig.Builder buildEvent(String code, String asid, AdSlotConfig adConfig) {
        AdConfig.Builder builder = new AdConfig.Builder()
                .setEventCode(code)
                .adType(asid)
                .setAdSource("15");
        if (adConfig != null) {
            builder.setTraceId(adConfig.getRequestId());
            builder.setSourceAdId(adConfig.resolveCurrentAdKey());
            builder.setAdUnitId(adConfig.getExtraParam());
            builder.setAdScene(adConfig.getPlacementId());
            builder.setAdPosId(adConfig.getAdSource());
            builder.setAdEntrance(adConfig.getSourceTag());
        }
        return builder;
    }
}
