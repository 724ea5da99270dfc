/*
 * Checks that VideoAdLoader recovers from a failed load. The first call names an unknown position
 * and must end in onAdError. A second call on the same loader, with a real reward position, must
 * reach onAdReady. Result keeps only the last callback, so each load gets a fresh Result.
 */
package com.aldenex.wifimaster.ad.video;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.to.tosdk.AdTestEnv;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lorveno.manager.AdParams;
import lorveno.manager.AdTraceInfo;

@RunWith(RobolectricTestRunner.class)
public class VideoAdLoaderTest {

    @Rule
    public final AdTestEnv env = new AdTestEnv();

    static class Result extends AdLoadCallback {
        /**
         * Stays null until a callback fires, and AdTestEnv.await polls it.
         */
        String value;

        @Override
        public void onAdReady(Showable showable, AdTraceInfo traceInfo) {
            value = "ready";
        }

        @Override
        public void onAdClosed(AdTraceInfo traceInfo) {
            value = "done";
        }

        @Override
        public void onAdError(AdTraceInfo traceInfo) {
            value = "error";
        }
    }

    /**
     * Only the title is set, and it carries the position id.
     */
    private static AdParams params(String posId) {
        return new AdParams.Builder().setTitle(posId).build();
    }

    @Test
    public void loadsAgainAfterAnError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoAdLoader loader = VideoAdLoader.create();
        final Result first = new Result();
        // The config asks for reward videos, so the second params are the ones loaded.
        loader.loadAd(activity, params("interaction_video_internal"), params("no_such_pos"), first);
        AdTestEnv.await(() -> first.value != null);
        assertEquals("error", first.value);

        final Result second = new Result();
        // This uses the same loader instance. If the failed load had left it stuck, second.value
        // would never be set.
        loader.loadAd(activity, params("interaction_video_internal"), params("reward_video_internal"), second);
        AdTestEnv.await(() -> second.value != null);
        assertEquals("ready", second.value);
    }
}
