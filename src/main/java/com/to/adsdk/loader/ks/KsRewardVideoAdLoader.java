/*
 * Requests a rewarded video through the KsAdSDK load manager, attaching reward callback extra
 * data, and wraps the first returned ad as a KuaishouRewardVideoAd for the listener. The extra
 * data map is filled before the scene is built, because the scene builder takes it. Success, empty
 * results and errors all reach the listener with trace info from getLoadInfo.
 */
package com.to.adsdk.loader.ks;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.rewardvideo.BaseRewardVideoAd;
import com.to.adsdk.rewardvideo.KuaishouRewardVideoAd;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.base.common.CloseTestLogger;
import com.to.base.network2.ServerApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorveno.manager.AdErrorInfo;

public class KsRewardVideoAdLoader extends KsBaseAdLoader<KuaishouRewardVideoAd> {

    private static final String TAG = "ToKSRewardVideoAdLoader";

    public KsRewardVideoAdLoader(Context context, AdSlotConfig slotConfig, AdLoadListener listener) {
        super(context, slotConfig, listener);
    }

    @Override
    protected void loadAd(@NonNull final AdLoadListener listener) {
        // Both entries go into rewardCallbackExtraData; the user id is turned into text with
        // String.valueOf, and the trace JSON is built from this loader's trace id.
        Map<String, String> mMap = new HashMap<>();
        mMap.put("thirdUserId", String.valueOf(ServerApi.getUserId()));
        mMap.put("extraData", BaseRewardVideoAd.buildAdTraceJson(getTraceId()));

        // The position id comes from the placement key through KsResultFactory, as in the base
        // class.
        KsScene scene = new KsScene.Builder(getPosId())
                .rewardCallbackExtraData(mMap)
                .build();

        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                CloseTestLogger.logInfo("ToSdk", TAG, "loadRewardVideoAd", "onError", i, s, getPlacementKey());
                listener.onError(new AdErrorInfo(3, String.valueOf(i), s), getLoadInfo());
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                // A null or empty list becomes an "empty ad list" error; otherwise only the first
                // ad is wrapped, even if more arrive.
                if (list != null && list.size() > 0) {
                    KsRewardVideoAd ksRewardVideoAd = list.get(0);
                    listener.onAdLoaded(new KuaishouRewardVideoAd(ksRewardVideoAd, slotConfig),
                            getLoadInfo(), false);
                } else {
                    listener.onError(new AdErrorInfo(3, "", "empty ad list"), getLoadInfo());
                }
            }

            @Override
            public void onRequestResult(int i) {

            }
        });
        // Reported after the request is issued, not after it completes.
        listener.onLoadStart(getLoadInfo());
    }


    @Override
    protected void dispatchLoad(Context context, AdSlotConfig mSlotConfig, AdLoadListener adLoadListener) {
        // Routes this loader's requests through AdManager.requestAd.
        AdManager.getInstance().requestAd(context, mSlotConfig, adLoadListener);
    }
}
