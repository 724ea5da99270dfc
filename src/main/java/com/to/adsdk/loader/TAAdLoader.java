/*
 * Singleton loader for the TA platform. Reward video, interstitial, banner, splash and native
 * requests each create a fresh per-request loader and start it at once, so no request state is
 * kept in this object. Draw video is not loaded; it falls through to the next ad source, as in the
 * base default. Public helpers build trace info and analytics events tagged with platform "5".
 * When a TAAdInfo is given, they add the serving network code, the slot id and the eCPM.
 */
package com.to.adsdk.loader;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.tasdk.api.TAAdError;
import com.tasdk.api.TAAdInfo;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.splash.TASplashAdLoader;
import com.to.adsdk.listener.AdDrawListener;
import com.to.adsdk.listener.AdSplashListener;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.loader.ta.TaBannerAdLoader;
import com.to.adsdk.loader.ta.TaInterstitialAdLoader;
import com.to.adsdk.loader.ta.TaNativeAdLoader;
import com.to.adsdk.loader.ta.TaRewardVideoAdLoader;
import com.to.base.common.CloseTestLogger;
import com.to.tosdk.AdConfig;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdTraceInfo;

/**
 * TA 广告加载器
 */
public class TAAdLoader extends BaseAdLoader {

    public static final String TAG3 = "TAAdLoader";

    /**
     * The JVM initializes the holder class only on the first getInstance call, which gives one
     * lazily created instance without explicit locking.
     */
    static final class TAAdLoaderHolder {
        static final TAAdLoader INSTANCE = new TAAdLoader();
    }

    public static TAAdLoader getInstance() {
        return TAAdLoaderHolder.INSTANCE;
    }

    private TAAdLoader() {
    }

    @Override
    public void loadRewardVideoAd(Context context, final AdSlotConfig adConfig, final AdLoadListener listener) {
        //加载激励视频广告
        new TaRewardVideoAdLoader(context, adConfig, listener).load();
    }

    @Override
    public void loadInterstitialAd(Context context, AdSlotConfig adConfig, AdLoadListener listener) {
        //加载插屏广告
        new TaInterstitialAdLoader(context, adConfig, listener).load();
    }

    @Override
    public void loadBannerAd(Context context, AdSlotConfig adConfig, AdLoadListener listener) {
        new TaBannerAdLoader(context, adConfig, listener).load();
    }

    @Override
    public void loadSplashAd(Activity activity, final AdSlotConfig adConfig, ViewGroup adSpreadWrap, final AdSplashListener listener) {
        new TASplashAdLoader(activity, adConfig, adSpreadWrap, listener).load();
    }

    @Override
    public void loadNativeAd(Context context, final AdSlotConfig adConfig, AdLoadListener listener) {
        new TaNativeAdLoader(context, adConfig, listener).load();
    }

    @Override
    public void loadDrawVideoAd(final Context context, final AdSlotConfig adConfig, final AdDrawListener listener) {
        //TA 不支持视频信息流广告，尝试下一个广告源
        String requestId = adConfig.getRequestId();
        String adKey = adConfig.resolveCurrentAdKey();
        String adNo = adConfig.getExtraParam();
        String asid = adConfig.getPlacementId();

        CloseTestLogger.debug("ToSdk", TAG3, "loadDrawVideoAd", "no implementation", adNo, adKey);
        // Same fallback as the base class, except that the final error carries a trace from
        // buildAdRequest with no TAAdInfo. That trace is tagged with platform "5" and holds only
        // the config's fields.
        if (adConfig.moveToNextAd()) {
            AdManager.getInstance().loadDrawAd(context, adConfig, listener);
        } else {
            if (listener != null) {
                listener.onError(new AdErrorInfo(
                        1,
                        String.valueOf(ERROR_METHOD_NOT_IMPLEMENTED),
                        MSG_METHOD_NOT_IMPLEMENTED
                ), buildAdRequest(adConfig, null));
            }
        }
    }

