/*
 * Exercises AdManager.requestAd and AbstractAdLoader against a slot config stored in the SDK's
 * shared preferences. Each test builds an AdSlotConfig keyed by a posId and runs the main looper.
 * It then inspects what the one shared listener recorded in results, one entry per callback, so
 * both the count and the order of answers can be asserted. Covered: loading from the first source,
 * falling back to the next source, an unknown slot, serving a cached preload once, keeping a
 * preload of another type, reporting load events to a backend, and a timeout that fires before the
 * source answers.
 */
package com.to.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.to.adsdk.ad.base.AdModelBase;
import com.to.adsdk.loader.base.AbstractAdLoader;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.rewardvideo.BaseRewardVideoAd;
import com.to.adsdk.rewardvideo.PangleRewardVideoAd;
import com.to.adsdk.rewardvideo.TaRewardVideoAd;
import com.to.base.common.SpUtils;
import com.to.base.network2.RequestSender;
import com.to.base.network2.ServerApi;
import com.to.tosdk.AdConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdTraceInfo;
import sdk.core.ActivityTracker;
import standin.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private Application app;
    /**
     * Every listener callback appends here in arrival order; tests assert on the size and on the
     * first entries.
     */
    private final List<Object> results = new ArrayList<>();
    private final AdLoadListener<BaseRewardVideoAd> listener = new AdLoadListener<BaseRewardVideoAd>() {
        @Override
        public void onAdLoaded(BaseRewardVideoAd ad, AdTraceInfo adTraceInfo, boolean isPreload) {
            // An answer served from a preload is recorded as the string "preloaded", so it can be
            // told apart from a freshly loaded ad object.
            results.add(isPreload ? "preloaded" : ad);
        }

        @Override
        public void onAdCached(AdTraceInfo adTraceInfo) {
            results.add("cached");
        }

        @Override
        public void onError(AdErrorInfo adErrorInfo, AdTraceInfo adTraceInfo) {
            // Errors are recorded by their code string. For example, the test with no sources for
            // the slot expects "-9998".
            results.add(adErrorInfo.getCode());
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ActivityTracker.getInstance().setApplication(app);
        // slot "p1": TA then Pangle; slot "p2": a TA source without slot id, then Pangle
        SpUtils.getInstance("to_sdk_sp_name_ad_config").putString("sp_key_ad_chance", "{"
                + "\"p1\":{\"sources\":[{\"adCode\":\"7\",\"primaryKey\":\"ta-1\"},"
                + "{\"adCode\":\"2\",\"platform\":\"5001\",\"adId\":\"wifi\",\"primaryKey\":\"tt-1\"}]},"
                + "\"p2\":{\"sources\":[{\"adCode\":\"7\",\"primaryKey\":\"\"},"
                + "{\"adCode\":\"2\",\"platform\":\"5001\",\"adId\":\"wifi\",\"primaryKey\":\"tt-2\"}]},"
                + "\"p3\":{\"sources\":[{\"adCode\":\"7\",\"primaryKey\":\"ta-3\"}]},"
                + "\"p4\":{\"sources\":[{\"adCode\":\"7\",\"primaryKey\":\"ta-4\"}]}}");
    }

    /**
     * Builds a slot with builder code "14" for posId. With cached=true the loaded ad is kept for
     * later and only onAdCached is reported.
     */
    private AdSlotConfig slot(String posId, boolean cached) {
        return new AdSlotConfig.AdSlotConfigBuilder("14").setExtraParam(posId).setCached(cached).build();
    }

    /**
     * Loads answer through the main looper, so it is drained before the caller reads results.
     */
    private void requestAndIdle(AdSlotConfig config) {
        AdManager.getInstance().requestAd(app, config, listener);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardVideoLoadsFromFirstSource() {
        requestAndIdle(slot("p1", false));
        assertEquals(1, results.size());
        assertTrue(results.get(0) instanceof TaRewardVideoAd);
    }

    @Test
    public void failingSourceFallsBackToNext() {
        // Slot p2's first source has an empty primaryKey, so that source fails and the loader must
        // move on to the second one, giving a PangleRewardVideoAd and no error entry.
        requestAndIdle(slot("p2", false));
        assertEquals(1, results.size());
        assertTrue(results.get(0) instanceof PangleRewardVideoAd);
    }

    @Test
    public void emptyQueueReportsError() {
        // The stored config has no "none" entry, so the source queue is empty and the only answer
        // is an error.
        requestAndIdle(slot("none", false));
        assertEquals(1, results.size());
        assertEquals("-9998", results.get(0));
    }

    @Test
    public void preloadedAdIsServedFromCache() {
        requestAndIdle(slot("p3", true));
        assertEquals("cached", results.get(0));
        // The preload is now held under primaryKey ta-3.
        assertTrue(AbstractAdLoader.isAdAvailable("", "ta-3"));
        // answered at once, without the looper turn an SDK load needs
        AdManager.getInstance().requestAd(app, slot("p3", false), listener);
        assertEquals("preloaded", results.get(1));
        // Serving the ad consumed it, so the cache no longer holds one for ta-3.
        assertFalse(AbstractAdLoader.isAdAvailable("", "ta-3"));
    }

    @Test
    public void preloadOfAnotherAdTypeIsNotServedToARewardRequest() {
        // the red packet preloads a native ad on the slot of its reward video
        AdManager.getInstance().preloadAd(app, new AdSlotConfig.AdSlotConfigBuilder("11").setExtraParam("p4").setCached(true).build(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AbstractAdLoader.isAdAvailable("", "ta-4"));
        // A reward request on the same slot must load a fresh TaRewardVideoAd and leave the other
        // type's preload available.
        requestAndIdle(slot("p4", false));
        assertTrue(results.get(0) instanceof TaRewardVideoAd);
        assertTrue(AbstractAdLoader.isAdAvailable("", "ta-4"));
    }

    @Test
    public void loadEventsReachBackend() throws Exception {
        StubBackend backend = StubBackend.start(0);
        // The backend's url is read after start and handed to RequestSender through
        // SERVER_PROPERTY.
        System.setProperty(RequestSender.SERVER_PROPERTY, backend.url());
        ServerApi.initSdk("test_app", ServerApi.ENV_TEST, "test_channel");
        // Loads user info so that requests get a trace id; with a null callback nothing waits for
        // it here.
        ServerApi.loadCommonUserInfo(null);
        requestAndIdle(slot("p1", false));
        List<String> events = new ArrayList<>();
        // Polls up to 500 rounds of 10 ms (about 5 s). Each round drains the looper and rebuilds
        // the list of event ids whose value names adUnitId p1, stopping once 9000000039 is
        // present.
        for (int i = 0; i < 500 && !events.contains("9000000039"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            events.clear();
            for (JSONObject event : backend.events()) {
                // The value field is itself a JSON string. A missing one parses as an empty
                // object, so it never matches.
                if (new JSONObject(event.optString("value", "{}")).optString("adUnitId").equals("p1")) {
                    events.add(event.optString("eventId"));
                }
            }
        }
        backend.stop();
        // The event list is the failure message, so a timeout shows which events did arrive.
        assertTrue(events.toString(), events.containsAll(Arrays.asList("9000000038", "9000000039")));
    }

    @Test
    public void loadTimeoutReportsOnce() {
        // A 100 ms timeout is set against a source that answers only after 500 ms.
        AdSlotConfig config = new AdSlotConfig.AdSlotConfigBuilder("14").setExtraParam("p3").setTimeout(100).build();
        // a source whose answer comes after the timeout
        new AbstractAdLoader<AdModelBase>(app, config, (AdLoadListener) listener) {
            @Override
            protected void loadAd(AdLoadListener<AdModelBase> l) {
                new Handler(Looper.getMainLooper()).postDelayed(
                        () -> l.onAdLoaded(new AdModelBase(slotConfig) {
                        }, null, false), 500);
            }

            @Override
            protected void dispatchLoad(android.content.Context c, AdSlotConfig s, AdLoadListener<AdModelBase> l) {
                AdManager.getInstance().requestAd(c, s, l);
            }

            @Override
            protected void configureReport(AdConfig.Builder builder) {
            }
        }.load();
        // One second covers both the 100 ms timeout and the 500 ms late answer, so a second report
        // caused by the late answer would appear as a second entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, results.size());
        // Together with size 1, this shows that the timeout was reported and that the late
        // onAdLoaded was not passed on.
        assertEquals("-9999", results.get(0));
    }
}
