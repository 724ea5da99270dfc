/*
 * Builds and posts the app's notifications from custom RemoteViews layouts, all under the single
 * id NOTIFICATION_ID, so each post replaces the one before. One layout is a row of five shortcuts:
 * the highlighted entry follows FunctionStateProvider's current function, and a tap on any entry
 * broadcasts its action type back to FunctionStateProvider. The other layout shows Wi-Fi status
 * and opens the main activity when tapped. Both builders create the notification channel on
 * Android O and later, then report the build to FunctionStateProvider. The show, post and cancel
 * methods get the system NotificationManager through BaseApplication and act on that id.
 */
package com.aldenex.wifimaster.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.RemoteViews;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.lib.common.base.BaseApplication;
import com.to.wifimanager.State;
import com.to.wifimanager.IWifi;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.core.action.ActionIntentBuilder;
import com.aldenex.wifimaster.ve.ay.MainActivity;

public class NotificationHelper {

    /**
     * Every notify and cancel call here uses this id, so the shortcut and Wi-Fi notifications
     * replace each other instead of stacking.
     */
    public static final int NOTIFICATION_ID = 13691;

    private static final String CHANNEL_ID = "foreground_function";
    private static final String CHANNEL_NAME = "foreground_service";
    private static final String CHANNEL_DESCRIPTION = "function_service";

    private static Class<? extends AppCompatActivity> getMainActivityClass() {
        return MainActivity.class;
    }

