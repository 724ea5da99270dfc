/*
 * Singleton GDT loader. Each supported type creates a new per-request loader and starts it. Native
 * requests go to the template or the self-render loader depending on the current source's extra
 * JSON. buildAdRequest and sendEvent tag trace info and events with source "8".
 */
package com.to.adsdk.loader;

import android.content.Context;

import com.to.adsdk.AdReporter;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.loader.gdt.GdtInterstitialLoader;
import com.to.adsdk.loader.gdt.GdtNativeExpressLoader;
import com.to.adsdk.loader.gdt.GdtNativeUnifiedLoader;
import com.to.adsdk.loader.gdt.GdtRewardVideoLoader;

import org.json.JSONException;
import org.json.JSONObject;

import lorveno.manager.AdTraceInfo;

/**
 * 广点通广告加载器：激励视频、插屏、信息流；开屏、banner、draw 不支持，换下一个广告源
 */
public class GdtResultFactory extends BaseAdLoader {

    /**
     * Holder idiom gives lazy, thread-safe creation on the first getInstance call.
     */
    static final class GdtResultFactoryHolder {
        static final GdtResultFactory INSTANCE = new GdtResultFactory();
    }

    public static GdtResultFactory getInstance() {
        return GdtResultFactoryHolder.INSTANCE;
    }

    private GdtResultFactory() {
    }

    @Override
    public void loadRewardVideoAd(Context context, AdSlotConfig config, AdLoadListener listener) {
        new GdtRewardVideoLoader(context, config, listener).load();
    }

    @Override
    public void loadInterstitialAd(Context context, AdSlotConfig config, AdLoadListener listener) {
        new GdtInterstitialLoader(context, config, listener).load();
    }

    /**
     * 扩展配置 isExpressAd 为 1 时加载模板信息流，否则自渲染信息流
     */
    @Override
    public void loadNativeAd(Context context, AdSlotConfig config, AdLoadListener listener) {
        if (isExpressAd(config)) {
            new GdtNativeExpressLoader(context, config, listener).load();
        } else {
            new GdtNativeUnifiedLoader(context, config, listener).load();
        }
    }

    private static boolean isExpressAd(AdSlotConfig config) {
        try {
            // The extra must be a JSON object string. For example, {"isExpressAd":1} selects the
            // template loader, and {"isExpressAd":"1"} does too because optInt coerces numeric
            // strings. A missing key gives 0 and selects self-render.
            return new JSONObject(config.getCurrentAdExtra()).optInt("isExpressAd") == 1;
        } catch (JSONException e) {
            // Malformed JSON falls back to self-render instead of failing the load.
            return false;
        }
    }

    public AdTraceInfo buildAdRequest(AdSlotConfig config) {
        return AdInfoFactory.buildSlotInfo("8", config);
    }

    public void sendEvent(String eventId, String adType, AdSlotConfig config) {
        reportEvent(AdReporter.newEvent(eventId, adType, config).setAdSource("8").build());
    }
}
