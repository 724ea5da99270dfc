/*
 * Exercises the Wi-Fi tab fragment inside a plain AppCompatActivity, over Robolectric's Wi-Fi,
 * connectivity and app-ops shadows. setUp resets the cached view model factory, grants fine
 * location, seeds four scan results and reports "Home" as connected. open sets the home screen
 * layout so the detail container exists, adds the fragment with commitNow and idles. Every click
 * then idles the fake clock 2 s so delayed work settles. The tests cover the network list, turning
 * Wi-Fi on, connecting and forgetting, navigation buttons, notification actions and the permission
 * guide.
 */
package com.aldenex.wifimaster.ve.fragment.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.ve.ay.DeepCleanActivity;
import com.aldenex.wifimaster.ve.ay.PermissionActivity;
import com.aldenex.wifimaster.ve.ay.SettingsActivity2;
import com.aldenex.wifimaster.ve.ay.WifiAntiRubNetActivity;
import com.aldenex.wifimaster.ve.ay.WifiSpeedTestActivity;
import com.aldenex.wifimaster.ve.dialog.PermissionDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.to.wifimanager.WifiHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import confused.Acc;
import confused.CoolingDetailActivity;
import confused.WOA;

/** The Wi-Fi tab in a plain activity, over Robolectric's Wi-Fi shadow holding four scan results. */
@RunWith(RobolectricTestRunner.class)
public class WifiMainFragmentTest {

    private WifiManager wifiManager;
    private AppCompatActivity activity;
    private WifiMainFragment fragment;

