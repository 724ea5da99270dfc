package ad.network.toponcaptor;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.ADActivity;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;
import com.to.adsdk.ad.wrapper.GdtInterstitialAdWrapper;
import com.to.adsdk.ad.nativead.NativeUnifiedAdWrapper;
import com.to.adsdk.rewardvideo.GdtRewardVideoAd;
import com.to.adsdk.ad.splash.GdtSplashAdWrapper;
import com.to.base.common.CloseTestLogger;
import com.to.base.common.StringDecoder;
import com.to.base.network2.AdvertiserInfo;

import lorveno.manager.AdTraceInfo;
import app.adrequest.AdRequestApi;
import sdk.core.ActivityTracker;
import app.adconfig.AdConfigManager;
import app.adconfig.AdSourceConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 反射获取广告平台信息
 */
public class GdtCaptor implements AdRequestApi<GdtSplashAdWrapper, NativeUnifiedAdWrapper, GdtRewardVideoAd, GdtInterstitialAdWrapper> {

    private static final String TAG = "GdtCaptorImpl";

    @Override
    public AdvertiserInfo requestPreloadAd(String adUnitInfo, AdTraceInfo adTraceInfo) {
        Activity activity = ActivityTracker.getInstance().getTopStartedActivity();
        if (!(activity instanceof ADActivity)) {
            return null;
        }
        return buildAdInfo("14", activity);

    }

    @Override
    public AdvertiserInfo requestSplashAd(String id, AdTraceInfo adTraceInfo, GdtSplashAdWrapper data) {
        SplashAD ad = data.getAd();
        if (ad == null) {
            return null;
        }
        return buildAdInfo("10", ad);
    }

    @Override
    public AdvertiserInfo requestAd(String id, AdTraceInfo adTraceInfo) {
        Activity activity = ActivityTracker.getInstance().getTopStartedActivity();
        if (!(activity instanceof ADActivity)) {
            return null;
        }
        return buildAdInfo("13", activity);
    }

    @Override
    public AdvertiserInfo requestNativeAd(String id, AdTraceInfo adTraceInfo, NativeUnifiedAdWrapper data) {
        NativeUnifiedADData ad = data.getNativeAdData();
        if (ad == null) {
            return null;
        }
        return buildAdInfo("11", ad);
    }

    @Override
    public AdvertiserInfo requestRewardVideoAd(String id, AdTraceInfo adTraceInfo, GdtRewardVideoAd data) {
        RewardVideoAD ad = data.getRewardVideoAd();
        if (ad == null) {
            return null;
        }
        return buildAdInfo("14", ad);
    }

    @Override
    public AdvertiserInfo requestInterstitialAd(String id, AdTraceInfo adTraceInfo, GdtInterstitialAdWrapper data) {
        UnifiedInterstitialAD ad = data.getAd();
        if (ad == null) {
            return null;
        }
        return buildAdInfo("13", ad);
    }

    private AdvertiserInfo buildAdInfo(String adGroup, Object adObj) {
        AdSourceConfig advertiser = AdConfigManager.getAdvertiserInfo();
        if (advertiser == null) {
            return null;
        }
        return buildAdInfo(advertiser.gdtConfig, SDKStatus.getIntegrationSDKVersion(), adGroup, adObj);
    }

    /**
     * 反射获取信息，按平台的反射配置和 SDK 版本(穿山甲、快手也用)
     *
     * @param adGroup 广告组，开屏(10)，信息流(11)，激励(14)，
     */
    static AdvertiserInfo buildAdInfo(AdSourceConfig.AdPlatformConfig platformConfig, String sdkVersionStr,
                                      String adGroup, Object adObj) {
        if (platformConfig == null) {
            return null;
        }
        AdSourceConfig.SdkReflectConfig classInfo = platformConfig.findBySceneType(sdkVersionStr, adGroup);
        if (classInfo == null) {
            return null;
        }

        if (classInfo.reflectList == null || classInfo.reflectList.isEmpty()) {
            return null;
        }

        Object adInfo_pkg = invokeChain(adObj, classInfo.reflectList);
        CloseTestLogger.debug("ToSdk", TAG, "classInfo.reflectList！");
        if (adInfo_pkg instanceof Exception) {
            if (classInfo.reflectExList != null) {
                adInfo_pkg = invokeChain(adObj, classInfo.reflectExList);
                CloseTestLogger.debug("ToSdk", TAG, "classInfo.reflectExList！");
            }
        }
        if (adInfo_pkg instanceof Exception) {
            if (classInfo.reflectExxList != null) {
                adInfo_pkg = invokeChain(adObj, classInfo.reflectExxList);
                CloseTestLogger.debug("ToSdk", TAG, "classInfo.reflectExxList！");
            }
        }
        if (!(adInfo_pkg instanceof JSONObject)) {
            return null;
        }
        AdvertiserInfo info = new AdvertiserInfo();
        JSONObject jsonObject = (JSONObject) adInfo_pkg;
        info.adTitle = jsonObject.optString(StringDecoder.decode(""));
        info.adText = jsonObject.optString(StringDecoder.decode(""));
        info.adDescribe = jsonObject.optString(StringDecoder.decode(""));
        JSONObject detailExt = jsonObject.optJSONObject(StringDecoder.decode(""));
        if (detailExt != null) {
            info.appName = detailExt.optString(StringDecoder.decode(""));
            info.appPackage = detailExt.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(info.appPackage)) {
                info.appPackage = detailExt.optString(StringDecoder.decode(""));
            }
        }
        return info;
    }

    private static Object invokeChain(Object adObj, List<AdSourceConfig.ReflectItem> adInfos) {
        try {
            Object result = adObj;
            for (AdSourceConfig.ReflectItem adInfo : adInfos) {
                Class aClazz = loadClass(adInfo.className);
                if (aClazz == null) throw new ClassNotFoundException(adInfo.className);
                if (TextUtils.isEmpty(adInfo.methodName)) {
                    Field field = aClazz.getDeclaredField(adInfo.fieldName);
                    field.setAccessible(true);
                    result = field.get(result);
                } else {
                    Method m = aClazz.getMethod(adInfo.methodName);
                    m.setAccessible(true);
                    result = m.invoke(result);
                }
            }
            return result;
        } catch (Exception e) {
            CloseTestLogger.debug("ToSdk", TAG, e.getMessage());
            return e;
        }
    }

    private static Class<?> loadClass(String className) {
        Class<?> clazz = null;

        try {
            clazz = Class.forName(className);
        } catch (Exception e) {

        }


        if (clazz == null) {
            try {
                ClassLoader loader = GDTADManager
                        .getInstance()
                        .getPM()
                        .getPOFactory()
                        .getClass()
                        .getClassLoader();
                clazz = Class.forName(className, true, loader);

            } catch (Exception e) {
                CloseTestLogger.debug("ToSdk", TAG, e.getMessage());
            }
        }

        return clazz;
    }
}
