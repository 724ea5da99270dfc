package com.to.adsdk.loader;

import lorveno.manager.AdTraceInfo;

public class AdInfoFactory {

    /**
     * 构建请求基本信息
     * @param requestId 请求id
     * @param ascid 广告位id
     */
    public static AdTraceInfo buildRequestInfo(String requestId, String ascid) {
        return new AdTraceInfo.Builder()
                .setAdSource("")
                .setAdTraceId(requestId)
                .setAdSourceAdId("")
                .setAdScene(ascid)
                .build();
    }
}
