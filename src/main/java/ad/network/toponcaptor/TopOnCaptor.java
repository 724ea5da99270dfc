/*
 * Pulls the underlying network ad object out of a TopOn-mediated ad by reflection and hands it to
 * the matching network captor. Each typed request method loads atConfig from AdSourceConfig and
 * finds the reflection config for the running ATSDK version and ad type. It walks reflectList with
 * reflectAdObject to reach the network adapter, then reads the adapter field named by the
 * reflectExList entry for that network. The extracted object is wrapped in the same type that
 * AdDispatcher routes to ToutiaoCaptor, GdtCaptor or KsCaptor, and that captor's result is
 * returned. A missing config piece, an unmatched adapter class or a reflection error ends in null.
 */
package ad.network.toponcaptor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATSDK;
import com.anythink.network.baidu.BaiduATSplashAdapter;
import com.anythink.network.gdt.GDTATInterstitialAdapter;
import com.anythink.network.gdt.GDTATNativeAd;
import com.anythink.network.gdt.GDTATRewardedVideoAdapter;
import com.anythink.network.gdt.GDTATSplashAdapter;
import com.anythink.network.ks.KSATInterstitialAdapter;
import com.anythink.network.ks.KSATRewardedVideoAdapter;
import com.anythink.network.ks.KSATSplashAdapter;
import com.anythink.network.toutiao.TTATInterstitialAdapter;
import com.anythink.network.toutiao.TTATNativeAd;
import com.anythink.network.toutiao.TTATRewardedVideoAdapter;
import com.anythink.network.toutiao.TTATSplashAdapter;
import com.anythink.splashad.api.ATSplashAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;
import com.to.adsdk.ad.nativead.NativeFeedAd;
import com.to.adsdk.ad.nativead.NativeUnifiedAdWrapper;
import com.to.adsdk.ad.nativead.TopOnNativeAdWrapper;
import com.to.adsdk.ad.splash.AtSplashAdWrapper;
import com.to.adsdk.ad.splash.GdtSplashAdWrapper;
import com.to.adsdk.ad.splash.KsSplashAdWrapper;
import com.to.adsdk.ad.splash.TTSplashAdWrapper;
import com.to.adsdk.ad.wrapper.AtInterstitialAdWrapper;
import com.to.adsdk.ad.wrapper.FullScreenVideoAdWrapper;
import com.to.adsdk.ad.wrapper.GdtInterstitialAdWrapper;
import com.to.adsdk.ad.wrapper.KsFullScreenAdWrapper;
import com.to.adsdk.rewardvideo.GdtRewardVideoAd;
import com.to.adsdk.rewardvideo.KuaishouRewardVideoAd;
import com.to.adsdk.rewardvideo.PangleRewardVideoAd;
import com.to.adsdk.rewardvideo.TopOnRewardVideoAd;
import com.to.ad.splash.BaseSplashActivity;
import com.to.base.common.CloseTestLogger;
import com.to.base.network2.AdvertiserInfo;
import lorveno.manager.AdTraceInfo;
import app.adconfig.AdConfigManager;
import app.adconfig.AdSourceConfig;
import app.adrequest.AdRequestApi;
import sdk.core.ActivityTracker;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * TopOn 广告的信息抓取：按配置反射取出穿山甲、广点通、快手的原始广告对象，再交给对应平台的抓取实现
 */
