/*
 * Builds and sends ad analytics events. newEvent fills an AdConfig.Builder from the slot config,
 * and the caller adds platform fields and builds it. report then sends the event code as the event
 * id and the event's JSON as the value through ServerApi.
 */
package com.to.adsdk;

import com.to.base.network2.ExtraParams;
import com.to.base.network2.ServerApi;
import com.to.tosdk.AdConfig;

import java.util.UUID;

/**
 * 广告事件上报：每个事件作为一次打点发给服务端(事件 id + 事件字段 JSON)
 */
public class AdReporter {

    /**
     * 一次广告请求的链路 id
     */
    public static String createRequestId() {
        // A random UUID with its dashes removed gives a 32-character hex id.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 事件 id 和广告位字段；adSlotConfig 为 null 时只有事件 id 和广告类型
     */
    public static AdConfig.Builder newEvent(String eventCode, String adType, AdSlotConfig adSlotConfig) {
        AdConfig.Builder builder = new AdConfig.Builder().setEventCode(eventCode).adType(adType);
        if (adSlotConfig != null) {
            builder.setTraceId(adSlotConfig.getRequestId())
                    .setSourceAdId(adSlotConfig.resolveCurrentAdKey())
                    .setAdUnitId(adSlotConfig.getExtraParam())
                    .setAdScene(adSlotConfig.getPlacementId())
                    .setAdPosId(adSlotConfig.getAdSource())
                    .setAdEntrance(adSlotConfig.getSourceTag());
        }
        return builder;
    }

    /**
     * The event is serialized through toEventJson at send time, so fields set on the builder
     * before build are the ones sent.
     */
    public static void report(AdConfig event) {
        ServerApi.reportDotAction("", new ExtraParams.Builder()
                .setEventId(event.getEventCode())
                .setValue(event.toEventJson().toString())
                .build(), null);
    }
}
