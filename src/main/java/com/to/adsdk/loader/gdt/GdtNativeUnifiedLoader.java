/*
 * Requests one native unified ad from NativeUnifiedAD and passes the first returned item, wrapped
 * in NativeUnifiedAdWrapper, to the listener. A null or empty list, or an SDK no-ad callback,
 * becomes an error with code 3. The load start is reported right after the request is issued, and
 * dispatch goes through AdManager's preloadAd.
 */
package com.to.adsdk.loader.gdt;

import android.content.Context;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.nativead.NativeUnifiedAdWrapper;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.base.common.CloseTestLogger;

import java.util.List;

import lorveno.manager.AdErrorInfo;

public class GdtNativeUnifiedLoader extends GdtBaseLoader<NativeUnifiedAdWrapper> {

  private static final String logTag = "ToGDTNativeUnifiedAdLoader";

  public GdtNativeUnifiedLoader(Context context, AdSlotConfig slotConfig, AdLoadListener listener) {
    super(context, slotConfig, listener);
  }

  @Override
  protected void loadAd(@NonNull final AdLoadListener listener) {
    final NativeUnifiedAD mAdManager = new NativeUnifiedAD(context, getPlacementKey(),
        new NativeADUnifiedListener() {
          @Override
          public void onADLoaded(List<NativeUnifiedADData> list) {
            CloseTestLogger.logInfo("ToSdk", logTag, "onADLoaded");
            // A null or empty list is reported to the listener as an error.
            if (list != null && !list.isEmpty()) {
              // Extra items in the list are dropped; only the first ad is wrapped.
              listener.onAdLoaded(new NativeUnifiedAdWrapper(slotConfig, list.get(0)), buildAdInfo(), false);
            } else {
              listener.onError(new AdErrorInfo(3, "", "empty ad list"), buildAdInfo());
            }
          }

          @Override
          public void onNoAD(AdError adError) {
            CloseTestLogger.logInfo("ToSdk", logTag, "onNoAD");
            // Turns the SDK's numeric error code into a string and keeps its message.
            listener.onError(new AdErrorInfo(3, String.valueOf(adError.getErrorCode()),
                adError.getErrorMsg()), buildAdInfo());
          }
        });
    // Asks for a single ad, matching the use of only the first list item.
    mAdManager.loadData(1);

    // Reported once loadData() returns, after the request is in flight.
    listener.onLoadStart(buildAdInfo());
  }

  @Override
  protected void dispatchLoad(Context context, AdSlotConfig slotConfig, AdLoadListener listener) {
    AdManager.getInstance().preloadAd(context, slotConfig, listener);
  }
}
