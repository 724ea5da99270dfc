/*
 * Checks that a shortcut on the resident notification opens its feature by way of the home screen.
 * The test posts the notification and inflates its RemoteViews into a real view tree so that a
 * shortcut can be clicked. It then follows the two-step launch: the click starts MainActivity, and
 * MainActivity, once set up with that intent, starts the speed-test screen.
 */
package com.aldenex.wifimaster.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.ve.ay.MainActivity;
import com.aldenex.wifimaster.ve.ay.WifiSpeedTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.adconfig.AdConfigManager;
import app.adconfig.SwitchConfig;

@RunWith(RobolectricTestRunner.class)
public class FunctionStateProviderTest {

    @Test
    public void aShortcutOfTheResidentNotificationOpensItsFeature() {
        Application app = RuntimeEnvironment.getApplication();
        // Puts a default SwitchConfig into the shared static ad-config state before the
        // notification is built, so values left there by other code do not shape this run.
        AdConfigManager.state.switchConfig = new SwitchConfig();
        NotificationHelper.showNotification();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // contentView.apply inflates the notification's RemoteViews into ordinary views, which is
        // what lets findViewById and performClick work on the shortcut row.
        View bar = shadowOf(manager).getNotification(NotificationHelper.NOTIFICATION_ID).contentView
                .apply(app, new FrameLayout(app));

        bar.findViewById(R.id.ll_speed_test).performClick();
        // Runs whatever the click posted to the main thread before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        // Building MainActivity with the captured intent hands it the shortcut's extras; setup
        // drives it through create, start and resume, after which its own next launch is the
        // speed-test screen.
        Robolectric.buildActivity(MainActivity.class, home).setup();
        assertEquals(WifiSpeedTestActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
