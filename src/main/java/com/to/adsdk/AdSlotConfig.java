/*
 * Holds one ad request's settings plus an ordered queue of source responses taken from
 * AdCacheManager by extraParam. The builder fills the fields, copies the cached list and polls its
 * head into currentAd; each getCurrentAd* accessor reads that entry and returns "" when there is
 * none. The loader lookup advances through sources with moveToNextAd, and copyFrom lets a new
 * config continue another's request id and queue.
 */
package com.to.adsdk;

import java.util.LinkedList;

import com.to.adsdk.core.model.config.AdConfig;
import com.to.base.network2.NetworkResponse;
import app.ads.core.cache.AdCacheManager;

public class AdSlotConfig {
    private String sourceTag;//广告源来源标签
    private AdConfig loaderConfig;//广告展示配置
    private int platformType;//广告位配置类型
    private String scene;//广告场景
    private int loadCount;//加载广告数量
    private int timeoutMs;//加载单个广告源超时时间
    private String placementId;//或配置广告平台对象id
    private int priority;//广告位策略优先级
    /**
     * Sources remaining after currentAd; null when the cache had none, which pollNextAd treats as
     * empty.
     */
    public LinkedList<NetworkResponse> adQueue;
    public NetworkResponse currentAd;
    private String timeout;
    private boolean cached;//是否走缓存
    /**
     * Generated per instance at construction; setRequestId or copyFrom replace it.
     */
    private String requestId = AdReporter.createRequestId();//请求id
    private String extraParam;//额外参数

    public AdSlotConfig() {
    }

    private void initNextAd() {
        pollNextAd();
    }


    /**
     * Example: cache list [A, B, C] leaves currentAd A and queue [B, C]; two calls make B then C
     * current, and a third returns false with C kept. A null element also returns false without
     * changing currentAd.
     */
    private boolean pollNextAd() {//取出下一个广告位
        if (adQueue != null && !adQueue.isEmpty()) {
            NetworkResponse poll = adQueue.poll();
            if (poll != null) {
                currentAd = poll;
                return true;
            }
        }
        return false;
    }


    public int getPlatformType() {
        return platformType;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Returns timeoutMs, set from the builder's setTimeout value.
     */
    public int getTimeout() {
        return timeoutMs;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public AdConfig getLoaderConfig() {
        return loaderConfig;
    }

    public String getScene() {
        return scene;
    }

    public String getCurrentAdId() {
        return currentAd == null ? "" : currentAd.getAdId();
    }

    public String getRequestId() {
        return requestId;
    }

    public String getCurrentAdPlatform() {
        return currentAd == null ? "" : currentAd.getPlatform();
    }

    /**
     * On false currentAd is unchanged, so the caller still sees the last source tried.
     */
    public boolean moveToNextAd() {//切换到下一个
        return pollNextAd();
    }

    public boolean isCached() {
        return cached;
    }

    /**
     * True only for current codes "1", "4" and "7"; with no current ad the code is "" and the
     * result is false.
     */
    public boolean isPrimaryPlatform() {
        return "1".equals(getCurrentAdCode()) || "4".equals(getCurrentAdCode()) || "7".equals(getCurrentAdCode());
    }

    public String getCurrentAdExtra() {
        return currentAd == null ? "" : currentAd.getExtra();
    }

    public String getExtraParam() {
        return extraParam;
    }

    public String getAdSource() {
        return timeout;
    }

    public String getCurrentAdCode() {
        if (currentAd != null) {
            return currentAd.getAdCode();
        }
        return "";
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    /**
     * Shares the old queue object rather than copying it, so polling through either config
     * advances both. The other fields of this config stay as built.
     */
    public void copyFrom(AdSlotConfig oldAdSlotConfig) {
        if (oldAdSlotConfig != null) {
            requestId = oldAdSlotConfig.requestId;
            adQueue = oldAdSlotConfig.adQueue;
            currentAd = oldAdSlotConfig.currentAd;
        }
    }

    /**
     * The current source's code id (primary or alternate key, see NetworkResponse.getCodeId). With
     * no current ad the result is "".
     */
    public String resolveCurrentAdKey() {
        return currentAd == null ? "" : currentAd.getCodeId();
    }

    public void setCurrentAd(NetworkResponse currentAd) {
        this.currentAd = currentAd;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    public static class AdSlotConfigBuilder {

        private String scene;
        private int loadCount, timeout, platformType, priority;
        private String placementId, adSource, extraParam, sourceTag;
        private AdConfig loaderConfig;
        private boolean cached;

        public AdSlotConfigBuilder(String scene) {
            this.scene = scene;
        }

        public AdSlotConfigBuilder setTimeout(int timeMs) {
            this.timeout = timeMs;
            return this;
        }

        public AdSlotConfigBuilder setLoadCount(int loadCount) {
            this.loadCount = loadCount;
            return this;
        }

        public AdSlotConfigBuilder setCached(boolean isCached) {
            this.cached = isCached;
            return this;
        }

        public AdSlotConfigBuilder setPlatformType(int platformType) {
            this.platformType = platformType;
            return this;
        }

        public AdSlotConfigBuilder setAdSource(String adSource) {
            this.adSource = adSource;
            return this;
        }

        public AdSlotConfigBuilder setPlacementId(String mPlacementId) {
            this.placementId = mPlacementId;
            return this;
        }

        public AdSlotConfigBuilder setLoaderConfig(AdConfig adConfig) {
            this.loaderConfig = adConfig;
            return this;
        }

        public AdSlotConfigBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public AdSlotConfigBuilder setExtraParam(String extraParam) {
            this.extraParam = extraParam;
            return this;
        }

        public AdSlotConfigBuilder setSourceTag(String sourceTag) {
            this.sourceTag = sourceTag;
            return this;
        }

        public AdSlotConfig build() {
            AdSlotConfig mAdSlotConfig = new AdSlotConfig();
            mAdSlotConfig.scene = scene;
            mAdSlotConfig.loadCount = loadCount;
            mAdSlotConfig.platformType = platformType;
            mAdSlotConfig.cached = cached;
            mAdSlotConfig.placementId = placementId;
            mAdSlotConfig.extraParam = extraParam;
            // extraParam is the cache key; only a non-empty result is copied, and polling works on
            // the copy, so the cache's own list is not drained.
            LinkedList<NetworkResponse> linkedList = AdCacheManager.getInstance().getAdResponses(extraParam);
            if (linkedList != null && !linkedList.isEmpty()) {
                mAdSlotConfig.adQueue = new LinkedList<>(linkedList);
            }
            // Must follow the queue copy: it moves the first cached response into currentAd, or
            // leaves currentAd null when there is none.
            mAdSlotConfig.initNextAd();
            mAdSlotConfig.timeoutMs = timeout;
            mAdSlotConfig.loaderConfig = loaderConfig;
            mAdSlotConfig.priority = priority;
            // The builder's adSource lands in the field named timeout, while the builder's timeout
            // became timeoutMs above.
            mAdSlotConfig.timeout = adSource;
            mAdSlotConfig.sourceTag = sourceTag;
            return mAdSlotConfig;
        }

    }
}
