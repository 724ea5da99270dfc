/*
 * Singleton TopOn loader. Reward video and interstitial requests each create a new per-request
 * loader and start it. The class also builds trace info and sends events tagged with platform "1".
 * Other ad types are left to BaseAdLoader.
 */
package com.to.adsdk.loader;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.to.adsdk.AdReporter;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.loader.at.AtInterstitialAdLoader;
import com.to.adsdk.loader.at.AtRewardVideoAdLoader;
import com.to.adsdk.loader.base.AdLoadListener;

import lorveno.manager.AdTraceInfo;

/**
 * TopOn 聚合广告加载器：激励视频和插屏；其它类型换下一个广告源
 */
public class AtResultFactory extends BaseAdLoader {

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    static final class AtResultFactoryHolder {
        static final AtResultFactory INSTANCE = new AtResultFactory();
    }

    public static AtResultFactory getInstance() {
        return AtResultFactoryHolder.INSTANCE;
    }

    private AtResultFactory() {
    }

    @Override
    public void loadRewardVideoAd(Context context, AdSlotConfig config, AdLoadListener listener) {
        new AtRewardVideoAdLoader(context, config, listener).load();
    }

    @Override
    public void loadInterstitialAd(Context context, AdSlotConfig config, AdLoadListener listener) {
        new AtInterstitialAdLoader(context, config, listener).load();
    }

    /**
     * 平台固定为 TopOn("1")；展示后有 ATAdInfo 时带上它(ecpm 等级)
     */
    public AdTraceInfo buildAdRequest(AdSlotConfig config, ATAdInfo atAdInfo) {
        // Every field is read from the slot config at call time. A null atAdInfo, which the load
        // path passes, leaves only the slot fields.
        return new AdTraceInfo.Builder()
                .setAdPlatform("1")
                .setAdTraceId(config.getRequestId())
                .setAdPlatformAdId(config.resolveCurrentAdKey())
                .setAdScene(config.getPlacementId())
                .setAdUnitId(config.getExtraParam())
                .setAdPosId(config.getAdSource())
                .setAdEntrance(config.getSourceTag())
                .setAtAdInfo(atAdInfo)
                .build();
    }

    public void sendEvent(String eventId, String adType, AdSlotConfig config, ATAdInfo atAdInfo) {
        // The event is built through AdReporter.newEvent and passed to BaseAdLoader's reportEvent.
        reportEvent(AdReporter.newEvent(eventId, adType, config).setAdPlatform("1").build());
    }
}
