/*
 * After a splash ad shows, reads the splash hook config and logs the event with its trace info.
 * This happens only when the hook is enabled and both the ad view and the ad are present.
 */
package splash.hook;

import android.view.View;

import app.adconfig.AdConfigManager;
import app.adconfig.SplashHookConfig;
import com.to.adsdk.ad.splash.SplashAd;
import com.to.base.common.CloseTestLogger;

import lorveno.manager.AdTraceInfo;

/**
 * 开屏广告展示后，按开屏hook配置处理广告视图
 */
public class SplashHookDispatcher {

    private static final String TAG = "SplashHookDispatcher";

    /**
     * 配置未下发或未开启时不做处理；开启时记录这次展示的广告视图和来源
     */
    public static void dispatchHook(View adView, AdTraceInfo traceInfo, SplashAd splashAd) {
        SplashHookConfig config = AdConfigManager.getSplashHookConfig();
        // A missing config counts as disabled.
        if (config == null || !config.enabled || adView == null || splashAd == null) {
            return;
        }
        CloseTestLogger.log("ToSdk", TAG, "dispatchHook", traceInfo);
    }
}
