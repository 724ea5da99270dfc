/*
 * Adapts a com.tasdk TARewardVideoAd supplied through setRewardAd. showAd shows the ad only if it
 * exists and reports ready; it first installs an event listener whose callbacks relay to the
 * RewardVideoListener. Each callback builds trace info through TAAdLoader from the slot config
 * plus the SDK's TAAdInfo, and show, click and close also report an event carrying that info.
 * Otherwise the listener gets onPlayFailed at once with code "-9992".
 */
package com.to.adsdk.rewardvideo;

import android.app.Activity;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdTraceInfo;
import app.rewardvideo.RewardVideoListener;
import com.tasdk.api.TAAdError;
import com.tasdk.api.TAAdInfo;
import com.tasdk.api.rewardvideo.TARewardVideoAd;
import com.tasdk.api.rewardvideo.TARewardVideoAdEventListener;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.loader.TAAdLoader;

public class TaRewardVideoAd extends BaseRewardVideoAd {
    private TARewardVideoAd rewardAd;

    public TaRewardVideoAd(AdSlotConfig adSlotConfig) {
        super(adSlotConfig);
    }

    public TARewardVideoAd getRewardAd() {
        return rewardAd;
    }

    @Override
    public boolean isAdReady() {
        return rewardAd != null && rewardAd.isAdReady();
    }

    public void setRewardAd(TARewardVideoAd rewardAd) {
        this.rewardAd = rewardAd;
    }

    @Override
    public void showAd(Activity activity, RewardVideoListener listener) {
        // Repeats isAdReady's check so show is called only on a present, ready ad.
        if (rewardAd != null && rewardAd.isAdReady()) {
            rewardAd.setAdEventListener(new TARewardVideoAdEventListener() {
                @Override
                public void i1(TAAdInfo adInfo) {
                    if (listener != null) {
                        listener.onAdShow2(buildAdInfo(adInfo));
                    }
                    if (listener != null) {
                        listener.onPlayStart(buildAdInfo(adInfo));
                    }
                    reportEvent("9000000041", adInfo);
                }

                @Override
                public void dordeNix(TAAdInfo adInfo) {
                    if (listener != null) {
                        listener.onPlayClicked(buildAdInfo(adInfo));
                    }
                    reportEvent("9000000042", adInfo);
                }

                @Override
                public void I11L(TAAdInfo adInfo) {
                    if (listener != null) {
                        listener.onPlayEnd(buildAdInfo(adInfo));
                    }
                }

                @Override
                public void ILlll(TAAdInfo adInfo) {
                    reportEvent("9000000043", adInfo);
                    if (listener != null) {
                        listener.onClosed(buildAdInfo(adInfo));
                    }
                }

                @Override
                public void dordeNix(TAAdInfo adInfo, TAAdError error) {
                    if (listener != null) {
                        listener.onPlayFailed(buildAdInfo(adInfo),
                                new AdErrorInfo(error));
                    }
                }

                @Override
                public void llLLlI1(TAAdInfo adInfo) {
                    if (listener != null) {
                        listener.onReward(buildAdInfo(adInfo));

                    }
                }
            });

            rewardAd.show(activity);
        } else {
            if (listener != null) {
                // No TAAdInfo exists on this path, so null is passed to buildAdInfo.
                listener.onPlayFailed(buildAdInfo(null),
                        new AdErrorInfo(1, String.valueOf(-9992), "ad not ready"));
            }
        }
    }

    private AdTraceInfo buildAdInfo(TAAdInfo adInfo) {
        return TAAdLoader.getInstance().buildAdRequest(adSlotConfig, adInfo);
    }

    /**
     * Every event carries "14", the slot config and the SDK ad info, which may differ per
     * callback.
     */
    public void reportEvent(String reportId, TAAdInfo adInfo) {
        TAAdLoader.getInstance().sendEvent(reportId, "14", adSlotConfig, adInfo);
    }
}
