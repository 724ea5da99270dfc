/*
 * Checks the timeout of ToExitSplashAdActivity. With no ad shown, the activity must stay open
 * through 6900 ms of main-looper time. By 7000 ms it must finish and run the callback that was
 * passed to start.
 */
package com.to.ad.splash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ToExitSplashAdActivityTest {

    @Test
    public void givesUpAfterItsTimeoutAndGoesOn() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] finished = new boolean[1];
        ToExitSplashAdActivity.start(host, () -> finished[0] = true);
        // Created but never resumed: no ad is requested, so none shows before the timeout.
        ToExitSplashAdActivity splash = Robolectric.buildActivity(ToExitSplashAdActivity.class).create().get();

        // The first step stops 100 ms short; 6900 + 100 = 7000 ms. The two steps bracket the
        // timeout, so a finish that came early or late would fail one of them.
        shadowOf(Looper.getMainLooper()).idleFor(6900, TimeUnit.MILLISECONDS);
        assertFalse(splash.isFinishing());
        assertFalse(finished[0]);

        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        // Both the activity finishing and the callback are required at the same moment.
        assertTrue(splash.isFinishing());
        assertTrue(finished[0]);
    }
}