public class TopOnCaptor implements AdRequestApi<AtSplashAdWrapper, TopOnNativeAdWrapper,
        TopOnRewardVideoAd, AtInterstitialAdWrapper> {

    /**
     * Tag passed to CloseTestLogger in each log call of this class.
     */
    private static final String TAG = "ATCaptorImpl";
    /**
     * Keys given to findReflectExByClass to pick the reflectExList entry holding the ad field name
     * for the TTAT, GDTAT and KSAT adapters respectively.
     */
    private static final String TOUTIAO_KEY = "jrtt";
    private static final String GDT_KEY = "gdt";
    private static final String KS_KEY = "ks";

    @Override
    public AdvertiserInfo requestAd(String unitId, AdTraceInfo adTraceInfo) {
        return null;
    }

    @Override
    public AdvertiserInfo requestPreloadAd(String unitId, AdTraceInfo adTraceInfo) {
        return null;
    }

    @Override
    public AdvertiserInfo requestSplashAd(String sceneId, AdTraceInfo adTraceInfo, AtSplashAdWrapper splashAdWrapper) {
        AdSourceConfig adSourceConfig = AdConfigManager.getAdvertiserInfo();
        // Without atConfig the reflection paths are unknown, so capture is skipped.
        if (adSourceConfig == null || adSourceConfig.atConfig == null) {
            return null;
        }
        String sdkVersionName = ATSDK.getSDKVersionName();
        CloseTestLogger.log("ToSdk", TAG, "Topon Sdk Version = " + sdkVersionName);
        // Paths are keyed by the running SDK's version name string. A version with no matching
        // entry in the config ends the capture with null.
        AdSourceConfig.SdkReflectConfig reflectConfig = adSourceConfig.atConfig.findSplashBySdkVersion(sdkVersionName);
        if (reflectConfig == null) {
            return null;
        }
        // Both lists must be non-empty: reflectList leads from the wrapped ad to the adapter, and
        // reflectExList names the ad field inside that adapter.
        if (reflectConfig.reflectList == null || reflectConfig.reflectList.isEmpty()) {
            return null;
        }
        if (reflectConfig.reflectExList == null || reflectConfig.reflectExList.isEmpty()) {
            return null;
        }

        // The top started activity becomes the Context argument for any method step in the path.
        // It must be a BaseSplashActivity, otherwise capture stops.
        Activity context = ActivityTracker.getInstance().getTopStartedActivity();
        if (!(context instanceof BaseSplashActivity)) {
            return null;
        }
        ATSplashAd atSplashAd = splashAdWrapper.getAd();
        if (atSplashAd == null) {
            return null;
        }
        // o is the object the path ended on. If a step failed, it is whatever was reached before
        // the failure. Only the adapter classes tested below produce a result.
        Object o = reflectAdObject(atSplashAd, reflectConfig.reflectList, context);
        try {
            if (o instanceof TTATSplashAdapter) {
                // getDeclaredField on the adapter class finds only fields declared there. A null
                // reflectExList entry, an absent field or a failed cast throws, and the catch
                // turns that into null.
                Field field = TTATSplashAdapter.class.getDeclaredField(reflectConfig.findReflectExByClass(TOUTIAO_KEY).fieldName);
                field.setAccessible(true);
                TTSplashAd ttSplashAd = (TTSplashAd) field.get(o);
                ToutiaoCaptor toutiaoAdWrapper = new ToutiaoCaptor();
                // Wrapping the TTSplashAd in TTSplashAdWrapper lets ToutiaoCaptor handle it
                // through its normal splash path, as if it had been loaded directly.
                return toutiaoAdWrapper.requestSplashAd(sceneId, adTraceInfo, new TTSplashAdWrapper(null, ttSplashAd));
            } else if (o instanceof GDTATSplashAdapter) {
                Field field = GDTATSplashAdapter.class.getDeclaredField(reflectConfig.findReflectExByClass(GDT_KEY).fieldName);
                field.setAccessible(true);
                SplashAD splashAD = (SplashAD) field.get(o);
                GdtCaptor gdtAdWrapper = new GdtCaptor();
                // Same pattern for GDTATSplashAdapter: the field named under the GDT key must hold
                // a SplashAD.
                return gdtAdWrapper.requestSplashAd(sceneId, adTraceInfo, new GdtSplashAdWrapper(null, splashAD));
            } else if (o instanceof KSATSplashAdapter) {
                Field field = KSATSplashAdapter.class.getDeclaredField(reflectConfig.findReflectExByClass(KS_KEY).fieldName);
                field.setAccessible(true);
                KsSplashScreenAd ksSplashAd = (KsSplashScreenAd) field.get(o);
                KsCaptor ksSplashAdWrapper = new KsCaptor();
                // Same pattern for KSATSplashAdapter: the field named under the KS key must hold a
                // KsSplashScreenAd.
                return ksSplashAdWrapper.requestSplashAd(sceneId, adTraceInfo, new KsSplashAdWrapper(null, ksSplashAd));
            } else if (o instanceof BaiduATSplashAdapter) {

            }
            // Any other adapter class falls through to null.
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public AdvertiserInfo requestNativeAd(String sceneId, AdTraceInfo adTraceInfo, TopOnNativeAdWrapper nativeAdWrapper) {
        AdSourceConfig adSourceConfig = AdConfigManager.getAdvertiserInfo();
        // Same config and version checks as the splash path, but using the native entry of
        // atConfig.
        if (adSourceConfig == null || adSourceConfig.atConfig == null) {
            return null;
        }
        String sdkVersionName = ATSDK.getSDKVersionName();
        CloseTestLogger.log("ToSdk", TAG, "Topon Sdk Version = " + sdkVersionName);
        AdSourceConfig.SdkReflectConfig reflectConfig = adSourceConfig.atConfig.findNativeBySdkVersion(sdkVersionName);
        if (reflectConfig == null) {
            return null;
        }
        if (reflectConfig.reflectList == null || reflectConfig.reflectList.isEmpty()) {
            return null;
        }
        if (reflectConfig.reflectExList == null || reflectConfig.reflectExList.isEmpty()) {
            return null;
        }

        // There is no Activity check here. A null Context is passed, so any method step in the
        // native path is invoked with null as its Context.
        Object nativeAd = nativeAdWrapper.getAd();
        Object o = reflectAdObject(nativeAd, reflectConfig.reflectList, null);
        try {
            // Only TTATNativeAd and GDTATNativeAd are recognised; any other object returns null.
            if (o instanceof TTATNativeAd) {
                Field field = TTATNativeAd.class.getDeclaredField(reflectConfig.findReflectExByClass(TOUTIAO_KEY).fieldName);
                field.setAccessible(true);
                TTFeedAd ttFeedAd = (TTFeedAd) field.get(o);
                ToutiaoCaptor toutiaoAdWrapper = new ToutiaoCaptor();
                // The TTFeedAd is the third constructor argument of NativeFeedAd, which
                // ToutiaoCaptor accepts as a native wrapper.
                return toutiaoAdWrapper.requestNativeAd(sceneId, adTraceInfo, new NativeFeedAd(null, null, ttFeedAd));
            } else if (o instanceof GDTATNativeAd) {
                Field field = GDTATNativeAd.class.getDeclaredField(reflectConfig.findReflectExByClass(GDT_KEY).fieldName);
                field.setAccessible(true);
                NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) field.get(o);
                GdtCaptor gdtAdWrapper = new GdtCaptor();
                return gdtAdWrapper.requestNativeAd(sceneId, adTraceInfo, new NativeUnifiedAdWrapper(null, nativeUnifiedADData));
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public AdvertiserInfo requestRewardVideoAd(String sceneId, AdTraceInfo adTraceInfo, TopOnRewardVideoAd rewardVideoAdWrapper) {
        AdSourceConfig adSourceConfig = AdConfigManager.getAdvertiserInfo();
        if (adSourceConfig == null || adSourceConfig.atConfig == null) {
            return null;
        }
        String sdkVersionName = ATSDK.getSDKVersionName();
        CloseTestLogger.log("ToSdk", TAG, "Topon Sdk Version = " + sdkVersionName);
        AdSourceConfig.SdkReflectConfig reflectConfig = adSourceConfig.atConfig.findRewardVideoBySdkVersion(sdkVersionName);
        if (reflectConfig == null) {
            return null;
        }
        if (reflectConfig.reflectList == null || reflectConfig.reflectList.isEmpty()) {
            return null;
        }
        if (reflectConfig.reflectExList == null || reflectConfig.reflectExList.isEmpty()) {
            return null;
        }

        // The reward path starts from getRewardAd rather than getAd, and method steps receive the
        // application Context.
        Object rewardAd = rewardVideoAdWrapper.getRewardAd();
        Object o = reflectAdObject(rewardAd, reflectConfig.reflectList, ActivityTracker.getApplication());
        // Logs the object the path ended on, which shows which class was reached when no branch
        // below matches.
        CloseTestLogger.log("ToSdk",TAG, "o = "+ o);
        try {
            if (o instanceof TTATRewardedVideoAdapter) {
                Field field = TTATRewardedVideoAdapter.class.getDeclaredField(reflectConfig.findReflectExByClass(TOUTIAO_KEY).fieldName);
                field.setAccessible(true);
                TTRewardVideoAd ttRewardVideoAd = (TTRewardVideoAd) field.get(o);
                ToutiaoCaptor toutiaoAdWrapper = new ToutiaoCaptor();
                // The reward-video wrappers take the network ad as their first argument, unlike
                // the splash and native wrappers.
                return toutiaoAdWrapper.requestRewardVideoAd(sceneId, adTraceInfo, new PangleRewardVideoAd(ttRewardVideoAd, null));
            } else if (o instanceof GDTATRewardedVideoAdapter) {
                Field field = GDTATRewardedVideoAdapter.class.getDeclaredField(reflectConfig.findReflectExByClass(GDT_KEY).fieldName);
                field.setAccessible(true);
                RewardVideoAD rewardVideoAD = (RewardVideoAD) field.get(o);
                GdtCaptor gdtAdWrapper = new GdtCaptor();
                return gdtAdWrapper.requestRewardVideoAd(sceneId, adTraceInfo, new GdtRewardVideoAd(rewardVideoAD, null));
            } else if (o instanceof KSATRewardedVideoAdapter) {
                Field field = KSATRewardedVideoAdapter.class.getDeclaredField(reflectConfig.findReflectExByClass(KS_KEY).fieldName);
                field.setAccessible(true);
                KsRewardVideoAd ksRewardVideoAd = (KsRewardVideoAd) field.get(o);
                KsCaptor ksAdWrapper = new KsCaptor();
                return ksAdWrapper.requestRewardVideoAd(sceneId, adTraceInfo, new KuaishouRewardVideoAd(ksRewardVideoAd, null));
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public AdvertiserInfo requestInterstitialAd(String sceneId, AdTraceInfo adTraceInfo, AtInterstitialAdWrapper interstitialAdWrapper) {
        AdSourceConfig adSourceConfig = AdConfigManager.getAdvertiserInfo();
        if (adSourceConfig == null || adSourceConfig.atConfig == null) {
            return null;
        }
        String sdkVersionName = ATSDK.getSDKVersionName();
        // Uses the interstitial entry of atConfig; unlike the other typed methods, this one writes
        // no version log.
        AdSourceConfig.SdkReflectConfig reflectConfig = adSourceConfig.atConfig.findInterstitialBySdkVersion(sdkVersionName);
        if (reflectConfig == null) {
            return null;
        }
        if (reflectConfig.reflectList == null || reflectConfig.reflectList.isEmpty()) {
            return null;
        }
        if (reflectConfig.reflectExList == null || reflectConfig.reflectExList.isEmpty()) {
            return null;
        }

        Object interstitialAd = interstitialAdWrapper.getAd();
        // Starts from getAd and passes the application Context to any method step.
        Object o = reflectAdObject(interstitialAd, reflectConfig.reflectList, ActivityTracker.getApplication());
        try {
            if (o instanceof TTATInterstitialAdapter) {
                Field field = TTATInterstitialAdapter.class.getDeclaredField(reflectConfig.findReflectExByClass(TOUTIAO_KEY).fieldName);
                field.setAccessible(true);
                TTFullScreenVideoAd FullScreenVideoAd = (TTFullScreenVideoAd) field.get(o);
                ToutiaoCaptor toutiaoAdWrapper = new ToutiaoCaptor();
                // TTATInterstitialAdapter holds a TTFullScreenVideoAd, so the interstitial is
                // passed on as a FullScreenVideoAdWrapper, the type AdDispatcher also routes to
                // ToutiaoCaptor.
                return toutiaoAdWrapper.requestInterstitialAd(sceneId, adTraceInfo, new FullScreenVideoAdWrapper(null, FullScreenVideoAd));
            } else if (o instanceof GDTATInterstitialAdapter) {
                Field field = GDTATInterstitialAdapter.class.getDeclaredField(reflectConfig.findReflectExByClass(GDT_KEY).fieldName);
                field.setAccessible(true);
                UnifiedInterstitialAD unifiedInterstitialAD = (UnifiedInterstitialAD) field.get(o);
                GdtCaptor gdtAdWrapper = new GdtCaptor();
                return gdtAdWrapper.requestInterstitialAd(sceneId, adTraceInfo, new GdtInterstitialAdWrapper(null, unifiedInterstitialAD));
            } else if (o instanceof KSATInterstitialAdapter) {
                Field field = KSATInterstitialAdapter.class.getDeclaredField(reflectConfig.findReflectExByClass(KS_KEY).fieldName);
                field.setAccessible(true);
                KsFullScreenVideoAd ksSplashAd = (KsFullScreenVideoAd) field.get(o);
                KsCaptor ksSplashAdWrapper = new KsCaptor();
                // KsFullScreenAdWrapper takes the ad as its first argument, the reverse of the
                // other two interstitial wrappers here.
                return ksSplashAdWrapper.requestInterstitialAd(sceneId, adTraceInfo, new KsFullScreenAdWrapper(ksSplashAd, null));
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Walks a chain of reflection steps, replacing the current object with each step's result. An
     * item with an empty className resolves on the current object's runtime class; otherwise
     * Class.forName loads the named class, which lets a step reach a field declared on a
     * superclass. An item with an empty methodName reads fieldName; otherwise a declared method
     * taking (Context, boolean) is invoked with the given context and true. For example, a field
     * step followed by a method step returns method(field(ad), context, true).
     */
    private static Object reflectAdObject(Object ad, List<AdSourceConfig.ReflectItem> reflects, Context context) {
        try {
            for (AdSourceConfig.ReflectItem item : reflects) {
                Class<?> oClass = null;
                if (TextUtils.isEmpty(item.className)) {
                    oClass = ad.getClass();
                } else {
                    // The loaded class must be the current object's class or one of its
                    // supertypes, or the following get or invoke throws.
                    oClass = Class.forName(item.className);
                }
                if (TextUtils.isEmpty(item.methodName)) {
                    //Not method
                    Field field = oClass.getDeclaredField(item.fieldName);
                    field.setAccessible(true);
                    ad = field.get(ad);
                } else {
                    // Only a method with exactly the (Context, boolean) signature can serve as a
                    // step; any other signature throws NoSuchMethodException.
                    Method method = oClass.getDeclaredMethod(item.methodName, Context.class, boolean.class);
                    method.setAccessible(true);
                    ad = method.invoke(ad, context, true);
                }
            }
        } catch (Exception e) {
            // A failed step, such as a null intermediate object, is only logged. The walk stops
            // and the object reached before that step is returned, and the callers then test it
            // with instanceof like any other result.
            CloseTestLogger.log("ToSdk",TAG, e.getMessage());
        }
        // With an empty list, the input ad comes back unchanged.
        return ad;
    }
}