    /**
     * Maps a network type string to a source code: "toutiao" gives "15", "gdt" gives "8" and
     * "kshou" gives "28". Any other value, including null, gives null, because equals is called on
     * the literal.
     */
    public String toPlatformId(String type) {
        if ("toutiao".equals(type)) {
            return "15";
        } else if ("gdt".equals(type)) {
            return "8";
        } else if ("kshou".equals(type)) {
            return "28";
        }
        return null;
    }

    public AdTraceInfo buildAdRequest(AdSlotConfig adConfig, TAAdInfo taAdInfo) {
        AdTraceInfo.Builder builder = new AdTraceInfo.Builder()
                .setAdPlatform("5")
                .setAdTraceId(adConfig.getRequestId())
                .setAdSourceAdId(adConfig.resolveCurrentAdKey())
                .setAdScene(adConfig.getPlacementId())
                .setAdUnitId(adConfig.getExtraParam())
                .setAdPosId(adConfig.getAdSource())
                .setAdEntrance(adConfig.getSourceTag());
        // With a TAAdInfo, the source becomes the network code from toPlatformId and
        // setAdSourceAdId is called again, this time with the TA slot id instead of the config's
        // ad key.
        if (taAdInfo != null) {
            builder
                    .setAdSource(toPlatformId(taAdInfo.getSourceType()))
                    .setAdSourceAdId(taAdInfo.getAdSlotId())
                    .setEcpm(taAdInfo.getEcpm())
            ;
        }
        return builder.build();
    }

    /**
     * Config and TAAdInfo may each be null, and their fields are added only when present. Every
     * event therefore has at least the event code, platform "5" and the asid as ad type.
     */
    public AdConfig.Builder buildEvent(String code, String asid, AdSlotConfig adConfig, TAAdInfo taAdInfo) {
        AdConfig.Builder builder = new AdConfig.Builder()
                .setEventCode(code)
                .setAdPlatform("5")
                .adType(asid);
        if (adConfig != null) {
            builder.setTraceId(adConfig.getRequestId());
            builder.setAdId(adConfig.resolveCurrentAdKey());
            builder.setAdUnitId(adConfig.getExtraParam());
            builder.setAdScene(adConfig.getPlacementId());
            builder.setAdPosId(adConfig.getAdSource());
            builder.setAdEntrance(adConfig.getSourceTag());
        }
        if (taAdInfo != null) {
            builder.setAdSource(toPlatformId(taAdInfo.getSourceType()));
            builder.setSourceAdId(taAdInfo.getAdSlotId());
            // The (int) cast drops any fractional part of the eCPM; buildAdRequest passes the
            // value to its builder without a cast.
            builder.setEcpm((int) taAdInfo.getEcpm());
        }
        return builder;
    }

    public void sendErrorEvent(String asid, AdSlotConfig adConfig, TAAdError ta) {
        // Error events are built without a TAAdInfo, so they never carry the source network, slot
        // id or eCPM. The placement error code is added only when a TAAdError is given.
        AdConfig.Builder builder = buildEvent("9000000040", asid, adConfig, null);
        if (ta != null) {
            builder.setPlacementErrorCode(ta.getAdPlacementErrorCode());
        }
        reportEvent(builder.build());
    }

    /**
     * 发送事件
     */
    public void sendEvent(String code, String asid, AdSlotConfig adConfig, TAAdInfo taAdInfo) {
        AdConfig.Builder builder = buildEvent(code, asid, adConfig, taAdInfo);
        reportEvent(builder.build());
    }

    /**
     * 发送耗时事件
     */
    public void sendDurationEvent(String asid, AdSlotConfig adConfig, long duration, TAAdInfo taAdInfo) {
        // The duration is the load time measured by the caller, reported under event code
        // "9000000039" with the same fields as sendEvent.
        AdConfig.Builder builder = buildEvent("9000000039", asid, adConfig, taAdInfo);
        builder.setDuration(duration);
        reportEvent(builder.build());
    }
}
