/*
 * Runs one load attempt for the current ad source of an AdSlotConfig. load first looks in a
 * static, process-wide cache of preloaded ads. On a miss it starts a main-thread timeout and calls
 * the subclass's loadAd with a wrapping listener. Only the first of success, failure or timeout
 * counts, through finish(), and later results are dropped. A success is reported and passed to
 * AdRequestManager, then either cached for preload requests or delivered. A failure is reported
 * and retried through dispatchLoad if the slot config can advance; otherwise it is forwarded as an
 * error.
 */
package com.to.adsdk.loader.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.to.adsdk.AdManager;
import com.to.adsdk.AdReporter;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.base.AdModelBase;
import com.to.adsdk.ad.nativead.NativeAd;
import com.to.adsdk.ad.wrapper.AdWrapper;
import com.to.adsdk.loader.BaseAdLoader;
import com.to.adsdk.rewardvideo.BaseRewardVideoAd;
import com.to.base.common.CloseTestLogger;
import com.to.tosdk.AdConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import app.adrequest.AdRequestManager;
import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdTraceInfo;

/**
 * 单个广告源的一次加载：先取预加载缓存，再由子类向平台请求；负责超时、请求/耗时/失败事件、
 * 失败换下一个广告源(dispatchLoad)，预加载的结果放入缓存，下次请求直接取用。
 */
public abstract class AbstractAdLoader<T extends AdModelBase> {

    private static final String TAG = "ToAbstractAdLoader";
    // 单个广告源的默认加载超时
    private static final int DEFAULT_TIMEOUT = 10000;
    // 预加载的广告，按 平台应用id|代码位|广告类型 存放，先进先出；只给同类型的请求取用
    private static final Map<String, LinkedList<Pair<AdModelBase, AdTraceInfo>>> CACHE = new HashMap<>();

    protected Context context;
    protected AdSlotConfig slotConfig;
    protected AdLoadListener<T> adLoadListener;
    /**
     * The handler is bound to the main looper, so the timeout task always runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            onLoadTimeout();
        }
    };
    /**
     * Set once by finish(), so this loader acts on only one result.
     */
    private boolean finished;
    private long startTime;

    public AbstractAdLoader(Context context, AdSlotConfig slotConfig, AdLoadListener<T> adLoadListener) {
        this.context = context;
        this.slotConfig = slotConfig;
        this.adLoadListener = adLoadListener;
    }

    /**
     * 平台请求；结果回调给 listener(onLoadStart、onAdLoaded、onError)
     */
    protected abstract void loadAd(@NonNull AdLoadListener<T> listener);

    /**
     * 失败后用已切到下一个广告源的配置重新请求(经 AdManager 按平台选加载器)
     */
    protected abstract void dispatchLoad(Context context, AdSlotConfig adSlotConfig, AdLoadListener<T> adLoadListener);

    /**
     * 事件里填上平台
     */
    protected abstract void configureReport(AdConfig.Builder builder);

    /**
     * 事件里填上广告返回的信息
     */
    protected void fillReport(AdConfig.Builder builder, AdTraceInfo adTraceInfo) {
    }

    protected String getPlacementKey() {
        return slotConfig.resolveCurrentAdKey();
    }

    protected String getTraceId() {
        return slotConfig.getRequestId();
    }

