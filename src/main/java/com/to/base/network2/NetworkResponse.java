/*
 * Wraps one ad source entry from the slot config as six strings; parse reads them with
 * empty-string defaults, and getCodeId picks which code id to request.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONObject;

import app.flags.FeatureFlags;

/**
 * 广告位下发的一个广告源(一个平台的一个代码位)，出自广告位配置，见 AdCacheManager。
 * adCode: 平台编码 "1" TopOn、"2" 穿山甲、"3" 广点通、"5" 快手、"7" TA；
 * platform / adId: 该平台上的应用 id / 应用名(穿山甲按它初始化)；
 * primaryKey / alternateKey: 代码位 id 和备用代码位 id；extra: 扩展配置 JSON(isFullScreenVideo、isExpressAd)。
 */
public class NetworkResponse {

    private String adCode;
    private String platform;
    private String adId;
    private String primaryKey;
    private String alternateKey;
    private String extra;

    /**
     * json must be non-null; no field is checked, so an empty object gives all-empty strings.
     */
    public static NetworkResponse parse(JSONObject json) {
        NetworkResponse response = new NetworkResponse();
        response.adCode = json.optString("adCode");
        response.platform = json.optString("platform");
        response.adId = json.optString("adId");
        response.primaryKey = json.optString("primaryKey");
        response.alternateKey = json.optString("alternateKey");
        response.extra = json.optString("extra");
        return response;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAdId() {
        return adId;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public String getAlternateKey() {
        return alternateKey;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * 实际请求的代码位：只配了一个就用它；两个都配了，FeatureFlags 打开用备用的，否则用主代码位。
     */
    public String getCodeId() {
        // Traces: primary "A" with alternate empty gives "A"; primary empty with alternate "B"
        // gives "B"; both set gives "B" with the flag on and "A" with it off; both empty returns
        // the empty primary.
        if (TextUtils.isEmpty(alternateKey)) {
            return primaryKey;
        } else if (TextUtils.isEmpty(primaryKey) || FeatureFlags.isEnabled()) {
            return alternateKey;
        }
        return primaryKey;
    }
}
