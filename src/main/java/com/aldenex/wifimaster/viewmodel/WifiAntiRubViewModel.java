/*
 * Finds hosts on the local Wi-Fi subnet. A connect event recomputes the address range through an
 * Rx chain. startDiscovering then hands that range to a HostDiscoveryTask that is given this view
 * model. The range comes either from start and end addresses stored in preferences, or from the
 * device address and prefix length, and computed bounds are written back to preferences. Results
 * reach the UI through hosts, scanState and finished. onCleared destroys the Wi-Fi manager,
 * disposes the pending Rx work and cancels any running task.
 */
package com.aldenex.wifimaster.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lib.common.rx.RxThreadTransformer;
import com.lib.common.utils.CommonUtils;
import com.lib.common.utils.LogUtils;
import com.to.wifimanager.IWifiManager;
import com.to.wifimanager.State;
import com.to.wifimanager.NetworkStateListener;
import com.to.wifimanager.IWifi;
import com.to.wifimanager.WifiManager;
import com.to.wifimanager.WifiListListener;
import com.to.wifimanager.WifiStateListener;
import com.to.wifimanager.WifiConnectListener;
import com.aldenex.wifimaster.autostart.discovery.DiscoveryTaskBase;
import com.aldenex.wifimaster.autostart.discovery.HostDiscoveryTask;
import com.aldenex.wifimaster.function.antirub.network.HostBean;
import com.aldenex.wifimaster.function.antirub.network.NetworkHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds hosts on the current Wi-Fi subnet. When Wi-Fi connects, it recomputes the address
 * range and publishes the connected entry. Found hosts accumulate in hosts.
 */
public class WifiAntiRubViewModel extends AndroidViewModel implements WifiConnectListener, NetworkStateListener, WifiStateListener, WifiListListener {
    private static final String TAG = "WifiAntiRubVM";

    public static final long PROGRESS_INTERVAL_MS = 250;

    public SharedPreferences prefs;
    public NetworkHelper networkHelper;
    private IWifiManager discoveryManager;

    /**
     * Starts at 0, so the first refresh recomputes the range unless the helper's hash is itself 0.
     */
    private int lastNetworkHash = 0;

    /**
     * IPv4 addresses held as longs through NetworkHelper.ipToLong. They stay 0 until
     * refreshNetworkRange computes them, so an earlier startDiscovering receives an all-zero
     * range.
     */
    private long baseAddress = 0x0;
    private long startAddress = 0x0;
    private long endAddress = 0x0;

    public final MutableLiveData<List<HostBean>> hosts = new MutableLiveData<>();
    public final MutableLiveData<IWifi> scanState = new MutableLiveData<>();

    public final MutableLiveData<Boolean> finished = new MutableLiveData<>();

    private Disposable disposable;
    private DiscoveryTaskBase discoveryTask;
    private long startTimeMillis;

    public WifiAntiRubViewModel(@NonNull Application application) {
        super(application);
        prefs = PreferenceManager.getDefaultSharedPreferences(application);
        networkHelper = new NetworkHelper(application);
        // The list is seeded here because addHost casts it and appends to it, and would throw on
        // null.
        hosts.setValue(new ArrayList<>());

        // register listeners
        discoveryManager = WifiManager.create(application);
        // The manager is cast to each listener type in turn, so this object receives connect,
        // network-state, Wi-Fi-state and list callbacks.
        discoveryManager.addListener((WifiConnectListener) this);
        discoveryManager.addListener((NetworkStateListener) this);
        discoveryManager.addListener((WifiStateListener) this);
        discoveryManager.addListener((WifiListListener) this);
    }

    /**
     * Records the start time that finishDiscovering logs as elapsed time, then scans the current
     * range.
     */
    public void startDiscovering() {
        startTimeMillis=System.currentTimeMillis();

        LogUtils.log(TAG, "startDiscovering()");
        discoveryTask = new HostDiscoveryTask(WifiAntiRubViewModel.this);
        // Passes whatever range the last refreshNetworkRange left, with no recomputation here.
        discoveryTask.setRange( baseAddress, startAddress, endAddress);
        discoveryTask.execute();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The manager is nulled after destroy, so a connect result arriving later skips publishing
        // scanState.
        if (discoveryManager != null) {
            discoveryManager.destroy();
            discoveryManager = null;
        }

        if (disposable != null) {
            disposable.dispose();
        }

        stopDiscovering();
    }

