/*
 * Wraps a GDT SplashAD in the SplashAd model so getAd exposes it. show is empty, so it adds no
 * view and fires no AdSplashListener callback.
 */
package com.to.adsdk.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.to.adsdk.AdSlotConfig;

/**
 * TopOn 加载并展示的开屏广告，只用来把平台广告对象交给广告主信息抓取
 */
public class GdtSplashAdWrapper extends SplashAd<SplashAD> {

    public GdtSplashAdWrapper(AdSlotConfig adSlotConfig, SplashAD ad) {
        super(adSlotConfig, ad);
    }

    /**
     * 由 TopOn 展示，这里不再展示
     */
    @Override
    public void show(Activity activity, ViewGroup container) {
    }
}