    /**
     * Creating a channel that already exists changes at most its name and description, so calling
     * this on every build does not reset its sound or importance.
     */
    private static void createNotificationChannel2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            serviceChannel.setDescription(CHANNEL_DESCRIPTION);
            // From Android O on, the channel's setting decides whether the notification makes a
            // sound, so sound is cleared here as well as on the builder.
            serviceChannel.setSound(null, null);
            NotificationManager manager = BaseApplication.getInstance().getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }

    /**
     * Has the same effect as postForegroundNotification: it builds the shortcut notification and
     * posts it under NOTIFICATION_ID.
     */
    public static void showNotification() {
        // 以自定义的 Notification ID 为参数，调用 notify()
        NotificationManager mNotificationMgr =
                (NotificationManager) BaseApplication.getInstance()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationMgr.notify(NOTIFICATION_ID, buildForegroundNotification());
    }

    /**
     * Reads the current function once. Each of the five shortcuts shows its dot, red label and
     * highlighted icon only when the function id matches its own action type (1, 2, 12, 11 or 5),
     * and each gets a broadcast PendingIntent.
     */
    private static RemoteViews buildShortcutViews() {
        // Context comes from BaseApplication, so these static methods need no Context argument but
        // do need the application to be set up first.
        Context context = BaseApplication.getInstance();

        int functionState = FunctionStateProvider.getCurrentFunction();
        RemoteViews remoteViews =
                new RemoteViews(context.getPackageName(), R.layout.notification_foreground);

        // Example: if getCurrentFunction returns 12, only the anti-rub entry gets a visible dot,
        // 0xFFFF1313 text and its _hl icon. The other four get an invisible dot, black text and
        // the plain icon.
        boolean isMainClean = functionState == 1;
        Intent actionMainClean = new Intent(FunctionStateProvider.ACTION_SHORTCUT_CLICK).setClass(context, FunctionStateProvider.class);
        ActionIntentBuilder.putActionType(actionMainClean, 1);
        remoteViews.setViewVisibility(R.id.iv_dot_main_clean, isMainClean ? View.VISIBLE :
                View.INVISIBLE);
        remoteViews.setTextColor(R.id.tv_main_clean, isMainClean ? 0xFFFF1313 : Color.BLACK);
        remoteViews.setImageViewResource(R.id.iv_main_clean, isMainClean ? R.drawable.ic_shortcut_wifi_hl : R.drawable.ic_shortcut_wifi);

        boolean isSpeedup = functionState == 2;
        Intent actionSpeedup = new Intent(FunctionStateProvider.ACTION_SHORTCUT_CLICK).setClass(context, FunctionStateProvider.class);
        ActionIntentBuilder.putActionType(actionSpeedup, 2);
        remoteViews.setViewVisibility(R.id.iv_dot_speedup, isSpeedup ? View.VISIBLE :
                View.INVISIBLE);
        remoteViews.setTextColor(R.id.tv_speedup, isSpeedup ? 0xFFFF1313 : Color.BLACK);
        remoteViews.setImageViewResource(R.id.iv_speedup, isSpeedup ? R.drawable.ic_shortcut_speedup_hl : R.drawable.ic_shortcut_speedup);

        boolean isAntiRub = functionState == 12;
        Intent actionAntiRub = new Intent(FunctionStateProvider.ACTION_SHORTCUT_CLICK).setClass(context, FunctionStateProvider.class);
        ActionIntentBuilder.putActionType(actionAntiRub, 12);
        remoteViews.setViewVisibility(R.id.iv_dot_anti_rub, isAntiRub ? View.VISIBLE :
                View.INVISIBLE);
        remoteViews.setTextColor(R.id.tv_anti_rub, isAntiRub ? 0xFFFF1313 : Color.BLACK);
        remoteViews.setImageViewResource(R.id.iv_anti_rub, isAntiRub ? R.drawable.ic_shortcut_fangcengwang_hl : R.drawable.ic_shortcut_fangcengwang);

        boolean isSpeedTest = functionState == 11;
        Intent actionSpeedTest = new Intent(FunctionStateProvider.ACTION_SHORTCUT_CLICK).setClass(context, FunctionStateProvider.class);
        ActionIntentBuilder.putActionType(actionSpeedTest, 11);
        remoteViews.setViewVisibility(R.id.iv_dot_speed_test, isSpeedTest ? View.VISIBLE :
                View.INVISIBLE);
        remoteViews.setTextColor(R.id.tv_speed_test, isSpeedTest ? 0xFFFF1313 : Color.BLACK);
        remoteViews.setImageViewResource(R.id.iv_speed_test, isSpeedTest ? R.drawable.ic_shortcut_wifispeed_hl : R.drawable.ic_shortcut_wifispeed);

        boolean isCooldown = functionState == 5;
        Intent actionCooldown = new Intent(FunctionStateProvider.ACTION_SHORTCUT_CLICK).setClass(context, FunctionStateProvider.class);
        ActionIntentBuilder.putActionType(actionCooldown, 5);
        remoteViews.setViewVisibility(R.id.iv_dot_cool_down, isCooldown ? View.VISIBLE :
                View.INVISIBLE);
        remoteViews.setTextColor(R.id.tv_cool_down, isCooldown ? 0xFFFF1313 : Color.BLACK);
        remoteViews.setImageViewResource(R.id.iv_cool_down, isCooldown ? R.drawable.ic_shortcut_thermometer_hl : R.drawable.ic_shortcut_thermometer);

        // The five intents share an action and a target class and differ only in their extras.
        // Each therefore needs its own request code (1, 2, 3, 10, 5); otherwise they would
        // collapse into one PendingIntent, and FLAG_UPDATE_CURRENT would overwrite its action
        // type.
        remoteViews.setOnClickPendingIntent(R.id.ll_main_clean, PendingIntent.getBroadcast(context, 1, actionMainClean, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        remoteViews.setOnClickPendingIntent(R.id.ll_speedup, PendingIntent.getBroadcast(context, 2, actionSpeedup, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        remoteViews.setOnClickPendingIntent(R.id.ll_anti_rub, PendingIntent.getBroadcast(context, 3, actionAntiRub, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        remoteViews.setOnClickPendingIntent(R.id.ll_speed_test, PendingIntent.getBroadcast(context, 10, actionSpeedTest, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        remoteViews.setOnClickPendingIntent(R.id.ll_cool_down, PendingIntent.getBroadcast(context, 5, actionCooldown, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        return remoteViews;
    }

    public static void postForegroundNotification() {
        Notification n = buildForegroundNotification();
        NotificationManager notificationManager =
                (NotificationManager) BaseApplication.getInstance()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, n);
    }

    /**
     * Removes whichever notification currently holds NOTIFICATION_ID, whether shortcut or Wi-Fi.
     */
    public static void cancelNotification() {
        NotificationManager notificationManager =
                (NotificationManager) BaseApplication.getInstance()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * The notification is built before the channel is created. That order works because the
     * channel only has to exist when the notification is posted. setOngoing(false) leaves this
     * notification dismissible, and VISIBILITY_SECRET hides it on a secure lock screen.
     */
    public static Notification buildForegroundNotification() {
        RemoteViews remoteViews = buildShortcutViews();
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(BaseApplication.getInstance(), CHANNEL_ID)
                        .setSmallIcon(R.drawable.icon_top_0)
                        .setContent(remoteViews)
                        .setOngoing(false)
                        .setSound(null)
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setVisibility(Notification.VISIBILITY_SECRET);
        Notification n = builder.build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel2();
        }
        // This runs after every build, whether or not the caller then posts the result.
        FunctionStateProvider.onNotificationBuilt();
        return n;
    }

    /**
     * Uses the same settings as the shortcut notification, except that it is ongoing, so the user
     * cannot swipe it away.
     */
    public static Notification buildWifiNotification(State state, IWifi connectionInfo) {
        RemoteViews remoteViews = buildWifiNotificationViews(state, connectionInfo);
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(BaseApplication.getInstance(), CHANNEL_ID)
                        .setSmallIcon(R.drawable.icon_top_0)
                        .setContent(remoteViews)
                        .setOngoing(true)
                        .setSound(null)
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setVisibility(Notification.VISIBILITY_SECRET);
        Notification n = builder.build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel2();
        }
        FunctionStateProvider.onNotificationBuilt();
        return n;
    }

    public static RemoteViews buildWifiNotificationViews(State state, IWifi connectionInfo) {

        // The starting values are the defaults kept when state is neither ENABLED nor DISABLED:
        // the app name as title and subtitle, the speed-up button, the Wi-Fi-on icon and action
        // type 1.
        Class mainCls = getMainActivityClass();
        Context context = BaseApplication.getInstance();
        RemoteViews remoteViews =
                new RemoteViews(context.getPackageName(), R.layout.layout_wifi_notification);

        // A tap anywhere on the layout root opens the main activity through this intent.
        Intent persistIntent = new Intent(context, mainCls);
        CharSequence title = context.getString(R.string.app_name);
        String subTitle = context.getString(R.string.app_name);
        CharSequence button = context.getString(R.string.wifi_speedup_now);
        int iconResId = R.drawable.ic_push_wifi_on;
        int persistType = 1;

        // ENABLED with a connection sets action type 10 and shows the connection's name. ENABLED
        // with a null connectionInfo is treated as not connected and keeps type 1. DISABLED
        // changes the texts and icon but also keeps type 1.
        if (state == State.ENABLED) {
            if (connectionInfo != null) {
                persistType = 10;
                title = context.getString(R.string.wifi_notify_title_1);
                subTitle = connectionInfo.name();
                button = context.getString(R.string.wifi_speedup_now);
                iconResId = R.drawable.ic_push_wifi_on;
            } else {
                persistType = 1;
                // This title is parsed as HTML, so markup in the string resource appears as styled
                // text.
                title = Html.fromHtml(context.getString(R.string.wifi_notify_title_3));
                subTitle = context.getString(R.string.wifi_notify_subtitle_3);
                // getText, unlike getString, keeps any styling spans defined in the resource.
                button = context.getText(R.string.wifi_connect_now);
                iconResId = R.drawable.ic_push_wifi_fail;
            }
        } else if (state == State.DISABLED) {
            title = context.getString(R.string.wifi_notify_title_2);
            subTitle = context.getString(R.string.wifi_notify_subtitle_2);
            button = context.getString(R.string.wifi_open_now);
            iconResId = R.drawable.ic_push_wifi_off;
        }

        ActionIntentBuilder.putActionType(persistIntent, persistType);
        persistIntent.putExtra("intent_key_disable_paper", true);
        // Request code 10 with FLAG_UPDATE_CURRENT makes each rebuild replace the extras of the
        // existing activity PendingIntent, so a tap always carries the latest action type.
        PendingIntent pi = PendingIntent.getActivity(
                context,
                10,
                persistIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        remoteViews.setOnClickPendingIntent(R.id.lay_root, pi);

        remoteViews.setImageViewResource(R.id.iv_status, iconResId);
        remoteViews.setTextViewText(R.id.tv_title, title);
        remoteViews.setTextViewText(R.id.tv_subtitle, subTitle);
        remoteViews.setTextViewText(R.id.btn_operate, button);

        return remoteViews;
    }

    /**
     * Posts under the same id as the shortcut notification, so it replaces that notification if it
     * is showing.
     */
    public static void showWifiNotification(State state, IWifi connectionInfo) {
        // 以自定义的 Notification ID 为参数，调用 notify()
        NotificationManager mNotificationMgr =
                (NotificationManager) BaseApplication.getInstance()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationMgr.notify(NOTIFICATION_ID, buildWifiNotification(state, connectionInfo));
    }
}
