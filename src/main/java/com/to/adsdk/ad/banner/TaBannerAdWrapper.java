/*
 * Wraps a TABannerAd as an ExpressAd. render passes the SDK's own view straight to
 * onRenderSuccess, so this class never reports a render failure or a click.
 */
package com.to.adsdk.ad.banner;

import android.content.Context;

import com.tasdk.api.banner.TABannerAd;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.draw.DrawVideoAdInteractionListener;
import com.to.adsdk.ad.express.ExpressAd;

/**
 * TA banner 广告，加载前先放入 SDK 广告对象，广告视图由 SDK 给出
 */
public class TaBannerAdWrapper extends ExpressAd {

    private TABannerAd bannerAd;

    public TaBannerAdWrapper(Context context, AdSlotConfig adSlotConfig) {
        super(adSlotConfig);
    }

    /**
     * Must be called before render, which reads bannerAd directly.
     */
    public void setBannerAd(TABannerAd bannerAd) {
        this.bannerAd = bannerAd;
    }

    @Override
    public void render(Context context, DrawVideoAdInteractionListener listener) {
        listener.onRenderSuccess(bannerAd.getAdView(context));
    }
}
