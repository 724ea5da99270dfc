/*
 * Holds SDK and ad-event settings in an object that is filled only through its nested Builder,
 * whose build() copies each builder field into a fresh AdConfig. After building, values are read
 * through getters, and setChannelName is the only setter, so the other fields stay as built.
 * Several getters return a field under another name; for example, getChannel returns areaTag and
 * getAdSlotId returns mediaId. toEventJson turns the ad-event fields into a JSONObject for
 * reporting and leaves out unset values, while the nested interfaces only group string constants.
 */
package com.to.tosdk;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig {
    /**
     * Becomes true only when Builder.adKey(...) was called, whatever value was passed, including
     * null; Builder.appKey(...) leaves it false.
     */
    private boolean appKeySet;
    private String serverUrl;
    private String appKey;
    private String sdkVersion;
    private String adKey;
    private String sourceOrigin;
    private String areaTag;
    private String ipAddress;
    /**
     * Kept as a String, not a number, and returned by getDebugTag.
     */
    private String threadCount;
    private String adType;
    private String mediaId;
    private String channelName;
    private String deviceId;
    private String userId;
    private String userAgent;
    /**
     * Stored as given, even when negative or huge; getTimeoutMillis clamps it on read.
     */
    private long timeoutMillis;
    private int retryCount;
    private int priority;
    private String extraParams;
    private String extraInfo;
    private String logFilePath;
    private String appSecret;
    private long cacheExpireMillis;
    private boolean debugEnabled;
    // 广告事件字段
    private String eventCode;
    private String adPlatform;
    private String traceId;
    private String adId;
    private String sourceAdId;
    private String adUnitId;
    private String adScene;
    private String adPosId;
    private String adEntrance;
    private String adSource;
    /**
     * Zero or negative counts as unset: toEventJson writes ecpm only when it is above 0.
     */
    private int ecpm;
    private String placementErrorCode;
    private String errorCode;
    /**
     * Follows the same rule as ecpm: it is written to the event JSON only when above 0.
     */
    private long duration;

    /**
     * Mirrors every AdConfig field, and anything not set keeps the Java default (null, 0 or
     * false). Setters only store the value and return this for chaining, with no checks. build()
     * may be called more than once, each time copying the current values into a new AdConfig, so
     * later setter calls do not change configs built earlier.
     */
    public static class Builder {
        private boolean appKeySet;
        private String serverUrl;
        private String appKey;
        private String sdkVersion;
        private String adKey;
        private String sourceOrigin;
        private String areaTag;
        private String ipAddress;
        private String threadCount;
        private String adType;
        private String mediaId;
        private String channelName;
        private String deviceId;
        private String userId;
        private String userAgent;
        private long timeoutMillis;
        private int retryCount;
        private int priority;
        private String extraParams;
        private String extraInfo;
        private String logFilePath;
        private String appSecret;
        private long cacheExpireMillis;
        private boolean debugEnabled;
        private String eventCode;
        private String adPlatform;
        private String traceId;
        private String adId;
        private String sourceAdId;
        private String adUnitId;
        private String adScene;
        private String adPosId;
        private String adEntrance;
        private String adSource;
        private int ecpm;
        private String placementErrorCode;
        private String errorCode;
        private long duration;

        public Builder extraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder sourceOrigin(String sourceOrigin) {
            this.sourceOrigin = sourceOrigin;
            return this;
        }

        public Builder areaTag(String areaTag) {
            this.areaTag = areaTag;
            return this;
        }

        public Builder adKey(String adKey) {
            this.adKey = adKey;
            // Setting the ad key, not the app key, is what marks appKeySet, and on this builder
            // the flag never goes back to false.
            appKeySet = true;
            return this;
        }

        public Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder userAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder threadCount(String threadCount) {
            this.threadCount = threadCount;
            return this;
        }

        public Builder serverUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public Builder adType(String adType) {
            this.adType = adType;
            return this;
        }

        public Builder extraParams(String extraParams) {
            this.extraParams = extraParams;
            return this;
        }

        public Builder logFilePath(String logFilePath) {
            this.logFilePath = logFilePath;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder channelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        public Builder ipAddress(String ipAddress) {
            this.ipAddress = ipAddress;
            return this;
        }

        public Builder mediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder appKey(String appKey) {
            // Does not touch appKeySet.
            this.appKey = appKey;
            return this;
        }

        public Builder sdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder appSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder timeoutMillis(long timeoutMillis) {
            // There is no range check here; the 0 to 60000 limit is applied by
            // AdConfig.getTimeoutMillis.
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public Builder cacheExpireMillis(long cacheExpireMillis) {
            this.cacheExpireMillis = cacheExpireMillis;
            return this;
        }

        public Builder retryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder debugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
            return this;
        }

        // 以下为广告事件的字段：事件 id、广告类型、平台、链路 id、代码位、广告位信息和结果
        public Builder setEventCode(String eventCode) {
            // eventCode is read back through getEventCode but is not one of the keys written by
            // toEventJson.
            this.eventCode = eventCode;
            return this;
        }

        public Builder setAdPlatform(String adPlatform) {
            this.adPlatform = adPlatform;
            return this;
        }

        public Builder setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setSourceAdId(String sourceAdId) {
            this.sourceAdId = sourceAdId;
            return this;
        }

        public Builder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        public Builder setAdScene(String adScene) {
            this.adScene = adScene;
            return this;
        }

        public Builder setAdPosId(String adPosId) {
            this.adPosId = adPosId;
            return this;
        }

        public Builder setAdEntrance(String adEntrance) {
            this.adEntrance = adEntrance;
            return this;
        }

        public Builder setAdSource(String adSource) {
            this.adSource = adSource;
            return this;
        }

        public Builder setEcpm(int ecpm) {
            // Only a positive value ends up in the event JSON.
            this.ecpm = ecpm;
            return this;
        }

        public Builder setPlacementErrorCode(String placementErrorCode) {
            this.placementErrorCode = placementErrorCode;
            return this;
        }

        public Builder setErrorCode(String errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder setDuration(long duration) {
            // Only a positive value ends up in the event JSON.
            this.duration = duration;
            return this;
        }

        public AdConfig build() {
            // Fields are copied one by one, so a new field must be added to the Builder, given a
            // setter and copied here; otherwise every built config keeps its default.
            AdConfig config = new AdConfig();
            config.serverUrl = serverUrl;
            config.appKey = appKey;
            config.sdkVersion = sdkVersion;
            config.adKey = adKey;
            config.appKeySet = appKeySet;
            config.sourceOrigin = sourceOrigin;
            config.areaTag = areaTag;
            config.ipAddress = ipAddress;
            config.threadCount = threadCount;
            config.adType = adType;
            config.mediaId = mediaId;
            config.channelName = channelName;
            config.deviceId = deviceId;
            config.userId = userId;
            config.userAgent = userAgent;
            config.timeoutMillis = timeoutMillis;
            config.retryCount = retryCount;
            config.priority = priority;
            config.extraParams = extraParams;
            config.extraInfo = extraInfo;
            config.logFilePath = logFilePath;
            config.appSecret = appSecret;
            config.cacheExpireMillis = cacheExpireMillis;
            config.debugEnabled = debugEnabled;
            config.eventCode = eventCode;
            config.adPlatform = adPlatform;
            config.traceId = traceId;
            config.adId = adId;
            config.sourceAdId = sourceAdId;
            config.adUnitId = adUnitId;
            config.adScene = adScene;
            config.adPosId = adPosId;
            config.adEntrance = adEntrance;
            config.adSource = adSource;
            config.ecpm = ecpm;
            config.placementErrorCode = placementErrorCode;
            config.errorCode = errorCode;
            config.duration = duration;
            return config;
        }
    }
    /**
     * String constants, each value being the digits in its name.
     */
    public interface EventIds{
        String EVENT_9000000041="9000000041";
        String EVENT_9000000040="9000000040";
        String EVENT_9000000038="9000000038";
        String EVENT_9000000043="9000000043";
        String EVENT_9000000046="9000000046";
        String EVENT_9000000044="9000000044";
        String EVENT_9000000042="9000000042";
        String EVENT_9000000045="9000000045";
        String EVENT_9000000039="9000000039";
        String EVENT_9000000075="9000000075";
    }

    /**
     * Each constant holds the number in its name as a string. Values overlap with ReportCodes and
     * StepCodes (for example "2" and "10"), so only the interface used tells them apart.
     */
    public interface EventCodes{
        String EVENT_2="2";
        String EVENT_1="1";
        String EVENT_8="8";
        String EVENT_11="11";
        String EVENT_5="5";
        String EVENT_7="7";
        String EVENT_23="23";
        String EVENT_14="14";
        String EVENT_15="15";
        String EVENT_10="10";
        String EVENT_13="13";
        String EVENT_17="17";
        String EVENT_24="24";
        String EVENT_16="16";
        String EVENT_6="6";
        String EVENT_12="12";
        String EVENT_3="3";
        String EVENT_4="4";
        String EVENT_36="36";
        String EVENT_19="19";
        String EVENT_9="9";
        String EVENT_21="21";
        String EVENT_22="22";
        String EVENT_28="28";
        String EVENT_25="25";
        String EVENT_26="26";
        String EVENT_35="35";
        String EVENT_29="29";
    }

    public interface ReportCodes{
        String CODE_2="2";
        String CODE_5="5";
    }

    public interface StepCodes{
        String STEP_10="10";
        String STEP_11="11";
        String STEP_12="12";
        String STEP_13="13";
        String STEP_14="14";
        String STEP_15="15";
    }
    /**
     * Returns mediaId, since there is no separate ad slot field.
     */
    public String getAdSlotId() {
        return mediaId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getChannelName() {
        return channelName;
    }

    /**
     * Returns areaTag, not channelName; getChannelName returns the value set through
     * Builder.channelName or setChannelName.
     */
    public String getChannel() {
        return areaTag;
    }

    /**
     * Returns ipAddress.
     */
    public String getRegion() {
        return ipAddress;
    }

    public String getAdKey() {
        return adKey;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * True only if Builder.adKey(...) was called; see appKeySet.
     */
    public boolean isAppKeySet() {
        return appKeySet;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Returns sourceOrigin, set by Builder.sourceOrigin. The ad-event platform set by
     * setAdPlatform has no getter and only appears in toEventJson.
     */
    public String getPlatform() {
        return sourceOrigin;
    }

    /**
     * Returns adType, the same value toEventJson writes under the adType key.
     */
    public String getProductName() {
        return adType;
    }

    /**
     * Returns threadCount.
     */
    public String getDebugTag() {
        return threadCount;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public String getLogFilePath() {
        return logFilePath;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public long getCacheExpireMillis() {
        return cacheExpireMillis;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getPriority() {
        return priority;
    }

    // 限制在 0 ~ 60000ms 之间
    public long getTimeoutMillis() {
        // For example, 90000 comes back as 60000, -5 and 0 come back as 0, and 3000 is returned
        // unchanged; the stored field itself is never changed.
        long millis = timeoutMillis;
        if (millis <= 0L) {
            return 0L;
        }
        if (millis > 60000L) {
            return 60000L;
        }
        return millis;
    }

    /**
     * This is the only setter on a built config, and it replaces the value returned by
     * getChannelName, not by getChannel.
     */
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getEventCode() {
        return eventCode;
    }

    /**
     * 广告事件的字段，上报用；没有设置的字段不放入
     */
    public JSONObject toEventJson() {
        // Builds a new object on each call. putOpt leaves out any key whose value is null, so
        // unset string fields are absent, while empty strings are still written. Keys differ from
        // field names for traceId (adTraceId), adId (adPlatformAdId) and sourceAdId
        // (adSourceAdId).
        JSONObject json = new JSONObject();
        try {
            json.putOpt("adType", adType);
            json.putOpt("adPlatform", adPlatform);
            json.putOpt("adTraceId", traceId);
            json.putOpt("adPlatformAdId", adId);
            json.putOpt("adSourceAdId", sourceAdId);
            json.putOpt("adUnitId", adUnitId);
            json.putOpt("adScene", adScene);
            json.putOpt("adPosId", adPosId);
            json.putOpt("adEntrance", adEntrance);
            json.putOpt("adSource", adSource);
            json.putOpt("placementErrorCode", placementErrorCode);
            json.putOpt("errorCode", errorCode);
            // Primitives cannot be null, so 0 or less stands for unset; for example, ecpm 0 with
            // duration 1500 yields only duration:1500.
            if (ecpm > 0) {
                json.put("ecpm", ecpm);
            }
            if (duration > 0) {
                json.put("duration", duration);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