    public void load() {
        // The scene fills the type slot of the key, e.g. platform "at", key "123" and scene
        // "reward" give "at|123|reward".
        String cacheKey = cacheKey(slotConfig.getCurrentAdPlatform(), getPlacementKey(), slotConfig.getScene());
        Pair<AdModelBase, AdTraceInfo> cached = peekCache(cacheKey);
        if (cached != null) {
            CloseTestLogger.log("ToSdk", TAG, "load from cache", slotConfig.getExtraParam(), cacheKey);
            // A preload request that hits the cache only confirms availability and leaves the
            // entry in place. A normal request removes the entry so no later request gets the same
            // ad. A cache hit starts no timeout, reports no events and makes no advertiser
            // request.
            if (slotConfig.isCached()) {
                if (adLoadListener != null) {
                    adLoadListener.onAdCached(cached.second);
                }
            } else {
                synchronized (CACHE) {
                    CACHE.get(cacheKey).remove(cached);
                }
                if (adLoadListener != null) {
                    adLoadListener.onAdLoaded((T) cached.first, cached.second, true);
                }
            }
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        // A timeout of 0 or less falls back to DEFAULT_TIMEOUT, e.g. getTimeout() of 0 gives 10000
        // ms.
        handler.postDelayed(timeoutTask, slotConfig.getTimeout() > 0 ? slotConfig.getTimeout() : DEFAULT_TIMEOUT);
        loadAd(new AdLoadListener<T>() {
            @Override
            public void onLoadStart(AdTraceInfo adTraceInfo) {
                AdReporter.report(newEvent("9000000038", adTraceInfo).build());
                // The start event is always reported, but the outer listener hears about it only
                // while the load is still open.
                if (!finished && adLoadListener != null) {
                    adLoadListener.onLoadStart(adTraceInfo);
                }
            }

            @Override
            public void onAdLoaded(T ad, AdTraceInfo adTraceInfo, boolean isPreload) {
                // Returns early when a timeout or error has already finished this loader, so a
                // late success is neither reported nor cached.
                if (!finish()) {
                    return;
                }
                // The duration is measured from startTime, which is set just before the timeout is
                // scheduled.
                AdReporter.report(newEvent("9000000039", adTraceInfo)
                        .setDuration(SystemClock.elapsedRealtime() - startTime).build());
                requestAdvertiser(ad, adTraceInfo);
                // Preload results are appended to the tail of the list for this key and announced
                // through onAdCached; later load calls take them from the head through peekCache.
                if (slotConfig.isCached()) {
                    synchronized (CACHE) {
                        LinkedList<Pair<AdModelBase, AdTraceInfo>> ads = CACHE.get(cacheKey);
                        if (ads == null) {
                            ads = new LinkedList<>();
                            CACHE.put(cacheKey, ads);
                        }
                        ads.add(new Pair<AdModelBase, AdTraceInfo>(ad, adTraceInfo));
                    }
                    if (adLoadListener != null) {
                        adLoadListener.onAdCached(adTraceInfo);
                    }
                } else if (adLoadListener != null) {
                    adLoadListener.onAdLoaded(ad, adTraceInfo, false);
                }
            }

            @Override
            public void onError(AdErrorInfo adErrorInfo, AdTraceInfo adTraceInfo) {
                if (finish()) {
                    onLoadFailed(adErrorInfo, adTraceInfo);
                }
            }
        });
    }

    private void onLoadTimeout() {
        if (finish()) {
            CloseTestLogger.logError("ToSdk", TAG, "load timeout", slotConfig.getExtraParam(), getPlacementKey());
            // The trace info is built from the slot config, since there is no platform response on
            // a timeout.
            onLoadFailed(new AdErrorInfo(1, String.valueOf(BaseAdLoader.ERROR_TIMEOUT), BaseAdLoader.MSG_TIMEOUT),
                    AdManager.buildAdResult(slotConfig));
        }
    }

    /**
     * 只有第一个结果(成功、失败或超时)有效，之后到达的忽略
     */
    private boolean finish() {
        if (finished) {
            return false;
        }
        finished = true;
        // Removing the pending timeout here keeps it from firing after a real result.
        handler.removeCallbacks(timeoutTask);
        return true;
    }

    private void onLoadFailed(AdErrorInfo adErrorInfo, AdTraceInfo adTraceInfo) {
        AdReporter.report(newEvent("9000000040", adTraceInfo).setErrorCode(adErrorInfo.getCode()).build());
        // moveToNextAd advances this same slotConfig in place. When it returns true, the config
        // and the original listener go to dispatchLoad instead of an error. Only when no source is
        // left does the listener receive onError.
        if (slotConfig.moveToNextAd()) {
            dispatchLoad(context, slotConfig, adLoadListener);
        } else if (adLoadListener != null) {
            adLoadListener.onError(adErrorInfo, adTraceInfo);
        }
    }

    /**
     * configureReport fills in the platform first, then fillReport adds fields from the ad's trace
     * info.
     */
    private AdConfig.Builder newEvent(String eventCode, AdTraceInfo adTraceInfo) {
        AdConfig.Builder builder = AdReporter.newEvent(eventCode, slotConfig.getScene(), slotConfig);
        configureReport(builder);
        fillReport(builder, adTraceInfo);
        return builder;
    }

    /**
     * 加载到的广告交给广告主信息抓取
     */
    private void requestAdvertiser(AdModelBase ad, AdTraceInfo adTraceInfo) {
        AdRequestManager requestManager = AdRequestManager.getInstance();
        // The ad's runtime type picks which AdRequestManager call receives it; an ad of none of
        // these types is skipped.
        if (ad instanceof BaseRewardVideoAd) {
            requestManager.requestRewardVideoAd(getPlacementKey(), adTraceInfo, (BaseRewardVideoAd) ad);
        } else if (ad instanceof AdWrapper) {
            requestManager.requestInterstitialAd(getPlacementKey(), adTraceInfo, (AdWrapper) ad);
        } else if (ad instanceof NativeAd) {
            requestManager.requestNativeAd(getPlacementKey(), adTraceInfo, (NativeAd) ad);
        }
    }

    private static String cacheKey(String platform, String codeId, String adType) {
        return platform + "|" + codeId + "|" + adType;
    }

    /**
     * 缓存里第一个还能展示的广告，不能展示的顺便丢掉
     */
    private static Pair<AdModelBase, AdTraceInfo> peekCache(String cacheKey) {
        synchronized (CACHE) {
            LinkedList<Pair<AdModelBase, AdTraceInfo>> ads = CACHE.get(cacheKey);
            if (ads == null) {
                return null;
            }
            // Entries that are no longer ready are removed during the scan, so stale preloads are
            // dropped lazily. The first ready entry is returned but stays in the list.
            for (Iterator<Pair<AdModelBase, AdTraceInfo>> it = ads.iterator(); it.hasNext(); ) {
                Pair<AdModelBase, AdTraceInfo> entry = it.next();
                if (entry.first.isAdReady()) {
                    return entry;
                }
                it.remove();
            }
            return null;
        }
    }

    /**
     * 该平台代码位有预加载好、还能展示的广告(任一类型)
     */
    public static boolean isAdAvailable(String platform, String codeId) {
        synchronized (CACHE) {
            for (String cacheKey : CACHE.keySet()) {
                // The prefix "platform|codeId|" matches every scene for that placement. Calling
                // peekCache while holding the lock works because Java monitors are reentrant, and
                // the call also prunes stale entries.
                if (cacheKey.startsWith(cacheKey(platform, codeId, "")) && peekCache(cacheKey) != null) {
                    return true;
                }
            }
            return false;
        }
    }
}
