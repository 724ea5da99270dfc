/*
 * Checks that the exit screen loads one ad into its container, stays open while the ad shows, and
 * closes when the ad's dislike button is clicked. AdTestEnv waits in real time for the ad. The
 * fake clock is then advanced 2 s so the exit animation can run to its end and finish the
 * activity.
 */
package com.aldenex.wifimaster.ve.ay.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.aldenex.wifimaster.R;
import com.to.tosdk.AdTestEnv;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    @Rule
    public AdTestEnv env = new AdTestEnv();

    @Test
    public void showsTheExitAd_closingItPlaysTheExitAnimationAndFinishes() throws Exception {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        ViewGroup container = exit.findViewById(R.id.fl_ad_container);
        AdTestEnv.await(() -> container.getChildCount() > 0);
        // Exactly one ad view is added, not several stacked.
        assertEquals(1, container.getChildCount());
        assertFalse(exit.isFinishing());

        container.findViewById(R.id.btn_dislike).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(exit.isFinishing());
    }
}
