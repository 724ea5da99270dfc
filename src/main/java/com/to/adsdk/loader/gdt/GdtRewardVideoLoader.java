/*
 * Loads a reward video through RewardVideoAD and forwards each SDK lifecycle event to a
 * GdtRewardVideoAd model. One trace object, built before the request, is shared by the load, show,
 * click, reward, completion and close reports, so they all carry the same trace. Errors build a
 * fresh trace instead. The SDK object is stored on the model and given server-side verification
 * options before loading, and dispatch goes through AdManager's requestAd.
 */
package com.to.adsdk.loader.gdt;

import android.content.Context;

import androidx.annotation.NonNull;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.rewardvideo.BaseRewardVideoAd;
import com.to.adsdk.rewardvideo.GdtRewardVideoAd;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.base.common.CloseTestLogger;
import com.to.base.network2.ServerApi;

import java.util.Map;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdTraceInfo;

/**
 * 广点通激励视频广告
 */
public class GdtRewardVideoLoader extends GdtBaseLoader<GdtRewardVideoAd> {

  private static final String logTag = "ToGDTRewardVideoAdLoader";

  public GdtRewardVideoLoader(Context context, AdSlotConfig slotConfig, AdLoadListener listener) {
    super(context, slotConfig, listener);
  }

  @Override
  protected void loadAd(@NonNull final AdLoadListener listener) {
    final GdtRewardVideoAd rewardAd = new GdtRewardVideoAd(slotConfig);

    // Built once and captured by the listener below, so every lifecycle report for this ad carries
    // identical trace info.
    final AdTraceInfo infoBean = buildAdInfo();

    RewardVideoADListener rewardVideoADListener =
        new RewardVideoADListener() {

          @Override
          public void onADLoad() {
            CloseTestLogger.logDebug("ToSdk", logTag, "loadRewardVideoAd onRewardVideoAdLoad", getPlacementKey());
            // Passes the same model that later receives the show, click, reward and close events.
            listener.onAdLoaded(rewardAd, infoBean, false);
          }

          @Override
          public void onVideoCached() {
          }

          @Override
          public void onADShow() {
            // The show is reported here, and onADExpose does nothing, so each show yields one
            // show report.
            rewardAd.onAdShow2(infoBean);
            // A show also counts as the start of playback for the model.
            rewardAd.onPlayStart(infoBean);
          }

          @Override
          public void onADExpose() {
          }

          @Override
          public void onReward(Map<String, Object> map) {
            // The reward map from the SDK is ignored; only the shared trace is reported.
            rewardAd.onReward(infoBean);
          }

          @Override
          public void onADClick() {
            rewardAd.onPlayClicked(infoBean);
          }

          @Override
          public void onVideoComplete() {
            rewardAd.onPlayEnd(infoBean);
          }

          @Override
          public void onADClose() {
            rewardAd.onClosed(infoBean);
          }

          @Override
          public void onError(AdError error) {
            // Logs the error code, message and placement key before the listener is told.
            CloseTestLogger.logError("ToSdk", logTag, "loadRewardVideoAd onAdError", error.getErrorCode(),
                error.getErrorMsg(), getPlacementKey());

            // Unlike the lifecycle callbacks, errors build a new trace rather than reusing
            // infoBean.
            listener.onError(
                new AdErrorInfo(3, String.valueOf(error.getErrorCode()),
                    error.getErrorMsg()), buildAdInfo());
          }
        };

    RewardVideoAD rewardVideoAD;
    rewardVideoAD = new RewardVideoAD(context, getPlacementKey(), rewardVideoADListener);

    // Stores the SDK object on the model before loading, so it is already linked when any callback
    // fires.
    rewardAd.setRewardVideoAd(rewardVideoAD);

    // Attached before loadAD() runs. The user id and a trace JSON built from the request's trace
    // id travel as custom data for server-side reward verification.
    rewardVideoAD.setServerSideVerificationOptions(
        new ServerSideVerificationOptions.Builder()
            .setUserId(String.valueOf(ServerApi.getUserId()))
            .setCustomData(BaseRewardVideoAd.buildAdTraceJson(getTraceId()))
            .build());

    rewardVideoAD.loadAD();

    // Runs after loadAD() returns. If the SDK calls back synchronously, onAdLoaded or onError
    // can reach the listener before onLoadStart.
    listener.onLoadStart(buildAdInfo());
  }

  @Override
  protected void dispatchLoad(Context context, AdSlotConfig slotConfig, AdLoadListener listener) {
    AdManager.getInstance().requestAd(context, slotConfig, listener);
  }
}
