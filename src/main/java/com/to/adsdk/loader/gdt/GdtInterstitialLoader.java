/*
 * Loads interstitial ads by handing the slot config and listener to GdtInterstitialAdWrapper,
 * which issues the request, and then reports the load start. Dispatch goes through AdManager's
 * showAd, unlike the native loaders, which preload.
 */
package com.to.adsdk.loader.gdt;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.to.adsdk.AdManager;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.wrapper.GdtInterstitialAdWrapper;
import com.to.adsdk.loader.base.AdLoadListener;

/**
 * 广点通插屏广告
 */
public class GdtInterstitialLoader extends GdtBaseLoader<GdtInterstitialAdWrapper> {

  private static final String logTag = "ToGDTInterstitialAdLoader";

  public GdtInterstitialLoader(Context context, AdSlotConfig slotConfig, AdLoadListener listener) {
    super(context, slotConfig, listener);
  }

  @Override
  protected void loadAd(@NonNull final AdLoadListener listener) {
    GdtInterstitialAdWrapper gdtInterstitialAdWrapper;
    // The context is cast to Activity, so this loader needs an Activity context; any other context
    // throws ClassCastException.
    gdtInterstitialAdWrapper = new GdtInterstitialAdWrapper((Activity) context, slotConfig, listener);
    gdtInterstitialAdWrapper.loadAd();
    // Called after loadAd() returns, so the load start is reported once the request has been
    // issued.
    listener.onLoadStart(buildAdInfo());
  }

  @Override
  protected void dispatchLoad(Context context, AdSlotConfig slotConfig, AdLoadListener listener) {
    AdManager.getInstance().showAd(context, slotConfig, listener);
  }
}
