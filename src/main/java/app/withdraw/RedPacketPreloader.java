/*
 * Prepares a red-packet rewarded ad in advance so it can be shown without waiting later. preload
 * schedules work one second later on the main thread, which takes whatever Activity is on top at
 * that moment and, only if cached ad responses exist for the fixed ad key, asks AdManager to
 * prepare the ad.
 */
package app.withdraw;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

import lorveno.manager.AdManager;
import lorveno.manager.AdParams;
import com.to.base.network2.NetworkResponse;
import sdk.core.ActivityTracker;
import app.ads.core.cache.AdCacheManager;

/**
 * 红包预加载
 */
public class RedPacketPreloader {

    private static void schedulePreload() {
        // Posting to the main looper lets preload be called from any thread; the top Activity is
        // looked up when the task runs, not when it is scheduled, so it reflects the screen after
        // the delay.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // 获取最新的Activity
                Activity activity = ActivityTracker.getInstance().getTopActivity();
                if (activity != null) {
                    loadRedPacketAd(activity);
                }
            }
        }, 1000);
    }

    /**
     * 延迟1秒后预加载
     */
    public static void preload() {
        schedulePreload();
    }

    public static void loadRedPacketAd(Activity activity) {
        if (activity == null) return;
        LinkedList<NetworkResponse> responses = AdCacheManager.getInstance().getAdResponses("b0643b954602");
        // With no cached responses for this key nothing is prepared, and no retry is scheduled.
        if (responses == null || responses.isEmpty()) {
            return;
        }
        // The title must be the same key used for the cache lookup above so the prepared ad
        // matches the cached responses.
        AdParams adParams = new AdParams.Builder()
                .setTitle("b0643b954602")
                .setTag("红包激励预加载")
                .build();
        AdManager.getInstance().prepare(activity, adParams);
    }

}
