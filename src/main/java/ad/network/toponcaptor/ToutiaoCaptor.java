/*
 * Implements AdRequestApi by reading advertiser data from already loaded ad objects. Splash,
 * native, interstitial and reward-video wrappers are unwrapped and passed to buildAdInfo with a
 * fixed group code. buildAdInfo reads the current AdSourceConfig and forwards its jrttConfig, the
 * TTAdSdk manager's version string, the group and the ad to GdtCaptor.buildAdInfo. Only the two
 * requests that carry no ad object return null unconditionally.
 */
package ad.network.toponcaptor;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.to.adsdk.ad.nativead.NativeFeedAd;
import com.to.adsdk.ad.splash.TTSplashAdWrapper;
import com.to.adsdk.ad.wrapper.FullScreenVideoAdWrapper;
import com.to.adsdk.rewardvideo.PangleRewardVideoAd;
import com.to.base.network2.AdvertiserInfo;

import app.adconfig.AdConfigManager;
import app.adconfig.AdSourceConfig;
import app.adrequest.AdRequestApi;
import lorveno.manager.AdTraceInfo;

/**
 * 反射获取穿山甲广告的广告主信息(穿山甲的反射配置)
 */
public class ToutiaoCaptor implements AdRequestApi<TTSplashAdWrapper, NativeFeedAd, PangleRewardVideoAd, FullScreenVideoAdWrapper> {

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
    public AdvertiserInfo requestSplashAd(String slotId, AdTraceInfo ti, TTSplashAdWrapper sa) {
        return buildAdInfo("10", sa.getAd());
    }

    @Override
    public AdvertiserInfo requestNativeAd(String slotId, AdTraceInfo ti, NativeFeedAd na) {
        // Unlike KsCaptor, native ads are captured here, under group "11".
        return buildAdInfo("11", na.getAd());
    }

    @Override
    public AdvertiserInfo requestInterstitialAd(String slotId, AdTraceInfo ti, FullScreenVideoAdWrapper ilad) {
        return buildAdInfo("13", ilad.getAd());
    }

    @Override
    public AdvertiserInfo requestRewardVideoAd(String slotId, AdTraceInfo ti, PangleRewardVideoAd rvad) {
        return buildAdInfo("14", rvad.getRewardAd());
    }

    /**
     * Returns null when either the inner ad or the advertiser config is missing; the wrapper
     * arguments themselves are dereferenced unchecked.
     */
    private AdvertiserInfo buildAdInfo(String adGroup, Object ad) {
        AdSourceConfig advertiser = AdConfigManager.getAdvertiserInfo();
        if (ad == null || advertiser == null) {
            return null;
        }
        return GdtCaptor.buildAdInfo(advertiser.jrttConfig, TTAdSdk.getAdManager().getSDKVersion(), adGroup, ad);
    }
}
