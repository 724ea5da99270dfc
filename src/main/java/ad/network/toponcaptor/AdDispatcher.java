/*
 * Routes a loaded ad to the matching per-network captor, then records and reports any advertiser
 * details that captor extracts. Each public request method first checks the switch in
 * AdConfigManager's AdSourceConfig. It then picks ToutiaoCaptor, GdtCaptor, KsCaptor or
 * TopOnCaptor, either from the trace's ad source string or from the runtime class of the wrapper
 * passed in. A fresh captor is built for each call, so no state is kept between requests. A
 * non-null result goes through trackAdResult, which sends an analytics event, copies trace fields
 * onto that same AdvertiserInfo and reports it to the server before the request method returns it.
 */
package ad.network.toponcaptor;

import android.text.TextUtils;

import com.lib.sensors.SaAdvertiserDotBuilder;
import com.lib.sensors.SensorsTracker;
import com.to.adsdk.ad.nativead.NativeAd;
import com.to.adsdk.ad.nativead.NativeFeedAd;
import com.to.adsdk.ad.nativead.NativeUnifiedAdWrapper;
import com.to.adsdk.ad.nativead.TopOnNativeAdWrapper;
import com.to.adsdk.ad.splash.AtSplashAdWrapper;
import com.to.adsdk.ad.splash.GdtSplashAdWrapper;
import com.to.adsdk.ad.splash.KsSplashAdWrapper;
import com.to.adsdk.ad.splash.SplashAd;
import com.to.adsdk.ad.splash.TTSplashAdWrapper;
import com.to.adsdk.ad.wrapper.AdWrapper;
import com.to.adsdk.ad.wrapper.AtInterstitialAdWrapper;
import com.to.adsdk.ad.wrapper.FullScreenVideoAdWrapper;
import com.to.adsdk.ad.wrapper.GdtInterstitialAdWrapper;
import com.to.adsdk.ad.wrapper.KsFullScreenAdWrapper;
import com.to.adsdk.rewardvideo.BaseRewardVideoAd;
import com.to.adsdk.rewardvideo.GdtRewardVideoAd;
import com.to.adsdk.rewardvideo.KuaishouRewardVideoAd;
import com.to.adsdk.rewardvideo.PangleRewardVideoAd;
import com.to.adsdk.rewardvideo.TopOnRewardVideoAd;
import com.to.base.network2.AdvertiserInfo;
import com.to.base.network2.ServerApi;
import com.to.tosdk.AdConfig;
import lorveno.manager.AdTraceInfo;
import app.adconfig.AdConfigManager;
import app.adconfig.AdSourceConfig;
import app.adrequest.AdRequestApi;

/**
 * 广告抓取中介类，按广告类型或广告来源分发到不同平台的抓取实现，
 * TopOn -> TopOnCaptor
 * 非TopOn -> 穿山甲,广点通,快手
 * <p>
 * 抓取到的广告主信息会埋点并上报服务器
 */
public class AdDispatcher implements AdRequestApi<SplashAd<?>, NativeAd, BaseRewardVideoAd, AdWrapper> {

    /**
     * 判断广告抓取开关是否打开
     */
    private boolean isEnabled() {
        // A missing config counts as switched off, so every request method returns null until a
        // config with switchOn set is available.
        AdSourceConfig adSourceConfig = AdConfigManager.getAdvertiserInfo();
        return adSourceConfig != null && adSourceConfig.switchOn;
    }

    @Override
    public AdvertiserInfo requestPreloadAd(String unitId, AdTraceInfo adTraceInfo) {
        if (!isEnabled()) {
            return null;
        }
        // The source string is read from adTraceInfo, so a null trace cannot be routed and yields
        // null.
        if (adTraceInfo == null) {
            return null;
        }
        // Declared raw so one variable can hold captors whose generic parameters differ.
        AdRequestApi requestApi = null;
        String adSource = adTraceInfo.getAdSource();
        // Only the values "15", "8" and "28" select a captor. Any other value, null included since
        // TextUtils.equals accepts null, leaves requestApi null and the method returns null.
        if (TextUtils.equals("22",adSource)){
        }else if (TextUtils.equals("15",adSource)){
            requestApi = new ToutiaoCaptor();
        }else if (TextUtils.equals("8",adSource)){
            requestApi = new GdtCaptor();
        }else if (TextUtils.equals("28",adSource)){
            requestApi = new KsCaptor();
        }
        if (requestApi != null) {
            AdvertiserInfo advertiserInfo = requestApi.requestPreloadAd(unitId, adTraceInfo);
            // The result is tracked under code "14", which adTypeLabel maps to the reward-video
            // label. trackAdResult itself skips a null result.
            trackAdResult("14",advertiserInfo, adTraceInfo);
            return advertiserInfo;
        }
        return null;
    }

