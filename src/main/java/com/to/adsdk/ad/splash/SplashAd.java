/*
 * Generic base of loaded splash ads. It stores the platform ad object of type T, exposes it
 * through getAd and leaves subclasses to implement show.
 */
package com.to.adsdk.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.base.AdModelBase;

/**
 * 已加载的开屏广告，T 为平台的广告对象
 */
public abstract class SplashAd<T> extends AdModelBase {

    protected T ad;

    public SplashAd(AdSlotConfig adSlotConfig, T ad) {
        super(adSlotConfig);
        this.ad = ad;
    }

    public T getAd() {
        return ad;
    }

    /**
     * 把广告放进 container 展示，展示、点击、关闭回调给加载时的 AdSplashListener
     */
    public abstract void show(Activity activity, ViewGroup container);
}
