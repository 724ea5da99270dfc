/*
 * A notification listener service that counts the active notifications posted by other, non-system
 * apps. It posts that count on the event bus with code 263 whenever a notification is posted or
 * removed, and when the service is started. While alive it is also subscribed to the bus, and an
 * event with code 264 cancels all notifications, but only while the listener is connected. Static
 * helpers open the system notification-access settings and check whether this package appears in
 * the enabled-listeners setting.
 */
package com.aldenex.wifimaster.service;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import sdk.events.TaggedValue;
import sdk.events.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;

@TargetApi(18)
public class OptNotificationService extends NotificationListenerService {

    /**
     * Holds the last computed count. It is static so other code can read it without binding to the
     * service, and it changes only on the next update.
     */
    public static int otherNotificationCount = 0;

    /**
     * 跳转到"通知使用权"设置界面
     */
    public static boolean openNotificationAccessSettings(final Activity activity) {
        // Only ActivityNotFoundException triggers the fallback to an explicit settings component;
        // other exceptions from the first attempt reach the caller. The method returns false only
        // when the fallback also throws.
        try {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName cn = new ComponentName("com.android.settings",
                                                     "com.android.settings" +
                                                             ".Settings$NotificationAccessSettingsActivity");
                intent.setComponent(cn);
                intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                activity.startActivity(intent);
                return true;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Is Notification Listener Enabled.
     * Verifies if the notification listener service is enabled.
     * //@param context
     * //@return True if enabled, false otherwise.
     */
    public static boolean isListenerEnabled(Context context) {
        String pkgName = context.getPackageName();
        // The secure setting holds the flattened component names of the enabled listeners,
        // separated by colons.
        final String flat = Settings.Secure.getString(context.getContentResolver(),
                                                      "enabled_notification_listeners");
        // The result is true when the setting text contains this package name, and false when the
        // setting is null, for example when no listener has been enabled.
        return flat != null && flat.contains(pkgName);
    }

    @Subscribe
    public void cancelAll(TaggedValue<?> event){
        // cancelAllNotifications is meant to be called only while the listener is bound, so the
        // event is ignored until onListenerConnected has run.
        if(event.getCode() == 264){
            if (listenerConnected){
                cancelAllNotifications();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here and unregistering in onDestroy limits bus delivery to the service's
        // lifetime.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Set and cleared by the connection callbacks below, and read by cancelAll.
     */
    private boolean listenerConnected;

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        listenerConnected = true;
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        listenerConnected = false;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        updateNotificationCount();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
        updateNotificationCount();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The count is also refreshed on start, so a value is posted before any notification
        // changes.
        updateNotificationCount();
        return super.onStartCommand(intent, flags, startId);
    }

    // Counts active notifications from non-system apps other than this one and broadcasts the count
    private void updateNotificationCount() {
        int oc = 0;
        // getActiveNotifications can return null, for example before the listener is bound; the
        // count is then 0 and is still posted.
        if (getActiveNotifications() != null) {
            for (StatusBarNotification sbn : getActiveNotifications()) {
                // Example: one notification from this app, two from a system app and three from
                // ordinary apps give oc = 3.
                if (!this.getPackageName().equals(sbn.getPackageName()) && !isSystemPackage(sbn.getPackageName())) {
                    oc += 1;
                }
            }
        }

        otherNotificationCount = oc;

        TaggedValue<Integer> event = new TaggedValue<>(263, Integer.valueOf(otherNotificationCount));
        EventBusHelper.post(event);
    }

    /**
     * A package that cannot be looked up is treated as non-system, so its notifications are
     * counted.
     */
    private boolean isSystemPackage(String pkgName) {
        ApplicationInfo appInfo;
        try {
            appInfo = getPackageManager().getApplicationInfo(pkgName, 0);
            return (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

}
