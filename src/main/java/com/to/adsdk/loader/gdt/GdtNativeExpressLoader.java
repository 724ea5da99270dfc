/*
 * Requests one native express ad from NativeExpressAD2, wraps the first returned item in
 * NativeExpressAdWrapper and passes it to the listener. An empty result or an SDK no-ad callback
 * is reported as an error with code 3. The ad size comes from the slot config, and video is muted
 * and auto-plays only on Wi-Fi. Dispatch goes through AdManager's preloadAd.
 */
package com.to.adsdk.loader.gdt;

import android.content.Context;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.nativead.NativeExpressAdWrapper;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.base.common.CloseTestLogger;

import java.util.List;

import lorveno.manager.AdErrorInfo;

public class GdtNativeExpressLoader extends GdtBaseLoader<NativeExpressAdWrapper> {

  private static final String logTag = "ToGDTNativeExpressAdLoader";

  public GdtNativeExpressLoader(Context context, AdSlotConfig slotConfig, AdLoadListener listener) {
    super(context, slotConfig, listener);
  }

  @Override
  protected void loadAd(@NonNull final AdLoadListener listener) {
    final NativeExpressAD2 mAdManager = new NativeExpressAD2(context, getPlacementKey(),
        new NativeExpressAD2.AdLoadListener() {
          @Override
          public void onLoadSuccess(List<NativeExpressADData2> list) {
            CloseTestLogger.logInfo("ToSdk", logTag, "onADLoaded");
            // A null or empty list is reported to the listener as an error.
            if (list != null && !list.isEmpty()) {
              listener.onAdLoaded(
                  new NativeExpressAdWrapper(slotConfig, list.get(0)), buildAdInfo(), false);
            } else {
              listener.onError(new AdErrorInfo(3, "", "empty ad list"), buildAdInfo());
            }
          }

          @Override
          public void onNoAD(AdError adError) {
            CloseTestLogger.logInfo("ToSdk", logTag, "onNoAD");
            // The SDK's numeric error code is turned into a string, and its message is passed
            // through unchanged.
            listener.onError(new AdErrorInfo(3, String.valueOf(adError.getErrorCode()),
                adError.getErrorMsg()), buildAdInfo());
          }
        });
    // 0 表示未配置高度，使用自适应高度
    int templateHeight = slotConfig.getPlatformType() == 0 ? -2 : slotConfig.getPlatformType();
    // The first size argument is the slot's load count, and the second is the height chosen above.
    mAdManager.setAdSize(slotConfig.getLoadCount(), templateHeight);
    VideoOption2.Builder builder = new VideoOption2.Builder();
    builder
        .setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.WIFI)
        .setAutoPlayMuted(true)
        .setDetailPageMuted(false)
        .setMaxVideoDuration(0)
        .setMinVideoDuration(0);
    mAdManager.setVideoOption2(builder.build());

    // Asks for a single ad, which matches the callback reading only list.get(0).
    mAdManager.loadAd(1);

    // Reported after the request has been issued, so an SDK callback that runs synchronously would
    // reach the listener first.
    listener.onLoadStart(buildAdInfo());
  }

  @Override
  protected void dispatchLoad(Context context, AdSlotConfig slotConfig, AdLoadListener listener) {
    AdManager.getInstance().preloadAd(context, slotConfig, listener);
  }
}
