/*
 * Fills advertiser fields one by one into a single holder object for SensorsTracker to report.
 */
package com.lib.sensors;

/**
 * 广告主信息埋点构建器
 */
public class SaAdvertiserDotBuilder {

    /**
     * One instance per builder; the setters write into it directly.
     */
    private final SaAdvertiserDot dot = new SaAdvertiserDot();

    public SaAdvertiserDotBuilder advertiserName(String advertiserName) {
        dot.advertiserName = advertiserName;
        return this;
    }

    public SaAdvertiserDotBuilder advertiserAppName(String advertiserAppName) {
        dot.advertiserAppName = advertiserAppName;
        return this;
    }

    public SaAdvertiserDotBuilder advertiserAppPackage(String advertiserAppPackage) {
        dot.advertiserAppPackage = advertiserAppPackage;
        return this;
    }

    public SaAdvertiserDotBuilder advertiserAdTitle(String advertiserAdTitle) {
        dot.advertiserAdTitle = advertiserAdTitle;
        return this;
    }

    public SaAdvertiserDotBuilder advertiserAdDescribe(String advertiserAdDescribe) {
        dot.advertiserAdDescribe = advertiserAdDescribe;
        return this;
    }

    public SaAdvertiserDot build() {
        // Returns the same object every time, so setter calls after build still change what was
        // returned.
        return dot;
    }

    /**
     * A plain holder of public fields; any field not set stays null.
     */
    public static class SaAdvertiserDot {
        public String advertiserName;
        public String advertiserAppName;
        public String advertiserAppPackage;
        public String advertiserAdTitle;
        public String advertiserAdDescribe;
    }
}
