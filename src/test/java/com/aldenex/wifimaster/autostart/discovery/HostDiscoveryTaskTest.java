package com.aldenex.wifimaster.autostart.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.aldenex.wifimaster.viewmodel.WifiAntiRubViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** Sweeps 127.0.0.1-127.0.0.8 only (the custom range in prefs), with one listener on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class HostDiscoveryTaskTest {

    /**
     * Captured at construction, before setUp replaces the static field, so tearDown can put the
     * original array back.
     */
    private final int[] defaultPorts = HostDiscoveryTask.ports;
    private final List<Integer> progress = new ArrayList<>();
    private ServerSocket server;
    private WifiAntiRubViewModel viewModel;
    private int finishes;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ip_custom", true)
                .putString("ip_start", "127.0.0.1").putString("ip_end", "127.0.0.8").commit();
        // A backlog of 50, bound to loopback only. Port 0 picks a free port, which becomes the
        // only port probed.
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        HostDiscoveryTask.ports = new int[]{server.getLocalPort()};
        // Overrides logProgress to collect the values in the order they arrive.
        viewModel = new WifiAntiRubViewModel(app) {
            @Override
            public void logProgress(int value) {
                progress.add(value);
            }
        };
        viewModel.finished.observeForever(done -> finishes++);
        viewModel.refreshNetworkRange();
    }

    @After
    public void tearDown() throws Exception {
        HostDiscoveryTask.ports = defaultPorts;
        server.close();
    }

    /**
     * A wall-clock loop. The sweep runs off the main thread while the main looper is idled every
     * 10 ms, so results posted to it are delivered.
     */
    private static void runFor(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void findsTheListeningHostOnly() throws Exception {
        viewModel.startDiscovering();
        // Up to 500 rounds of at least 10 ms each, stopping as soon as finished fires. The extra
        // 100 ms lets a late second finish show up in the count.
        for (int i = 0; i < 500 && finishes == 0; i++) runFor(10);
        runFor(100);

        assertEquals(1, finishes);
        assertEquals(1, viewModel.hosts.getValue().size());
        assertEquals("127.0.0.1", viewModel.hosts.getValue().get(0).ip);
        assertEquals(100, (int) progress.get(progress.size() - 1));
    }

    @Test
    public void cancelStopsTheSweep() throws Exception {
        viewModel.startDiscovering();
        // The sweep is stopped before the main looper is ever idled, so even after 500 ms no
        // progress, host or finish may be delivered.
        viewModel.stopDiscovering();
        runFor(500);

        assertEquals(0, finishes);
        assertNull(viewModel.finished.getValue());
        assertTrue(viewModel.hosts.getValue().isEmpty());
        assertTrue(progress.isEmpty());
    }
}
