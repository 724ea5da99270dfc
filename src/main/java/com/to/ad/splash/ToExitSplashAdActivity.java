/*
 * Runs the exit-time splash screen. start stores the caller's SplashRequest in a static field and
 * launches the Activity, which uses one ad slot and no start page. finish hands the request back
 * by calling onFinish.
 */
package com.to.ad.splash;

import android.app.Activity;
import android.content.Intent;

/**
 * 退出应用时的闪屏广告，结束时回调 SplashRequest.onFinish
 */
public class ToExitSplashAdActivity extends InternalSplashActivity {

    static final String EXIT_SPLASH_POS_ID = "splash_exit_app";
    private static final String EXIT_SPLASH_EXTRA = "开屏-退出应用";

    // 启动到结束之间只有一个退出闪屏，请求经静态字段交给新建的 Activity
    private static SplashRequest splashRequest;

    /**
     * Calling start again before the previous screen finishes replaces the stored request, so only
     * the latest caller is notified.
     */
    public static void start(Activity activity, SplashRequest request) {
        splashRequest = request;
        activity.startActivity(new Intent(activity, ToExitSplashAdActivity.class));
    }

    @Override
    protected String getFirstAdPosId() {
        return EXIT_SPLASH_POS_ID;
    }

    @Override
    protected String getSecondAdPosId() {
        return null;
    }

    @Override
    protected boolean shouldShowStartPage() {
        return false;
    }

    @Override
    protected String getFirstAdExtra() {
        return EXIT_SPLASH_EXTRA;
    }

    @Override
    protected String getSecondAdExtra() {
        return null;
    }

    @Override
    public void finish() {
        super.finish();
        // The field is read and cleared before the callback, so a second finish call finds null
        // and onFinish runs at most once per start.
        SplashRequest request = splashRequest;
        splashRequest = null;
        if (request != null) {
            request.onFinish();
        }
    }
}
