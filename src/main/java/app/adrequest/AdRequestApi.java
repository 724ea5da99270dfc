package app.adrequest;

import com.to.adsdk.ad.nativead.NativeAd;
import com.to.adsdk.rewardvideo.BaseRewardVideoAd;
import com.to.adsdk.ad.splash.SplashAd;
import com.to.adsdk.ad.wrapper.AdWrapper;
import com.to.base.network2.AdvertiserInfo;

import lorveno.manager.AdTraceInfo;

/**
 * 广告请求的接口
 * @param <S> SplashAd对应的type
 * @param <N> NativeAd对应的type
 * @param <R> RewardVideoAd对应的type
 * @param <I> InterstitialAd对应的type
 */
public interface AdRequestApi<S extends SplashAd<?>, N extends NativeAd, R extends BaseRewardVideoAd, I extends AdWrapper> {

    /**
     * 请求预加载广告
     * @param slotId 广告位id
     * @param ti 关联的traceinfo
     */
    AdvertiserInfo requestPreloadAd(String slotId, AdTraceInfo ti);


    /**
     * 请求广告
     * @param slotId 广告位id
     * @param ti 关联的ati
     */
    AdvertiserInfo requestAd(String slotId, AdTraceInfo ti);


    /**
     * 请求聚合开屏
     * @param slotId 广告位id
     * @param ti 关联的TraceInfo
     * @param sa 开屏广告
     */
    AdvertiserInfo requestSplashAd(String slotId, AdTraceInfo ti, S sa);

    /**
     * 请求信息流广告
     * @param slotId 广告位id
     * @param ti 绑定的信息流traceInfo
     * @param na 信息流广告
     */
    AdvertiserInfo requestNativeAd(String slotId, AdTraceInfo ti, N na);

    /**
     * 请求插屏广告
     * @param slotId 广告位id
     * @param ti traceinfo
     * @param ilad 插屏广告对象
     */
    AdvertiserInfo requestInterstitialAd(String slotId, AdTraceInfo ti, I ilad);

    /**
     * 请求聚合激励视频/全屏
     * @param slotId 广告位id
     * @param ti 关联的TraceInfo
     * @param rvad 聚合激励视频/全屏
     */
    AdvertiserInfo requestRewardVideoAd(String slotId, AdTraceInfo ti, R rvad);
}
