/*
 * Keeps the persistent notification in step with WiFi. A single instance registers itself with the
 * WiFi manager for both switch-state and connection reports and stores the last value of each.
 * After the first report of each kind, every later report rebuilds the notification through
 * NotificationHelper. The stored state gates every refresh, so nothing is shown until an ENABLED
 * or DISABLED report has arrived.
 */
package com.aldenex.wifimaster.function.daemon;

import android.content.Context;

import com.to.wifimanager.IWifiManager;
import com.to.wifimanager.State;
import com.to.wifimanager.WifiConnectListener;
import com.to.wifimanager.WifiManager;
import com.to.wifimanager.WifiStateListener;
import com.aldenex.wifimaster.service.NotificationHelper;

/**
 * 常驻进程的工作者：跟随 WiFi 开关和连接的变化，把常驻通知换成对应的 WiFi 状态通知（打开/连接/加速）。
 * 启动时的首次回报只记下当前状态，之后有变化才更新通知。
 */
public class LiveWorker implements WifiStateListener, WifiConnectListener {

    /**
     * Set once by start and never cleared here, so the listeners stay registered for the life of
     * the process.
     */
    private static LiveWorker instance;

    private final IWifiManager wifiManager;
    private State state;
    private Boolean connected;

    private LiveWorker(Context context) {
        wifiManager = WifiManager.create(context);
        wifiManager.addListener((WifiStateListener) this);
        wifiManager.addListener((WifiConnectListener) this);
    }

    public static synchronized void start(Context context) {
        if (instance == null) {
            instance = new LiveWorker(context);
        }
    }

    @Override
    public void onStateChanged(State newState) {
        // 只关心开、关两种稳定状态
        if (newState != State.ENABLED && newState != State.DISABLED) {
            return;
        }
        // A null state means this is the first stable report, which is only stored. Example:
        // ENABLED then DISABLED gives false then true, so only the second report refreshes.
        boolean changed = state != null && state != newState;
        state = newState;
        if (changed) {
            showWifiNotification();
        }
    }

    @Override
    public void onConnectChanged(boolean isConnected) {
        // Unlike onStateChanged, this does not compare old and new values: every report after the
        // first refreshes, even one equal to the last.
        boolean changed = connected != null;
        connected = isConnected;
        if (changed) {
            showWifiNotification();
        }
    }

    private void showWifiNotification() {
        if (state != null) {
            NotificationHelper.showWifiNotification(state, wifiManager.getConnectedWifi());
        }
    }
}
