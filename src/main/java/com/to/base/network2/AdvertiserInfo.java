/*
 * Plain holder for advertiser and ad fields, copied into a key-value map for reporting.
 */
package com.to.base.network2;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告主信息，由广告 SDK 的广告对象中取得，通过 ServerApi.reportAdvertiserInfo 上报
 */
public class AdvertiserInfo {

    /**
     * Public fields filled directly by the caller; none is required.
     */
    public String advertiserName;
    public String appName;
    public String appPackage;
    public String adTitle;
    public String adText;
    public String adDescribe;
    public String adSourceAdId;
    public String adScene;
    public String adUnitId;
    public String adSource;
    public String adTypeCode;

    /**
     * Builds a new map on each call with all eleven keys always present, null values included,
     * each key matching its field name.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("advertiserName", advertiserName);
        map.put("appName", appName);
        map.put("appPackage", appPackage);
        map.put("adTitle", adTitle);
        map.put("adText", adText);
        map.put("adDescribe", adDescribe);
        map.put("adSourceAdId", adSourceAdId);
        map.put("adScene", adScene);
        map.put("adUnitId", adUnitId);
        map.put("adSource", adSource);
        map.put("adTypeCode", adTypeCode);
        return map;
    }
}
