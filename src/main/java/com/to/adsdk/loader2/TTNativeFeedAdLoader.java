/*
 * Loads one feed ad through TTAdSdk and passes it to an AdLoadListener as a NativeFeedAd. loadAd
 * builds a slot that sets no express view size, only an image size, issues loadFeedAd and then
 * calls onLoadStart. The SDK's onError or onFeedAdLoad callback later reports the outcome with
 * trace info from getLoadConfig. dispatchLoad hands the slot config and listener to
 * AdManager.preloadAd.
 */
package com.to.adsdk.loader2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.nativead.NativeFeedAd;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.AdManager;
import com.to.base.common.CloseTestLogger;
import lorveno.manager.AdErrorInfo;

import java.util.List;

/**
 * @desc   : 拉取信息流native广告
 */
public class TTNativeFeedAdLoader extends BaseAdLoader<NativeFeedAd> {


    private static final String TAG = "ToTTNativeFeedAdLoader";

    public TTNativeFeedAdLoader(Context context, AdSlotConfig adSlotConfig, AdLoadListener<NativeFeedAd> adLoadListener) {
        super(context, adSlotConfig, adLoadListener);
    }

    @Override
    protected void loadAd(@NonNull final AdLoadListener<NativeFeedAd> listener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getPlacementKey()) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)                      // 广告请求数量
                .setImageAcceptedSize(640, 320) // 用户判断该支持的场景及尺寸
                .build();

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);

        ttAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                CloseTestLogger.logError("ToSdk",  TAG, "loadFeedAd onAdError" , i, s, getPlacementKey()) ;
                // Turns the SDK's int code into its decimal string (-1 becomes "-1") and keeps its
                // message.
                AdErrorInfo errorInfo = new AdErrorInfo(3, String.valueOf(i), s);
                listener.onError(errorInfo, getLoadConfig());
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // Logged before the list is checked, so this line appears even when the list is
                // null or empty and an error follows.
                CloseTestLogger.logInfo("ToSdk", TAG, "loadFeedAd onFeedAdLoad" , getPlacementKey()) ;
                // A null or empty list is reported to the listener as an error.
                if (list == null || list.isEmpty()) {
                    listener.onError(new AdErrorInfo(3, "", "empty ad list"), getLoadConfig());
                    return;
                }
                // Unlike the other wrappers, NativeFeedAd also receives the loader's context. Only
                // the first of the returned ads is used.
                NativeFeedAd nativeFeedAd = new NativeFeedAd(context, slotConfig, list.get(0));
                listener.onAdLoaded(nativeFeedAd, getLoadConfig(), false);
            }
        });
        // Issued after loadFeedAd returns, outside the callbacks.
        listener.onLoadStart(getLoadConfig());
    }

    /**
     * Sends the slot and listener to AdManager.preloadAd rather than using loadAd in this class.
     */
    @Override
    protected void dispatchLoad(Context context, AdSlotConfig adSlotConfig, AdLoadListener<NativeFeedAd> listener) {
        AdManager.getInstance().preloadAd(context, adSlotConfig, listener);
    }

}
