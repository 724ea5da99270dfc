/*
 * Adapts a com.kwad KsRewardVideoAd. showAd installs a fresh interaction listener that maps each
 * SDK callback onto the RewardVideoListener and then shows the ad. Each forwarded callback gets
 * AdTraceInfo built by KsResultFactory from the slot config, and show, click and close also send
 * an event through the same factory. Readiness needs a non-null ad that the SDK reports as
 * enabled.
 */
package com.to.adsdk.rewardvideo;

import android.app.Activity;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdTraceInfo;
import app.rewardvideo.RewardVideoListener;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.loader.KsResultFactory;

public class KuaishouRewardVideoAd extends BaseRewardVideoAd {

    private KsRewardVideoAd rewardAd;

    public KuaishouRewardVideoAd(KsRewardVideoAd rewardAd, AdSlotConfig adSlotConfig) {
        super(adSlotConfig);
        this.rewardAd = rewardAd;
    }

    private void reportEvent(String reportId) {

        KsResultFactory.getInstance().sendEvent(reportId, "14", adSlotConfig);
    }

    public AdTraceInfo buildAdInfo() {
        return KsResultFactory.getInstance().buildAdRequest(adSlotConfig);
    }

    @Override
    public boolean isAdReady() {
        return rewardAd != null && rewardAd.isAdEnable();
    }

    public KsRewardVideoAd getRewardAd() {
        return rewardAd;
    }

    @Override
    public void showAd(Activity activity, RewardVideoListener listener) {
        // The anonymous listener captures the caller's listener, so each showAd call replaces the
        // one installed before; no listener field is kept.
        rewardAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onVideoPlayStart() {
                reportEvent("9000000041");
                if (listener != null) {
                    // One trace info is shared by both calls here, while the other callbacks build
                    // their own.
                    AdTraceInfo adInfo = buildAdInfo();
                    listener.onAdShow2(adInfo);
                    listener.onPlayStart(adInfo);
                }
            }

            @Override
            public void onPageDismiss() {
                reportEvent("9000000043");
                if (listener != null) {
                    listener.onClosed(buildAdInfo());
                }
            }

            @Override
            public void onVideoPlayEnd() {
                if (listener != null) {
                    listener.onPlayEnd(buildAdInfo());
                }
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                if (listener != null) {
                    // The SDK's two ints become the string fields of an AdErrorInfo with first
                    // argument 3; for example code 5 and extra 2 give (3, "5", "2").
                    listener.onPlayFailed(buildAdInfo(), new AdErrorInfo(3, String.valueOf(code),
                            String.valueOf(extra)));
                }
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onPlayClicked(buildAdInfo());
                }
                reportEvent("9000000042");
            }

            @Override
            public void onRewardVerify() {
                if (listener != null) {
                    listener.onReward(buildAdInfo());

                }
            }

        });

        // Null is passed as the SDK's second argument.
        rewardAd.showRewardVideoAd(activity, null);
    }

}
