/*
 * Singleton Ks loader. Reward video and interstitial requests each start a new per-request loader.
 * getPosId turns the configured placement key into the numeric id the SDK expects. Trace info and
 * events carry source "28".
 */
package com.to.adsdk.loader;

import android.content.Context;

import com.to.adsdk.AdReporter;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.loader.ks.KsInterstitialAdLoader;
import com.to.adsdk.loader.ks.KsRewardVideoAdLoader;

import lorveno.manager.AdTraceInfo;

/**
 * 快手广告加载器：激励视频和插屏(全屏视频)；其它类型换下一个广告源
 */
public class KsResultFactory extends BaseAdLoader {

    static final class KsResultFactoryHolder {
        static final KsResultFactory INSTANCE = new KsResultFactory();
    }

    public static KsResultFactory getInstance() {
        return KsResultFactoryHolder.INSTANCE;
    }

    private KsResultFactory() {
    }

    @Override
    public void loadRewardVideoAd(Context context, AdSlotConfig config, AdLoadListener listener) {
        new KsRewardVideoAdLoader(context, config, listener).load();
    }

    @Override
    public void loadInterstitialAd(Context context, AdSlotConfig config, AdLoadListener listener) {
        new KsInterstitialAdLoader(context, config, listener).load();
    }

    /**
     * 快手的广告位 id 是数字，配置不是数字时为 0(快手视为无效)
     */
    public long getPosId(String placementKey) {
        try {
            // For example, "12345" gives 12345. null, "abc" or a value beyond long range throws
            // NumberFormatException and yields 0.
            return Long.parseLong(placementKey);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public AdTraceInfo buildAdRequest(AdSlotConfig config) {
        return AdInfoFactory.buildSlotInfo("28", config);
    }

    public void sendEvent(String eventId, String adType, AdSlotConfig config) {
        reportEvent(AdReporter.newEvent(eventId, adType, config).setAdSource("28").build());
    }
}
