/*
 * Interstitial event listener that, whenever an ad closes, refreshes the ad through the
 * application context. It uses a copy of the title, tag, label and subtitle from the request it
 * was built with.
 */
package com.aldenex.wifimaster.ad.display;

import com.lib.common.base.BaseApplication;

import lorveno.manager.AdManager;
import lorveno.manager.AdParams;
import lorveno.manager.AdTraceInfo;
import app.ads.api.interstitial.AdEventBase;

public class ShowAdListener extends AdEventBase {

    private final AdParams adRequest;

    /**
     * 当前广告展示后，进行刷新广告使用的广告请求信息
     *
     * @param adRequest 刷新的广告的请求信息
     */
    public ShowAdListener(AdParams adRequest) {
        this.adRequest = adRequest;
    }

    private void refreshAd() {
        // A new request is built on every close rather than passing the stored one on.
        AdParams request = new AdParams.Builder()
                .setTitle(adRequest.getTitle())
                .setTag(adRequest.getTag())
                .setLabel(adRequest.getLabel())
                .setSubtitle(adRequest.getSubtitle())
                .build();
        AdManager.getInstance().refresh(BaseApplication.getInstance(), request);
    }

    @Override
    public void onAdClosed(AdTraceInfo adTraceInfo) {
        refreshAd();
    }
}
