/*
 * Implements AdRequestApi by reading advertiser data from already loaded ad objects. The splash,
 * interstitial and reward-video methods unwrap the inner ad and pass it to buildAdInfo with a
 * fixed group code. buildAdInfo reads the current AdSourceConfig and forwards its ksConfig, the
 * KsAdSDK version string, the group and the ad to GdtCaptor.buildAdInfo. The preload, plain and
 * native requests always return null.
 */
package ad.network.toponcaptor;

import com.kwad.sdk.api.KsAdSDK;
import com.to.adsdk.ad.nativead.NativeAd;
import com.to.adsdk.ad.splash.KsSplashAdWrapper;
import com.to.adsdk.ad.wrapper.KsFullScreenAdWrapper;
import com.to.adsdk.rewardvideo.KuaishouRewardVideoAd;
import com.to.base.network2.AdvertiserInfo;

import app.adconfig.AdConfigManager;
import app.adconfig.AdSourceConfig;
import app.adrequest.AdRequestApi;
import lorveno.manager.AdTraceInfo;

/**
 * 反射获取快手广告的广告主信息(快手的反射配置)；快手没有接信息流广告
 */
public class KsCaptor implements AdRequestApi<KsSplashAdWrapper, NativeAd, KuaishouRewardVideoAd, KsFullScreenAdWrapper> {

    /**
     * 只从已加载的广告对象抓取，没有广告对象的请求返回 null
     */
    @Override
    public AdvertiserInfo requestPreloadAd(String slotId, AdTraceInfo ti) {
        return null;
    }

    @Override
    public AdvertiserInfo requestAd(String slotId, AdTraceInfo ti) {
        return null;
    }

    @Override
    public AdvertiserInfo requestSplashAd(String slotId, AdTraceInfo ti, KsSplashAdWrapper sa) {
        // Precondition: sa is non-null; buildAdInfo turns only a null inner ad into a null result.
        return buildAdInfo("10", sa.getAd());
    }

    @Override
    public AdvertiserInfo requestNativeAd(String slotId, AdTraceInfo ti, NativeAd na) {
        return null;
    }

    @Override
    public AdvertiserInfo requestInterstitialAd(String slotId, AdTraceInfo ti, KsFullScreenAdWrapper ilad) {
        return buildAdInfo("13", ilad.getAd());
    }

    @Override
    public AdvertiserInfo requestRewardVideoAd(String slotId, AdTraceInfo ti, KuaishouRewardVideoAd rvad) {
        return buildAdInfo("14", rvad.getRewardAd());
    }

    /**
     * Returns null when either the inner ad or the advertiser config is missing, so every caller
     * must accept null for any ad type.
     */
    private AdvertiserInfo buildAdInfo(String adGroup, Object ad) {
        AdSourceConfig advertiser = AdConfigManager.getAdvertiserInfo();
        if (ad == null || advertiser == null) {
            return null;
        }
        return GdtCaptor.buildAdInfo(advertiser.ksConfig, KsAdSDK.getSDKVersion(), adGroup, ad);
    }
}
