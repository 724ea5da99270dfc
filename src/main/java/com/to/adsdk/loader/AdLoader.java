package com.to.adsdk.loader;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.listener.AdDrawListener;
import com.to.adsdk.listener.AdSplashListener;
import com.to.adsdk.loader.base.AdLoadListener;

/**
 * 广告加载和请求
 */
public interface AdLoader {


    /**
     * 加载激励广告
     */
    void loadRewardVideoAd(Context context, AdSlotConfig config, AdLoadListener listener);
    /**
     * 加载插屏广告
     */
    void loadInterstitialAd(Context context, AdSlotConfig config, AdLoadListener listener);
    /**
     * 加载 Banner 广告
     */
    void loadBannerAd(Context context, AdSlotConfig config, AdLoadListener listener);
    /**
     * 加载开屏广告
     */
    void loadSplashAd(Activity activity, AdSlotConfig config, ViewGroup adSpreadWrap, AdSplashListener listener);

    /**
     * 加载信息流广告
     */
    void loadNativeAd(Context context, AdSlotConfig config, AdLoadListener listener);

    /**
     * 加载视频信息流广告
     */
    void loadDrawVideoAd(Context context, AdSlotConfig config, AdDrawListener listener);
}
