/*
 * Checks the notification manager screen with and without notification listener access. With
 * access granted, the clean page reads other apps' notifications through OptNotificationService,
 * shows their count and clears them on tap. Without it, the setup page sends the user to the
 * listener settings and switches to the clean page once access appears on resume. Access is
 * granted by writing the secure setting that lists enabled listeners.
 */
package com.aldenex.wifimaster.ve.ay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.provider.Settings;
import android.widget.TextView;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.service.OptNotificationService;
import com.aldenex.wifimaster.ve.fragment.notification.NotificationCleanFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NotificationManageActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Resets the service's static counter so a count from an earlier test does not carry in.
        OptNotificationService.otherNotificationCount = 0;
    }

    private void enableListener() {
        // The value is a component name written as package/class, which marks
        // OptNotificationService as an enabled listener.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + OptNotificationService.class.getName());
    }

    @Test
    public void showsOtherAppsNotificationsAndClearsThem() {
        enableListener();
        OptNotificationService service = Robolectric.buildService(OptNotificationService.class).create().get();
        // Called directly, as the system would on binding, so the service counts as connected
        // before notifications are added.
        service.onListenerConnected();
        Notification n = new Notification.Builder(app, "default").build();
        // Two notifications from two other packages, so the count shown below should be 2.
        shadowOf(service).addActiveNotification("com.other.chat", 1, n);
        shadowOf(service).addActiveNotification("com.other.shop", 2, n);

        NotificationManageActivity activity = Robolectric.buildActivity(NotificationManageActivity.class).setup().get();
        // the system honours the clean page's startService: the service counts and posts the number
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        TextView count = activity.findViewById(R.id.tv_count);
        assertEquals(activity.getString(R.string.notification_clean_count, 2), count.getText().toString());

        activity.findViewById(R.id.btn_clean).performClick();
        ShadowLooper.idleMainLooper();
        // After the clean tap no active notifications remain, and a result fragment has been
        // placed in fl_result.
        assertEquals(0, service.getActiveNotifications().length);
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.fl_result));
    }

    @Test
    public void setupPageOpensTheListenerSettingsAndMovesOnOnceGranted() {
        ActivityController<NotificationManageActivity> controller =
                Robolectric.buildActivity(NotificationManageActivity.class).setup();
        NotificationManageActivity activity = controller.get();
        activity.findViewById(R.id.btn_open).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
        // While access is missing, no clean fragment is placed.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fl_clean));

        enableListener();
        // Pausing and resuming reruns the activity's access check, which now finds the listener
        // enabled and adds the clean fragment.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertNotNull((NotificationCleanFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_clean));
    }
}
