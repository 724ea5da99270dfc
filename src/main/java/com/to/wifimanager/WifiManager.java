/*
 * Wraps the system Wi-Fi service behind IWifiManager. One broadcast receiver turns Wi-Fi state,
 * scan-result and network-state broadcasts into calls on four listener lists, and a main-looper
 * Handler drives repeated scans. scanList rebuilds the network list on every request, and both
 * getConnectedWifi and notifyWifiList use it. Connecting tries a saved configuration, then
 * addNetwork, and on Android 10 and later falls back to a network suggestion. The listener lists
 * are plain ArrayLists iterated on the main thread, so listeners should be added there, and
 * destroy must be called once to unregister the receiver.
 */
package com.to.wifimanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基于系统 WifiManager：扫描列表、开关状态、连接状态、连接（密码）、忘记网络。回调都在主线程。
 */
public class WifiManager implements IWifiManager {

    /** Android 9 起前台应用每 2 分钟最多扫描 4 次 */
    private static final long SCAN_INTERVAL = 30 * 1000L;

    /**
     * The application context lets the receiver outlive any activity that created this manager.
     */
    private final Context context;
    private final android.net.wifi.WifiManager wifiManager;
    /**
     * Bound to the main looper, so the initial state post, the scan loop and every callback run on
     * the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final List<WifiStateListener> stateListeners = new ArrayList<>();
    private final List<WifiListListener> listListeners = new ArrayList<>();
    private final List<WifiConnectListener> connectListeners = new ArrayList<>();
    private final List<NetworkStateListener> networkListeners = new ArrayList<>();

    /**
     * Null until the first network state arrives, so the first notifyNetworkState always reaches
     * the connect listeners; after that, only changes are reported.
     */
    private Boolean connected;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                // Falls back to the current state if the broadcast carries no state extra.
                notifyState(intent.getIntExtra(android.net.wifi.WifiManager.EXTRA_WIFI_STATE, wifiManager.getWifiState()));
            } else if (android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                notifyWifiList();
            } else if (android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                // A network broadcast without a NetworkInfo is ignored.
                NetworkInfo info = intent.getParcelableExtra(android.net.wifi.WifiManager.EXTRA_NETWORK_INFO);
                if (info != null) {
                    notifyNetworkState(info.getDetailedState());
                }
            }
        }
    };

    /**
     * Re-posts itself after each scan, so once started it repeats every 30 s until its callbacks
     * are removed.
     */
    private final Runnable scanTask = new Runnable() {
        @Override
        public void run() {
            wifiManager.startScan();
            handler.postDelayed(this, SCAN_INTERVAL);
        }
    };

    private WifiManager(Context context) {
        this.context = context.getApplicationContext();
        wifiManager = (android.net.wifi.WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Registered here and unregistered only in destroy, so every instance must be destroyed.
        this.context.registerReceiver(receiver, filter);
        // 监听者注册完后先按当前状态回调一次，不依赖粘性广播
        handler.post(() -> {
            notifyState(wifiManager.getWifiState());
            // Derived from getConnectedWifi rather than from a broadcast, so any network id other
            // than -1 is reported as CONNECTED.
            notifyNetworkState(getConnectedWifi() != null
                    ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED);
        });
    }

    public static IWifiManager create(Context context) {
        return new WifiManager(context);
    }

    @Override
    public void addListener(WifiStateListener listener) {
        stateListeners.add(listener);
    }

    @Override
    public void addListener(WifiListListener listener) {
        listListeners.add(listener);
    }

    @Override
    public void addListener(WifiConnectListener listener) {
        connectListeners.add(listener);
    }

    @Override
    public void addListener(NetworkStateListener listener) {
        networkListeners.add(listener);
    }

    /**
     * 立即扫描并每 SCAN_INTERVAL 重扫；系统可能节流扫描，所以先回调已有结果
     */
    @Override
    public void startScan() {
        // Removing pending runs first keeps a second startScan from starting a second loop.
        handler.removeCallbacks(scanTask);
        // The first scan runs right away on the caller's thread; later scans run from the main
        // handler.
        scanTask.run();
        notifyWifiList();
    }

    @Override
    public void stopScan() {
        handler.removeCallbacks(scanTask);
    }

    @Override
    public IWifi getConnectedWifi() {
        WifiInfo info = wifiManager.getConnectionInfo();
        // A network id of -1 is the system's value for having no current network.
        if (info == null || info.getNetworkId() == -1) return null;
        String name = WifiHelper.unquote(info.getSSID());
        // Prefers the scan entry because it carries capabilities. Otherwise it returns a Wifi with
        // empty capabilities and the live RSSI, which isEncrypted treats as open.
        for (IWifi wifi : scanList()) {
            if (wifi.name().equals(name)) return wifi;
        }
        return new Wifi(name, "", info.getRssi());
    }

    @Override
    public boolean connect(IWifi wifi) {
        // Tries a saved configuration first. Unsaved open networks are added with no key. An
        // unsaved encrypted network returns false without any attempt.
        int networkId = savedNetworkId(wifi);
        if (networkId == -1 && !isEncrypted(wifi)) {
            networkId = wifiManager.addNetwork(config(wifi, null));
            // When addNetwork returns -1, falls back to a suggestion with no password.
            if (networkId == -1) return suggest(wifi, null);
        }
        return networkId != -1 && enable(networkId);
    }

    @Override
    public boolean connect(IWifi wifi, String password) {
        // Always adds a new configuration, even when one is already saved for the same SSID.
        int networkId = wifiManager.addNetwork(config(wifi, password));
        return networkId == -1 ? suggest(wifi, password) : enable(networkId);
    }

    @Override
    public boolean forget(IWifi wifi) {
        boolean removed = false;
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                // Configured SSIDs are stored quoted, so the name is quoted before comparing.
                if (quote(wifi.name()).equals(config.SSID)) {
                    // Removes every configuration with this SSID. The |= keeps the result true if
                    // any single removal succeeded.
                    removed |= wifiManager.removeNetwork(config.networkId);
                }
            }
        }
        if (removed) {
            wifiManager.saveConfiguration();
        }
        return removed;
    }

    @Override
    public void disconnect() {
        wifiManager.disconnect();
    }

    @Override
    public void destroy() {
        // Unregistering a receiver that is not registered throws, so destroy must run only once.
        context.unregisterReceiver(receiver);
        // A null token clears both the scan task and a pending initial-state post.
        handler.removeCallbacksAndMessages(null);
        stateListeners.clear();
        listListeners.clear();
        connectListeners.clear();
        networkListeners.clear();
    }

    private void notifyState(int wifiState) {
        // Maps the system integer by ordinal: 3 gives ENABLED, while -1 or 7 give UNKNOWN.
        State state = wifiState >= 0 && wifiState < State.values().length ? State.values()[wifiState] : State.UNKNOWN;
        for (WifiStateListener listener : stateListeners) {
            listener.onStateChanged(state);
        }
    }

    private void notifyWifiList() {
        // 每个监听者拿到自己的列表，可以随意修改
        for (WifiListListener listener : listListeners) {
            // scanList runs once per listener, so each listener gets its own list, and the system
            // results are read once per listener.
            listener.onWifiChanged(scanList());
        }
    }

    private void notifyNetworkState(NetworkInfo.DetailedState detailedState) {
        for (NetworkStateListener listener : networkListeners) {
            listener.onNetworkStateChanged(detailedState);
        }
        // Only CONNECTED counts as connected; CONNECTING and OBTAINING_IPADDR count as not
        // connected.
        boolean now = detailedState == NetworkInfo.DetailedState.CONNECTED;
        // Example: the states CONNECTING, CONNECTED, CONNECTED fire onConnectChanged(false) and
        // then onConnectChanged(true), and the repeated CONNECTED fires nothing.
        if (connected == null || connected != now) {
            connected = now;
            for (WifiConnectListener listener : connectListeners) {
                listener.onConnectChanged(now);
            }
        }
    }

    /**
     * 同名网络只保留信号最强的一个，隐藏网络（无 SSID）不列出，按信号从强到弱
     */
    private List<IWifi> scanList() {
        Map<String, IWifi> map = new HashMap<>();
        List<ScanResult> results = wifiManager.getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                if (TextUtils.isEmpty(result.SSID)) continue;
                IWifi old = map.get(result.SSID);
                // The strict less-than keeps the first-seen entry when two entries have the same
                // level.
                if (old == null || old.level() < result.level) {
                    map.put(result.SSID, new Wifi(result.SSID, result.capabilities, result.level));
                }
            }
        }
        List<IWifi> list = new ArrayList<>(map.values());
        // Sorts strongest first; for example, -40 dBm comes before -70 dBm because b minus a is
        // positive.
        Collections.sort(list, (a, b) -> b.level() - a.level());
        return list;
    }

    private int savedNetworkId(IWifi wifi) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                // Returns the first configuration whose quoted SSID matches.
                if (quote(wifi.name()).equals(config.SSID)) return config.networkId;
            }
        }
        return -1;
    }

    private boolean enable(int networkId) {
        // reconnect is attempted only when enableNetwork succeeds, because && short-circuits.
        return wifiManager.enableNetwork(networkId, true) && wifiManager.reconnect();
    }

    /**
     * Android 10 起普通应用 addNetwork 会失败，改为提交网络建议，由系统去连接
     */
    private boolean suggest(IWifi wifi, String password) {
        // Before Android 10 there is no suggestion API, so the failure is returned as false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return false;
        WifiNetworkSuggestion.Builder builder = new WifiNetworkSuggestion.Builder().setSsid(wifi.name());
        // SAE in the capabilities selects a WPA3 passphrase, and any other password uses WPA2. A
        // null password builds an open suggestion.
        if (password != null && wifi.capabilities().contains("SAE")) {
            builder.setWpa3Passphrase(password);
        } else if (password != null) {
            builder.setWpa2Passphrase(password);
        }
        return wifiManager.addNetworkSuggestions(Collections.singletonList(builder.build()))
                == android.net.wifi.WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS;
    }

    private static boolean isEncrypted(IWifi wifi) {
        String caps = wifi.capabilities();
        // Tests substrings of the capabilities: "[WPA2-PSK-CCMP][ESS]" contains PSK and counts as
        // encrypted, while "[ESS]" does not.
        return caps.contains("WEP") || caps.contains("PSK") || caps.contains("SAE") || caps.contains("EAP");
    }

    private static WifiConfiguration config(IWifi wifi, String password) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = quote(wifi.name());
        String caps = wifi.capabilities();
        // WEP uses key management NONE, with the quoted key in slot 0 as the transmit key.
        if (caps.contains("WEP")) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.wepKeys[0] = quote(password);
            config.wepTxKeyIndex = 0;
        } else if (caps.contains("PSK") || caps.contains("SAE")) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.preSharedKey = quote(password);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return config;
    }

    private static String quote(String text) {
        // Wraps the text in double quotes, the form WifiConfiguration uses for SSIDs and
        // passphrases.
        return "\"" + text + "\"";
    }
}
