/*
 * Runs a home-screen widget that shows the withdrawal count, the gold needed and the gold still
 * missing. updateWidget is static and redraws every placed instance from a WithdrawInfo. Lifecycle
 * callbacks go to WidgetManager: the first instance added is recorded, system update requests
 * trigger a data fetch, and removing the last instance clears it. A tap sends a private broadcast
 * back to this provider, which asks WidgetManager to open the app.
 */
package com.to.withdraw.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.to.tosdk.R;

import app.withdraw.WidgetManager;
import sdk.withdraw.manager.WithdrawInfo;
import sdk.withdraw.manager.WithdrawManager;

/**
 * 桌面提现小组件：展示提现次数、提现所需金币和距离提现还差的金币，点击打开应用
 */
public class ToWithdrawWidget extends AppWidgetProvider {

    /**
     * The click action checked in onReceive. Qualifying it with the package avoids clashes with
     * other broadcasts this receiver gets.
     */
    private static final String ACTION_OPEN_APP = "com.to.withdraw.widget.action_open_app";

    /**
     * Builds one RemoteViews and pushes it to all instances at once, so every placed widget shows
     * the same data.
     */
    public static void updateWidget(Context context, WithdrawInfo info) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.to_widget_withdraw);
        String coinText = WithdrawManager.getCoinText();
        views.setTextViewText(R.id.tv_withdraw_count, context.getString(R.string.to_wd_widget_count, info.totalWithdrawCount));
        // withdrawGold is turned into a String before formatting, and the coin unit name is
        // appended.
        views.setTextViewText(R.id.tv_withdraw_gold, context.getString(R.string.to_wd_x_coins, String.valueOf(info.withdrawGold), coinText));
        views.setTextViewText(R.id.tv_left_gold, context.getString(R.string.to_wd_widget_left, info.redPacketLeftGold, coinText));
        // The tap comes back to this provider as a broadcast instead of starting an activity
        // directly, so WidgetManager decides how to open the app.
        Intent intent = new Intent(context, ToWithdrawWidget.class).setAction(ACTION_OPEN_APP);
        views.setOnClickPendingIntent(R.id.ll_widget, PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Finds every placed instance of this provider; with none placed, the update has nothing
        // to apply to.
        manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(context, ToWithdrawWidget.class)), views);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling super first keeps the standard widget broadcasts routed to onUpdate, onEnabled
        // and onDisabled.
        super.onReceive(context, intent);
        if (ACTION_OPEN_APP.equals(intent.getAction())) {
            WidgetManager.getInstance().openApp(context, intent);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // Called when the first instance is placed.
        WidgetManager.getInstance().recordWidgetAdded();
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Nothing is drawn here; the system's periodic update only asks WidgetManager to fetch
        // fresh withdrawal info.
        WidgetManager.getInstance().fetchWithdrawInfo();
    }

    @Override
    public void onDisabled(Context context) {
        // Called when the last instance is removed.
        WidgetManager.getInstance().removeWidget();
    }
}
