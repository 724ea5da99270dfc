/*
 * Reward-video listener that prepares another ad each time an ad is shown. The new request copies
 * the title, tag, label and subtitle of the request the listener was built with.
 */
package com.aldenex.wifimaster.ad.display;

import com.lib.common.base.BaseApplication;

import lorveno.manager.AdManager;
import lorveno.manager.AdParams;
import lorveno.manager.AdTraceInfo;
import app.rewardvideo.RewardVideoAdapter;

public class PreloadAdListener extends RewardVideoAdapter {

    private final AdParams adRequest;

    /**
     * 预加载广告使用的请求信息
     *
     * @param adRequest 当前显示的广告的请求信息
     */
    public PreloadAdListener(AdParams adRequest) {
        this.adRequest = adRequest;
    }

    private void preloadAd() {
        AdParams request = new AdParams.Builder()
                .setTitle(adRequest.getTitle())
                .setTag(adRequest.getTag())
                .setLabel(adRequest.getLabel())
                .setSubtitle(adRequest.getSubtitle())
                .build();
        // Prepares through the application instance rather than an activity, so it does not depend
        // on the screen showing the ad.
        AdManager.getInstance().prepare(BaseApplication.getInstance(), request);
    }

    @Override
    public void onAdShow(AdTraceInfo adTraceInfo) {
        preloadAd();
    }
}
