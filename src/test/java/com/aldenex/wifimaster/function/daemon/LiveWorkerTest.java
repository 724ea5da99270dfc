/*
 * Checks that LiveWorker reacts to a Wi-Fi state change. Started with Wi-Fi on, it posts nothing.
 * After Wi-Fi is disabled and the state broadcast is sent, the notification with
 * NotificationHelper.NOTIFICATION_ID carries the wifi-off title. Its RemoteViews are inflated into
 * a throwaway FrameLayout to read the title text.
 */
package com.aldenex.wifimaster.function.daemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.service.NotificationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveWorkerTest {

    @Test
    public void turningWifiOffPutsTheWifiOffNoticeUp() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Wi-Fi is enabled before start, so the first state LiveWorker sees is on.
        app.getSystemService(WifiManager.class).setWifiEnabled(true);
        LiveWorker.start(app);
        shadowOf(Looper.getMainLooper()).idle();
        // 启动时的状态只记下
        assertNull(shadowOf(manager).getNotification(NotificationHelper.NOTIFICATION_ID));

        // Both the manager state and the broadcast extra say disabled, so the receiver sees off
        // whichever one it reads.
        app.getSystemService(WifiManager.class).setWifiEnabled(false);
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        // Idling delivers the broadcast to the receiver on the main looper before the notification
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // contentView.apply inflates the notification's custom layout so the tv_title text can be
        // compared with the string resource.
        View notice = shadowOf(manager).getNotification(NotificationHelper.NOTIFICATION_ID).contentView
                .apply(app, new FrameLayout(app));
        assertEquals(app.getString(R.string.wifi_notify_title_2),
                ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
    }
}
