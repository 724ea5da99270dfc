/*
 * Base for interstitial ad wrappers: each subclass holds one network's ad object plus the slot
 * config passed to AdModelBase, and show() displays it and forwards events to an
 * InterstitialAdListener.
 */
package com.to.adsdk.ad.wrapper;

import android.app.Activity;

import adapi.core.model.listener.InterstitialAdListener;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.base.AdModelBase;

/**
 * description ： 广告包装类
 */
public abstract class AdWrapper extends AdModelBase {


    public interface AdShowListener {

        void onAdShow();

        void onAdClose();
    }

    public AdWrapper(AdSlotConfig slotConfig) {
        super(slotConfig);
    }

    // 调用SDK显示方法
    public abstract void show(Activity activity, InterstitialAdListener listener);
}
