/*
 * Checks InterstitialAdManager inside AdTestEnv. Once the interstitial position is cached, one
 * show on the WiFi tab succeeds and raises the stored show count to 1. A second attempt straight
 * after is refused, and the count does not change.
 */
package com.aldenex.wifimaster.ad.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.aldenex.wifimaster.ve.widget.TabLayout;
import com.lib.common.utils.SpUtils;
import com.to.tosdk.AdTestEnv;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lorveno.manager.AdManager;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {

    private static final String POS_ID = "interaction_picture_internal";
    @Rule
    public final AdTestEnv env = new AdTestEnv();

    @Test
    public void preloadedInterstitialIsShownFromTheCacheWithinItsCaps() throws Exception {
        SpUtils prefs = SpUtils.getInstance("cleaner_cache");
        // This is set before the manager is created, so the first-entry flag is false for the
        // whole test.
        prefs.put("sp_key_first_enter_main", false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        InterstitialAdManager manager = new InterstitialAdManager(activity);
        // tryShowAd is called only once an ad is cached, so the first attempt shows from the
        // cache.
        AdTestEnv.await(() -> AdManager.getInstance().isReady(POS_ID));

        assertTrue(manager.tryShowAd(TabLayout.TAB_WIFI));
        // The count is written asynchronously, hence the await. Showing uses up the cached ad, so
        // isReady turns false.
        AdTestEnv.await(() -> prefs.getInt("sp_key_interstitial_ad_show_times") == 1);
        assertFalse(AdManager.getInstance().isReady(POS_ID));

        // The configured interval has not passed yet.
        assertFalse(manager.tryShowAd(TabLayout.TAB_WIFI));
        // A refused attempt must not touch the counter.
        assertEquals(1, prefs.getInt("sp_key_interstitial_ad_show_times"));
    }
}
