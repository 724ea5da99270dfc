/*
 * Builds AdTraceInfo records for ad callbacks: one from only a request id and placement id, and
 * one that copies the slot config's request id, current ad key, placement, extra parameter, ad
 * source and source tag under a source code given by the caller.
 */
package com.to.adsdk.loader;

import com.to.adsdk.AdSlotConfig;

import lorveno.manager.AdTraceInfo;

public class AdInfoFactory {

    /**
     * 构建请求基本信息
     * @param requestId 请求id
     * @param ascid 广告位id
     */
    public static AdTraceInfo buildRequestInfo(String requestId, String ascid) {
        // Source and source ad id are set to empty strings; only the trace id and the scene carry
        // values.
        return new AdTraceInfo.Builder()
                .setAdSource("")
                .setAdTraceId(requestId)
                .setAdSourceAdId("")
                .setAdScene(ascid)
                .build();
    }

    /**
     * 按广告位当前广告源构建 trace 信息
     * @param adSource 广告来源(平台)编号
     */
    public static AdTraceInfo buildSlotInfo(String adSource, AdSlotConfig adConfig) {
        return new AdTraceInfo.Builder()
                .setAdSource(adSource)
                .setAdTraceId(adConfig.getRequestId())
                .setAdSourceAdId(adConfig.resolveCurrentAdKey())
                .setAdScene(adConfig.getPlacementId())
                .setAdUnitId(adConfig.getExtraParam())
                .setAdPosId(adConfig.getAdSource())
                .setAdEntrance(adConfig.getSourceTag())
                .build();
    }
}
