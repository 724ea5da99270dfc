/*
 * Checks that the host-scanning screen finds exactly one live host in a narrowed loopback range
 * and reports the count. The test writes a custom range into the default shared preferences and
 * opens a real loopback listener. It then swaps HostDiscoveryTask's static ports array by
 * reflection, so the probe targets only that listener, and the Wi-Fi shadow supplies the network
 * name. The main looper is pumped in real time until the status text equals the "found 1" string.
 * tearDown puts the original array back.
 */
package com.aldenex.wifimaster.ve.ay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.autostart.discovery.HostDiscoveryTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;

/** Sweeps 127.0.0.1-127.0.0.8 only (the custom range in prefs), with one listener on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class WifiAntiRubNetActivityTest {

    /**
     * Bound to port 0 so the system picks a free port, which becomes the only port probed.
     */
    private ServerSocket server;
    private Field ports;
    private Object defaultPorts;

    @After
    public void tearDown() throws Exception {
        // The field is static, so without this reset the override would outlive this test.
        ports.set(null, defaultPorts);
        server.close();
    }

    @Test
    public void listsTheLiveHostAndEndsWithTheCount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ip_custom", true)
                .putString("ip_start", "127.0.0.1").putString("ip_end", "127.0.0.8").commit();
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        ports = HostDiscoveryTask.class.getDeclaredField("ports");
        ports.setAccessible(true);
        defaultPorts = ports.get(null);
        ports.set(null, new int[]{server.getLocalPort()});
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setNetworkId(1);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);

        WifiAntiRubNetActivity activity = Robolectric.buildActivity(WifiAntiRubNetActivity.class).setup().get();
        TextView status = activity.findViewById(R.id.tv_status);
        String done = activity.getString(R.string.anti_rub_found, 1);
        // Up to 500 rounds of 20 ms, about 10 s. Discovery works off the main thread, so the
        // looper is idled again and again to deliver its posted updates.
        for (int i = 0; i < 500 && !done.contentEquals(status.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(done, status.getText().toString());
        assertEquals("HomeNet", ((TextView) activity.findViewById(R.id.tv_wifi_name)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.rv_hosts);
        // Measure and layout bind the rows, so getChildAt(0) returns a row and not null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("127.0.0.1", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
    }
}