    @Before
    public void setUp() {
        // the default view model factory keeps the first test's Application
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        Context app = RuntimeEnvironment.getApplication();
        // Fine location is granted up front, so the location request the list makes on refresh is
        // already satisfied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The levels are -40, -80, -55 and -60 dBm, so Home is strongest, then Office, Lab and
        // Cafe. Home is open, Cafe uses WEP, and Office and Lab use WPA2.
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home", "00:00:00:00:00:01", "[ESS]", -40, 2412),
                ShadowScanResult.newInstance("Cafe", "00:00:00:00:00:02", "[WEP][ESS]", -80, 2437),
                ShadowScanResult.newInstance("Office", "00:00:00:00:00:03", "[WPA2-PSK-CCMP][ESS]", -55, 5180),
                ShadowScanResult.newInstance("Lab", "00:00:00:00:00:04", "[WPA2-PSK-CCMP][ESS]", -60, 2462)));
        // Home with network id 7 is the connected network, which the list must leave out.
        shadowOf(wifiManager).setConnectionInfo(new WifiInfo.Builder().setSsid("Home".getBytes()).setNetworkId(7).build());
    }

    private void open() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // the detail page's container comes with the home screen's layout
        activity.setContentView(R.layout.activity_main);
        fragment = new WifiMainFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
    }

    private static void idle() {
        // Two seconds of fake time per step covers the posted and delayed work of one action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private View find(int id) {
        return fragment.getView().findViewById(id);
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    /** Pull to refresh: the list asks for location, then scans. */
    private RecyclerView refresh() {
        ((SmartRefreshLayout) find(R.id.refresh_layout)).autoRefresh();
        idle();
        RecyclerView list = (RecyclerView) find(R.id.recycler_view);
        // Laid out at 1080x4000 so every row is bound and findViewHolderForAdapterPosition finds
        // it.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** No Wi-Fi and no mobile data: the state in which a user turns Wi-Fi on or joins a network. */
    private static void noNetwork() {
        // A null active network info means neither Wi-Fi nor mobile data is up.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    private static String rowName(RecyclerView list, int position) {
        // Throws if the row is not bound, so the list must already have been laid out by refresh.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_wifi_name)).getText().toString();
    }

    private String startedActivity() {
        // Each call consumes one started intent, so calls must match clicks one for one.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void listShowsNearbyNetworksStrongestFirstWithoutTheConnectedOne() {
        open();
        RecyclerView list = refresh();

        // The four items are three networks plus one item of view type 0 at position 1. Office
        // (-55) is first, then Lab (-60) and Cafe (-80), and Home (-40) is left out as connected.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList(1, 0, 1, 1), Arrays.asList(list.getAdapter().getItemViewType(0),
                list.getAdapter().getItemViewType(1), list.getAdapter().getItemViewType(2), list.getAdapter().getItemViewType(3)));
        assertEquals(Arrays.asList("Office", "Lab", "Cafe"), Arrays.asList(rowName(list, 0), rowName(list, 2), rowName(list, 3)));
        assertEquals(activity.getString(R.string.wifi_head_subtitle_1), ((TextView) find(R.id.tv_app_subtitle)).getText().toString());
        // a second refresh scans again rather than dropping the connection
        refresh();
        // The connection to Home must survive the rescan.
        assertEquals("Home", WifiHelper.getConnectedSsid(activity));
    }

    @Test
    public void wifiOffShowsThePanelAndTurnOnEnablesWifi() {
        // Wi-Fi off with no network is the state in which the disconnect panel shows.
        wifiManager.setWifiEnabled(false);
        noNetwork();
        open();
        assertEquals(View.VISIBLE, find(R.id.ll_disconnect).getVisibility());

        click(find(R.id.btn_enable));
        assertTrue(wifiManager.isWifiEnabled());
        // The enabled-state broadcast is sent by hand, and the panel is checked after it is
        // delivered.
        activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        idle();
        assertEquals(View.GONE, find(R.id.ll_disconnect).getVisibility());
    }

    @Test
    public void connectWithPasswordThenForgetFromTheDetailPage() {
        noNetwork();
        open();
        RecyclerView list = refresh();
        // Row 0 is Office, the strongest network that is not connected.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_detail);
        assertEquals("Office", ((TextView) detail.getView().findViewById(R.id.tv_wifi_name)).getText().toString());

        // not saved and encrypted: connect asks for the password
        click(detail.getView().findViewById(R.id.btn_wifi_connect));
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("WifiConnectDialog");
        ((EditText) dialog.getView().findViewById(R.id.et_wifi_pw)).setText("secret123");
        // Confirming saves one configuration whose SSID is in double quotes, as WifiConfiguration
        // stores it, connects, and removes the detail fragment.
        click(dialog.getView().findViewById(R.id.btn_wifi_yes));

        assertEquals(Arrays.asList("\"Office\""), savedSsids());
        assertEquals("Office", WifiHelper.getConnectedSsid(activity));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_detail) == null);

        // Reopening row 0 now shows the disconnect button, and forget must remove the saved
        // configuration.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        detail = activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_detail);
        assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.btn_wifi_disconnect).getVisibility());
        click(detail.getView().findViewById(R.id.btn_wifi_forget));
        assertTrue(savedSsids().isEmpty());
    }

    private List<String> savedSsids() {
        List<String> ssids = new ArrayList<>();
        // Collects the raw SSID strings, quotes included, of every saved configuration.
        for (WifiConfiguration config : wifiManager.getConfiguredNetworks()) ssids.add(config.SSID);
        return ssids;
    }

    @Test
    public void eachButtonOpensItsScreen() {
        open();
        // Order matters, because the expected list pairs each button by position with the activity
        // it opens.
        int[] buttons = {R.id.iv_setting, R.id.iv_permissions, R.id.tv_func_clean, R.id.tv_func_speedup,
                R.id.tv_func_cooling, R.id.tv_func_speed_test, R.id.tv_func_anti_rub};
        List<String> opened = new ArrayList<>();
        for (int id : buttons) {
            click(find(id));
            opened.add(startedActivity());
        }
        // The permission dialog's action is checked the same way and adds an eighth entry.
        PermissionDialog.show(activity);
        idle();
        click(activity.getSupportFragmentManager().findFragmentByTag("permission_dialog").getView().findViewById(R.id.tv_action));
        opened.add(startedActivity());
        assertEquals(Arrays.asList(SettingsActivity2.class.getName(), PermissionActivity.class.getName(),
                DeepCleanActivity.class.getName(), Acc.class.getName(), CoolingDetailActivity.class.getName(),
                WifiSpeedTestActivity.class.getName(), WifiAntiRubNetActivity.class.getName(),
                PermissionActivity.class.getName()), opened);
        // the settings page shows the manifest's version
        TextView version = Robolectric.buildActivity(SettingsActivity2.class).setup().get().findViewById(R.id.tv_version);
        assertEquals("当前版本 1.0.0", version.getText().toString());
    }

    @Test
    public void notificationActionsOpenTheirScreens() {
        open();
        List<String> opened = new ArrayList<>();
        // Action codes 2, 5, 10, 11 and 12 map in order to the expected activities, while 0 must
        // open nothing.
        for (int action : new int[]{2, 5, 10, 11, 12}) {
            WifiExtraFunctionsFragment.handleAction(activity, action);
            opened.add(startedActivity());
        }
        assertEquals(Arrays.asList(Acc.class.getName(), CoolingDetailActivity.class.getName(), WOA.class.getName(),
                WifiSpeedTestActivity.class.getName(), WifiAntiRubNetActivity.class.getName()), opened);
        WifiExtraFunctionsFragment.handleAction(activity, 0);
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }

    private static void allFilesAccess(int mode) {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the all-files-access app op for this app's uid and package in the app-ops shadow.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    @Test
    public void permissionPageHidesTheGuideOnceEverythingIsGranted() {
        // While access is denied, the permission guide icon is visible.
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        open();
        assertEquals(View.VISIBLE, find(R.id.iv_permissions).getVisibility());

        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        // After the permission page opens with access allowed, the tab's guide icon must turn
        // invisible and the page's storage action must be disabled.
        Activity permissionPage = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        idle();
        assertEquals(View.INVISIBLE, find(R.id.iv_permissions).getVisibility());
        assertFalse(permissionPage.findViewById(R.id.tv_storage_action).isEnabled());

        // the subscription ends with the view
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        assertFalse(EventBus.getDefault().isRegistered(fragment));
    }
}