    @Override
    public AdvertiserInfo requestAd(String unitId, AdTraceInfo adTraceInfo) {
        if (!isEnabled()) {
            return null;
        }
        if (adTraceInfo == null) {
            return null;
        }
        AdRequestApi requestApi = null;
        String adSource = adTraceInfo.getAdSource();
        // Same source-string routing as requestPreloadAd; only the tracking code differs.
        if (TextUtils.equals("22",adSource)){
        }else if (TextUtils.equals("15",adSource)){
            requestApi = new ToutiaoCaptor();
        }else if (TextUtils.equals("8",adSource)){
            requestApi = new GdtCaptor();
        }else if (TextUtils.equals("28",adSource)){
            requestApi = new KsCaptor();
        }
        if (requestApi != null) {
            AdvertiserInfo advertiserInfo = requestApi.requestAd(unitId, adTraceInfo);
            // Code "13" is the interstitial label in adTypeLabel.
            trackAdResult("13",advertiserInfo, adTraceInfo);
            return advertiserInfo;
        }
        return null;
    }

    @Override
    public AdvertiserInfo requestNativeAd(String unitId, AdTraceInfo adTraceInfo, NativeAd nativeAdWrapper) {
        if (!isEnabled()) {
            return null;
        }
        AdRequestApi requestApi = null;
        // Routing is by the wrapper's runtime class. A null wrapper or an unlisted class fails
        // every instanceof test and the method returns null.
        if (nativeAdWrapper instanceof TopOnNativeAdWrapper) {
            requestApi = new TopOnCaptor();
        } else if (nativeAdWrapper instanceof NativeFeedAd) {
            requestApi = new ToutiaoCaptor();
        } else if (nativeAdWrapper instanceof NativeUnifiedAdWrapper) {
            requestApi = new GdtCaptor();
        }
        if (requestApi != null) {
            // Through the raw type, the NativeAd argument reaches each captor's narrower parameter
            // type. The instanceof test that chose the captor is what keeps the cast in the
            // generated bridge method from failing.
            AdvertiserInfo advertiserInfo = requestApi.requestNativeAd(unitId, adTraceInfo, nativeAdWrapper);
            // Code "11" is the feed-ad label in adTypeLabel.
            trackAdResult("11",advertiserInfo, adTraceInfo);
            return advertiserInfo;
        }
        return null;
    }

    @Override
    public AdvertiserInfo requestRewardVideoAd(String unitId, AdTraceInfo adTraceInfo, BaseRewardVideoAd rewardVideoAd) {
        if (!isEnabled()) {
            return null;
        }
        AdRequestApi requestApi = null;
        // TopOnRewardVideoAd goes to TopOnCaptor, which unwraps the mediated ad and passes it on
        // to one of the other three captors. The dispatcher then tracks only the final result.
        if (rewardVideoAd instanceof TopOnRewardVideoAd) {
            requestApi = new TopOnCaptor();
        } else if (rewardVideoAd instanceof PangleRewardVideoAd) {
            requestApi = new ToutiaoCaptor();
        } else if (rewardVideoAd instanceof GdtRewardVideoAd) {
            requestApi = new GdtCaptor();
        } else if (rewardVideoAd instanceof KuaishouRewardVideoAd) {
            requestApi = new KsCaptor();
        }
        if (requestApi != null) {
            AdvertiserInfo advertiserInfo = requestApi.requestRewardVideoAd(unitId, adTraceInfo, rewardVideoAd);
            // Code "14" is the reward-video label.
            trackAdResult("14", advertiserInfo, adTraceInfo);
            return advertiserInfo;
        }
        return null;
    }

    @Override
    public AdvertiserInfo requestInterstitialAd(String unitId, AdTraceInfo adTraceInfo, AdWrapper adWrapper) {
        if (!isEnabled()) {
            return null;
        }
        AdRequestApi requestApi = null;
        // FullScreenVideoAdWrapper counts as an interstitial and goes to ToutiaoCaptor. Like the
        // others, it is tracked under "13".
        if (adWrapper instanceof AtInterstitialAdWrapper) {
            requestApi = new TopOnCaptor();
        } else if (adWrapper instanceof FullScreenVideoAdWrapper) {
            requestApi = new ToutiaoCaptor();
        } else if (adWrapper instanceof GdtInterstitialAdWrapper) {
            requestApi = new GdtCaptor();
        } else if (adWrapper instanceof KsFullScreenAdWrapper) {
            requestApi = new KsCaptor();
        }
        if (requestApi != null) {
            AdvertiserInfo advertiserInfo = requestApi.requestInterstitialAd(unitId, adTraceInfo, adWrapper);
            trackAdResult("13",advertiserInfo, adTraceInfo);
            return advertiserInfo;
        }
        return null;
    }

