/*
 * Loads a reward video ad through TTAdSdk and delivers it to an AdLoadListener as a
 * PangleRewardVideoAd. loadAd builds a slot that also carries the user id and trace data, issues
 * loadRewardVideoAd and then calls onLoadStart. The SDK reports back through onError or
 * onRewardVideoAdLoad. Its cache callbacks do nothing, so success is signalled at load time.
 * dispatchLoad forwards to AdManager.requestAd, while the other loaders in this package use showAd
 * or preloadAd.
 */
package com.to.adsdk.loader2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.rewardvideo.PangleRewardVideoAd;
import com.to.adsdk.rewardvideo.BaseRewardVideoAd;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.AdManager;
import com.to.base.common.CloseTestLogger;
import com.to.base.common.DensityUtil;
import com.to.base.network2.ServerApi;
import lorveno.manager.AdErrorInfo;

/**
 * @desc   : 拉取激励视频广告
 */
public class TTRewardVideoAdLoader extends BaseAdLoader<PangleRewardVideoAd> {

    private static final String TAG = "ToTTRewardVideoAdLoader";
    public TTRewardVideoAdLoader(Context context, AdSlotConfig adSlotConfig, AdLoadListener<PangleRewardVideoAd> listener) {
        super(context, adSlotConfig, listener);
    }

    @Override
    protected void loadAd(@NonNull final AdLoadListener<PangleRewardVideoAd> listener) {

        // The TTAdNative instance comes from the loader's context and is created anew on each
        // loadAd call.
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        // No ad count or image size is set here. The express view is the DensityUtil width and
        // height in dp. The media extra is the trace JSON built from getTraceId(), and the user
        // id is ServerApi.getUserId() as a string.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getPlacementKey())
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(DensityUtil.toDp(DensityUtil.screenWidth), DensityUtil.toDp(DensityUtil.screenHeight))
                .setUserID(String.valueOf(ServerApi.getUserId()))
                .setMediaExtra(BaseRewardVideoAd.buildAdTraceJson(getTraceId()))
                .setOrientation(1)
                .build();

        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                CloseTestLogger.logError("ToSdk", TAG, "loadAdFromPlatform onAdError", code, msg, getPlacementKey());
                // The int code is stored as its decimal string, so -1 becomes "-1", and the SDK
                // message is passed along as received.
                AdErrorInfo errorInfo = new AdErrorInfo(3, String.valueOf(code), msg);
                listener.onError(errorInfo, getLoadConfig());
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                CloseTestLogger.logDebug("ToSdk", TAG, "loadAdFromPlatform onRewardVideoAdLoad", getPlacementKey());
                // The constructor takes the SDK ad first and slotConfig second, the reverse of the
                // argument order the other wrappers in this package use.
                PangleRewardVideoAd rewardVideoAd = new PangleRewardVideoAd(ttRewardVideoAd, slotConfig);
                listener.onAdLoaded(rewardVideoAd, getLoadConfig(), false);
            }

            // Both cache callbacks are empty, so the listener never hears when the video finishes
            // caching.
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
        // Called once the request has been handed to the SDK, not from within the listener.
        listener.onLoadStart(getLoadConfig());
    }

    /**
     * Uses AdManager.requestAd instead of calling loadAd from here.
     */
    @Override
    protected void dispatchLoad(Context context, AdSlotConfig adSlotConfig, AdLoadListener<PangleRewardVideoAd> listener) {
        AdManager.getInstance().requestAd(context, adSlotConfig, listener);
    }

}