    public void refreshNetworkRange() {
        // Reloads the address first, and the Wi-Fi details only when wifiInfo is present. The hash
        // compared next reflects both loads.
        networkHelper.loadIp();
        if (networkHelper.wifiInfo != null) {
            networkHelper.loadWifiInfo();
        }

        // Only a changed hash stops the running task and recomputes the range. An unchanged
        // network leaves the range and any running scan alone.
        if (lastNetworkHash != networkHelper.hashCode()) {
            Log.i(TAG, "Network info has changed");
            lastNetworkHash = networkHelper.hashCode();

            stopDiscovering();

            baseAddress = NetworkHelper.ipToLong(networkHelper.ip);

            // Stored custom bounds win, and each missing bound defaults to 0.0.0.0. In this branch
            // nothing is written back.
            if (prefs.getBoolean("ip_custom", false)) {
                startAddress = NetworkHelper.ipToLong(prefs.getString("ip_start",
                        "0.0.0.0"));
                endAddress = NetworkHelper.ipToLong(prefs.getString("ip_end", "0.0.0.0"));
            } else {
                if (prefs.getBoolean("cidr_custom", false)) {
                    // A stored prefix overrides the detected one, and a non-numeric value throws
                    // NumberFormatException.
                    networkHelper.cidr = Integer.parseInt(prefs.getString(
                            "cidr", "24"));
                }

                int cidr = networkHelper.cidr;
                int hostSize = 32 - cidr;
                if (cidr < 31) {
                    startAddress = ((baseAddress >> hostSize) << hostSize) + 1;
                    endAddress = startAddress | ((1 << hostSize) - 1);
                    endAddress -= 1;
                } else {
                    // A /31 keeps both addresses of the pair, and a /32 gives a mask of 0, so
                    // start and end are the same address.
                    startAddress = ((baseAddress >> hostSize) << hostSize);
                    endAddress = startAddress | ((1 << hostSize) - 1);
                }

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("ip_start", NetworkHelper.longToIp(startAddress));
                editor.putString("ip_end", NetworkHelper.longToIp(endAddress));
                // apply writes the bounds in the background, so readers of ip_start and ip_end may
                // briefly see the old values.
                editor.apply();
            }
        }
    }

    public void stopDiscovering() {
        LogUtils.log(TAG, "stopDiscovering()");
        if (discoveryTask != null) {
            // cancel(true) also asks the running task to interrupt, and clearing the field lets
            // onCleared and later calls skip a finished task.
            discoveryTask.cancel(true);
            discoveryTask = null;
        }
    }

    public void finishDiscovering() {
        long costTime=System.currentTimeMillis()-startTimeMillis;
        // Elapsed time is measured from the start recorded by startDiscovering.
        LogUtils.log(TAG, "finishDiscovering()", "cost time = " + costTime);
        discoveryTask = null;

        // setValue must run on the main thread, so the task has to call this from there.
        finished.setValue(true);
    }

    public void addHost(HostBean hostBean) {
        // The list is appended in place and set again, so observers are notified but receive the
        // same list instance each time.
        ArrayList<HostBean> data = (ArrayList<HostBean>) hosts.getValue();
        data.add(hostBean);
        hosts.setValue(data);
        LogUtils.log(TAG, "hostBean = " + hostBean, data.size());
    }

    public void handleStatus(int event) {
        // Shows the raw event number as the toast text.
        CommonUtils.showToast(String.valueOf(event));
    }

    @Override
    public void onNetworkStateChanged(NetworkInfo.DetailedState state) {

    }

    @Override
    public void onStateChanged(State state) {

    }

    @Override
    public void onConnectChanged(boolean enabled) {
        if (enabled) {
            // The range is refreshed on the thread chosen by RxThreadTransformer. The connected
            // entry is published in the consumer, and errors go to an empty handler, which leaves
            // scanState unchanged.
            disposable = Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
                refreshNetworkRange();
                emitter.onNext(true);
                emitter.onComplete();
            }).compose(new RxThreadTransformer())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (discoveryManager != null) {
                                scanState.setValue(discoveryManager.getConnectedWifi());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        } else {
            // Losing the connection clears the published entry.
            scanState.setValue(null);
        }
    }

    @Override
    public void onWifiChanged(List<IWifi> events) {

    }

    /**
     * Only logs the value; the progress is not published to the UI.
     */
    public void logProgress(int progress) {
        LogUtils.log(TAG, "progress = " + progress);
    }
}
