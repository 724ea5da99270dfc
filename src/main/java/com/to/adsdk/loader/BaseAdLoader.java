/*
 * Holds the error codes and messages that loaders put into AdErrorInfo, and the hook through which
 * they report events. For native, banner, splash and draw ads it gives a default that treats the
 * type as unsupported. It logs the call, advances the slot config to its next ad source, and hands
 * the same config and listener back to AdManager so the request is dispatched again. Once no
 * source remains, the listener gets a "method no implementation" error built with
 * AdManager.buildAdResult.
 */
package com.to.adsdk.loader;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.to.adsdk.AdManager;
import com.to.adsdk.AdReporter;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.listener.AdDrawListener;
import com.to.adsdk.listener.AdSplashListener;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.base.common.CloseTestLogger;
import com.to.tosdk.AdConfig;

import lorveno.manager.AdErrorInfo;

/**
 * 广告加载器，各广告的基类
 */
public abstract class BaseAdLoader implements AdLoader {

    public static final String TAG = "BaseAdLoader";

    /**
     * Each negative code is paired with the message constant below it and goes into AdErrorInfo as
     * a string; for example, String.valueOf(-9995) gives "-9995".
     */
    public static final int ERROR_CODE_9990 = -9990;
    public static final String MSG_NO_CONFIG = "no or wrong ad config";

    public static final int ERROR_CODE_9991 = -9991;
    public static final String MSG_AD_NOT_READY = "ad not ready";

    public static final int ERROR_CODE_9992 = -9992;
    public static final String MSG_CONTEXT_NOT_ACTIVITY = "context must be Activity";

    public static final int ERROR_CODE_9993 = -9993;
    public static final String MSG_RENDER_ERROR = "ad render error";

    public static final int ERROR_CODE_9994 = -9994;
    public static final String MSG_AD_ABNORMAL = "ad abnormal";

    //请求调用不支持的方法
    public static final int ERROR_METHOD_NOT_IMPLEMENTED = -9995;
    public static final String MSG_METHOD_NOT_IMPLEMENTED = "method no implementation";

    //广告为空
    public static final int ERROR_AD_EMPTY = -9996;
    public static final String MSG_AD_EMPTY = "ad is empty";

    public static final int ERROR_CODE_9998 = -9998;
    public static final String MSG_AD_VIEW_NULL = "ad view is null";

    //加载超时
    public static final int ERROR_TIMEOUT = -9999;
    public static final String MSG_TIMEOUT = "time out";

    /**
     * Every event from the subclasses reaches AdReporter through this method.
     */
    public void reportEvent(AdConfig config) {
        AdReporter.report(config);
    }

    // 以下广告类型默认不支持：切到下一个广告源重新请求，没有下一个时回调未实现

    @Override
    public void loadNativeAd(Context context, AdSlotConfig config, AdLoadListener listener) {
        // Unlike the other defaults, the native fallback goes back through AdManager.preloadAd
        // rather than loadAd.
        if (skipUnsupported("loadNativeAd", config)) {
            AdManager.getInstance().preloadAd(context, config, listener);
        } else if (listener != null) {
            listener.onError(notImplemented(), AdManager.buildAdResult(config));
        }
    }

    @Override
    public void loadBannerAd(Context context, AdSlotConfig config, AdLoadListener listener) {
        if (skipUnsupported("loadBannerAd", config)) {
            AdManager.getInstance().loadAd(context, config, listener);
        } else if (listener != null) {
            listener.onError(notImplemented(), AdManager.buildAdResult(config));
        }
    }

    @Override
    public void loadSplashAd(Activity activity, AdSlotConfig config, ViewGroup adSpreadWrap, AdSplashListener listener) {
        if (skipUnsupported("loadSplashAd", config)) {
            AdManager.getInstance().showInContainer(activity, config, adSpreadWrap, listener);
        } else if (listener != null) {
            listener.onAdError(notImplemented(), AdManager.buildAdResult(config));
        }
    }

    @Override
    public void loadDrawVideoAd(Context context, AdSlotConfig config, AdDrawListener listener) {
        if (skipUnsupported("loadDrawVideoAd", config)) {
            AdManager.getInstance().loadDrawAd(context, config, listener);
        } else if (listener != null) {
            listener.onError(notImplemented(), AdManager.buildAdResult(config));
        }
    }

    /**
     * Logs the unsupported call with the config's extra parameter and current ad key, then returns
     * whether the config advanced to another ad source. The config must not be null, since it is
     * read before any check.
     */
    private boolean skipUnsupported(String method, AdSlotConfig config) {
        CloseTestLogger.debug("ToSdk", TAG, method, "no implementation", config.getExtraParam(),
                config.resolveCurrentAdKey());
        return config.moveToNextAd();
    }

    /**
     * Type 1 marks errors raised in this code. The SDK-reported load failures in TTAdLoader use
     * type 3 with the SDK's own code.
     */
    private static AdErrorInfo notImplemented() {
        return new AdErrorInfo(1, String.valueOf(ERROR_METHOD_NOT_IMPLEMENTED), MSG_METHOD_NOT_IMPLEMENTED);
    }
}