    @Override
    public AdvertiserInfo requestSplashAd(String unitId, AdTraceInfo adTraceInfo, SplashAd<?> adWrapper) {
        if (!isEnabled()) {
            return null;
        }
        // Splash is the only class-routed path that also rejects a null trace or a null wrapper
        // before routing.
        if (adTraceInfo == null || adWrapper == null) {
            return null;
        }
        AdRequestApi requestApi = null;
        if (adWrapper instanceof AtSplashAdWrapper) {
            requestApi = new TopOnCaptor();
        } else if (adWrapper instanceof TTSplashAdWrapper) {
            requestApi = new ToutiaoCaptor();
        } else if (adWrapper instanceof GdtSplashAdWrapper) {
            requestApi = new GdtCaptor();
        } else if (adWrapper instanceof KsSplashAdWrapper) {
            requestApi = new KsCaptor();
        }
        if (requestApi != null) {
            AdvertiserInfo advertiserInfo = requestApi.requestSplashAd(unitId, adTraceInfo, adWrapper);
            // Code "10" is the splash label.
            trackAdResult("10",advertiserInfo, adTraceInfo);
            return advertiserInfo;
        }
        return null;
    }

    /**
     * Shared tail of every request method. A null result means nothing was captured, so no event
     * and no report are sent. The ecpm in the event is cast to int, so any fractional part is
     * dropped.
     */
    private void trackAdResult(String adTypeCode, AdvertiserInfo advertiserInfo, AdTraceInfo adTraceInfo) {
        if (advertiserInfo == null) {
            return;
        }

        //构建广告主信息
        SaAdvertiserDotBuilder.SaAdvertiserDot advertiserDot = new SaAdvertiserDotBuilder()
                //广告主名称
                .advertiserName(advertiserInfo.advertiserName)
                //广告主应用名称
                .advertiserAppName(advertiserInfo.appName)
                //广告主应用包名
                .advertiserAppPackage(advertiserInfo.appPackage)
                //广告标题
                .advertiserAdTitle(advertiserInfo.adTitle)
                //广告描述
                .advertiserAdDescribe(advertiserInfo.adDescribe)
                .build();

        //构造埋点参数
        AdConfig mAdConfig = new AdConfig.Builder()
                //广告类型编码
                .adType(adTypeCode)
                //广告链路ID
                .setTraceId(adTraceInfo.getAdTraceId())
                //广告平台
                .setAdPlatform(adTraceInfo.getAdPlatform())
                //广告平台广告ID
                .setAdId(adTraceInfo.getAdPlatformAdId())
                //广告来源
                .setAdSource(adTraceInfo.getAdSource())
                //广告来源广告ID
                .setSourceAdId(adTraceInfo.getAdSourceAdId())
                //广告源广告位ID
                .setAdUnitId(adTraceInfo.getAdUnitId())
                //广告场景值
                .setAdScene(adTraceInfo.getAdScene())
                //自有广告位ID
                .setAdPosId(adTraceInfo.getAdPosId())
                //广告入口
                .setAdEntrance(adTraceInfo.getAdEntrance())
                //广告ecpm
                .setEcpm((int) adTraceInfo.getEcpm())
                .build();
        //上报广告主信息
        SensorsTracker.getInstance().trackAdvertiserEvent(advertiserDot, mAdConfig);

        // These fields are written onto the captor's own AdvertiserInfo. The request method
        // returns that same object, so the caller also sees them.
        advertiserInfo.adSourceAdId = adTraceInfo.getAdSourceAdId();
        advertiserInfo.adScene = adTraceInfo.getAdScene();
        advertiserInfo.adUnitId = adTraceInfo.getAdUnitId();
        advertiserInfo.adSource = adTraceInfo.getAdSource();
        advertiserInfo.adTypeCode = adTypeCode;
        // Nothing here catches exceptions, so a failure in the analytics call or in this report
        // propagates through the request method to its caller.
        ServerApi.reportAdvertiserInfo(advertiserInfo, null);
    }

    /**
     * Maps the type codes used by trackAdResult to display labels: "14" reward video, "13"
     * interstitial, "11" feed, "10" splash. Any other code gets the generic label. A null code
     * throws NullPointerException from the string switch.
     */
    public static String adTypeLabel(String adTypeCode) {
        String adType;
        switch (adTypeCode) {
            case "14":
                adType = "激励视频广告";
                break;
            case "13":
                adType = "插屏广告";
                break;
            case "11":
                adType = "信息流广告";
                break;
            case "10":
                adType = "闪屏广告";
                break;
            default:
                adType = "其他广告";
                break;
        }
        return adType;
    }
}
