/*
 * Exposes Wi-Fi state, scan results, the connected network and connection progress to the UI as
 * LiveData, and forwards scan, connect, forget and disconnect requests to an IWifiManager. The
 * constructor creates the manager and registers this object for every callback type. Each callback
 * writes the matching LiveData, and onCleared destroys the manager. refreshCurrentWifi reads two
 * of those LiveData values, so it acts only after the state and network callbacks have arrived.
 */
package com.aldenex.wifimaster.viewmodel;

import android.app.Application;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lib.common.utils.LogUtils;
import com.to.wifimanager.WifiStateListener;
import com.to.wifimanager.NetworkStateListener;
import com.to.wifimanager.WifiConnectListener;
import com.to.wifimanager.State;
import com.to.wifimanager.IWifiManager;
import com.to.wifimanager.WifiManager;
import com.to.wifimanager.WifiListListener;
import com.to.wifimanager.IWifi;

import java.util.List;

/**
 * Bridges IWifiManager callbacks to LiveData for the UI; this view model registers itself as all
 * four listener types.
 */
public class WifiViewModel extends AndroidViewModel implements WifiStateListener, WifiListListener, WifiConnectListener, NetworkStateListener {

    private static final String TAG = "WifiViewModel";

    public final MutableLiveData<State> stateLiveData = new MutableLiveData<>();
    public final MutableLiveData<IWifi> currentWifiLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<IWifi>> wifiListLiveData = new MutableLiveData<>();
    public final MutableLiveData<NetworkInfo.DetailedState> connectionStateLiveData = new MutableLiveData<>();

    /**
     * The forwarding methods must not be called after onCleared, which sets this field to null.
     */
    private IWifiManager wifiManager;

    public WifiViewModel(@NonNull Application application) {
        super(application);
        wifiManager = WifiManager.create(application);
        // The casts pick each addListener overload; since this class implements all four
        // interfaces, an uncast call would be ambiguous.
        wifiManager.addListener((WifiStateListener) this);
        wifiManager.addListener((WifiListListener) this);
        wifiManager.addListener((WifiConnectListener) this);
        wifiManager.addListener((NetworkStateListener) this);
    }

    @Override
    public void onStateChanged(State state) {
        LogUtils.d(TAG, "onStateChanged", state);
        // setValue requires the main thread, so the manager must deliver these callbacks there.
        stateLiveData.setValue(state);
    }

    @Override
    public void onNetworkStateChanged(NetworkInfo.DetailedState detailedState) {
        connectionStateLiveData.setValue(detailedState);
    }

    public void startScan() {
        wifiManager.startScan();
    }

    public void stopScan() {
        wifiManager.stopScan();
    }

    public void refreshCurrentWifi() {
        // Both conditions must hold. If Wi-Fi is off or not yet CONNECTED, the previous value in
        // currentWifiLiveData is left unchanged rather than cleared.
        if (stateLiveData.getValue() == State.ENABLED
                && connectionStateLiveData.getValue() == NetworkInfo.DetailedState.CONNECTED) {
            // check connection
            currentWifiLiveData.setValue(wifiManager.getConnectedWifi());
        }
    }

    @Override
    public void onWifiChanged(List<IWifi> wifiList) {
        LogUtils.d(TAG, "onWifiChanged", wifiList);
        wifiListLiveData.setValue(wifiList);
    }

    @Override
    public void onConnectChanged(boolean connected) {
        LogUtils.d(TAG, "onConnectChanged", connected);
        // On disconnect the LiveData is set to null, so observers must handle a null network.
        if (connected) {
            currentWifiLiveData.setValue(wifiManager.getConnectedWifi());
        } else {
            currentWifiLiveData.setValue(null);
        }
    }

    /**
     * Queries the manager directly on each call and does not use currentWifiLiveData.
     */
    public IWifi getCurrentWifi() {
        return wifiManager.getConnectedWifi();
    }

    public boolean connect(IWifi wifi) {
        return wifiManager.connect(wifi);
    }

    public boolean connect(IWifi wifi, String password) {
        return wifiManager.connect(wifi, password);
    }

    public boolean forget(IWifi wifi) {
        return wifiManager.forget(wifi);
    }

    public void disconnect() {
        wifiManager.disconnect();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The null check keeps a repeated onCleared from calling destroy a second time.
        if (wifiManager != null) {
            wifiManager.destroy();
            wifiManager = null;
        }
    }
}
