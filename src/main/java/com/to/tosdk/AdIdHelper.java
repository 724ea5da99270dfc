/*
 * Gets the ad id for an ad key from AdCacheManager. If the id is already cached it is returned at
 * once; otherwise the cache is polled every 200 ms for up to 10 seconds and the outcome is
 * reported through AdIdCallback. The class also matches package names against a fixed list of ad
 * SDK package strings.
 */
package com.to.tosdk;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.to.base.common.CloseTestLogger;

import sdk.core.base.config.AdCacheManager;

public class AdIdHelper {
    private static final String TAG = "ToAdHelper";
    public interface AdIdCallback {
        void onSuccess(String adId);
        void onFailure(String msg);
    }

    /**
     * A null callback skips both the log line and the call.
     */
    private static void notifySuccess(AdIdCallback callback, String adKey, String adId) {
        if (callback != null) {
            CloseTestLogger.d("ToSdk", TAG, "onGetAdIdSuccess", adKey, adId);
            callback.onSuccess(adId);
        }
    }

    public static boolean isAdSdkPackage(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        // Uses a substring match, so a name matches when it contains one of these strings
        // anywhere, e.g. "x.com.kwad.sdk.y".
        return pkgName.contains("com.sigmob.sdk")
                || pkgName.contains("com.mintegral.msdk")
                || pkgName.contains("com.qq.e.ads")
                || pkgName.contains("com.kwad.sdk")
                || pkgName.contains("com.bytedance.sdk.openadsdk")
                || pkgName.contains("com.baidu");
    }

    public static void fetchAdId(final String adKey, final AdIdCallback callback) {
        String currentAdId = AdCacheManager.getInstance().getAdId(adKey);
        // A cached id answers synchronously on the caller's thread, and no timer is started.
        if (!TextUtils.isEmpty(currentAdId)) {
            notifySuccess(callback, adKey, currentAdId);
        } else {
            // 每 200ms 轮询一次，最多等待 10s
            new CountDownTimer(10000, 200) {
                @Override
                public void onFinish() {
                    // Makes one last check at the 10 s mark before reporting "TimeOut".
                    String newAdId = AdCacheManager.getInstance().getAdId(adKey);
                    if (!TextUtils.isEmpty(newAdId)) {
                        notifySuccess(callback, adKey, newAdId);
                    } else if (callback != null) {
                        CloseTestLogger.d("ToSdk", TAG, "onGetAdIdFailure", adKey);
                        callback.onFailure("TimeOut");
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    String adId = AdCacheManager.getInstance().getAdId(adKey);
                    if (!TextUtils.isEmpty(adId)) {
                        notifySuccess(callback, adKey, adId);
                        // Cancelling after a success stops further ticks and onFinish, so only one
                        // outcome is delivered.
                        this.cancel();
                    }
                }
            }.start();
        }
    }
}
