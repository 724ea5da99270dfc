package com.aldenex.wifimaster.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.to.wifimanager.IWifi;
import com.to.wifimanager.State;
import com.to.wifimanager.Wifi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiViewModelTest {

    private Application app;
    private WifiManager wifiManager;
    private WifiViewModel viewModel;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        viewModel = new WifiViewModel(app);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> savedSsids() {
        List<String> ssids = new ArrayList<>();
        for (WifiConfiguration config : wifiManager.getConfiguredNetworks()) ssids.add(config.SSID);
        return ssids;
    }

    @Test
    public void scanResultsReachTheList() {
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Office", "00:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -70, 2412),
                ShadowScanResult.newInstance("Home", "00:00:00:00:00:02", "[ESS]", -40, 2437),
                ShadowScanResult.newInstance("Office", "00:00:00:00:00:03", "[WPA2-PSK-CCMP][ESS]", -55, 5180),
                ShadowScanResult.newInstance("Cafe", "00:00:00:00:00:04", "[WEP][ESS]", -80, 2462)));
        viewModel.startScan();
        idle();

        // one row per name, strongest access point, strongest first
        List<String> rows = new ArrayList<>();
        for (IWifi wifi : viewModel.wifiListLiveData.getValue()) rows.add(wifi.name() + wifi.level());
        assertEquals(Arrays.asList("Home-40", "Office-55", "Cafe-80"), rows);
    }

    @Test
    public void connectWithPasswordSavesAndConnects() {
        assertTrue(viewModel.connect(new Wifi("Home", "[WPA2-PSK-CCMP][ESS]", -40), "secret123"));

        assertEquals(Arrays.asList("\"Home\""), savedSsids());
        assertEquals("\"secret123\"", wifiManager.getConfiguredNetworks().get(0).preSharedKey);
        assertEquals("Home", viewModel.getCurrentWifi().name());
    }

    @Test
    public void forgetRemovesTheSavedNetwork() {
        Wifi home = new Wifi("Home", "[WPA2-PSK-CCMP][ESS]", -40);
        viewModel.connect(home, "secret123");

        assertTrue(viewModel.forget(home));
        assertTrue(savedSsids().isEmpty());
        assertFalse(viewModel.forget(home));
    }

    @Test
    public void wifiSwitchReachesTheState() {
        assertEquals(State.ENABLED, viewModel.stateLiveData.getValue());

        wifiManager.setWifiEnabled(false);
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        idle();
        assertEquals(State.DISABLED, viewModel.stateLiveData.getValue());

        wifiManager.setWifiEnabled(true);
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        idle();
        assertEquals(State.ENABLED, viewModel.stateLiveData.getValue());
    }
}
