/*
 * Download listener for TT download ads that keeps the slot config it was created for, one
 * instance per slot.
 */
package com.to.adsdk.download;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.to.adsdk.AdSlotConfig;

/**
 * 穿山甲下载类广告的下载监听，按广告位区分
 */
public class AdDownloadListener implements TTAppDownloadListener {

    private final AdSlotConfig adSlotConfig;

    public AdDownloadListener(AdSlotConfig adSlotConfig) {
        this.adSlotConfig = adSlotConfig;
    }
}
