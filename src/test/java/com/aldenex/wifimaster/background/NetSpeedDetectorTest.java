/*
 * Starts NetSpeedDetector against a local HttpServer whose /img handler counts GETs and returns
 * 1024 zero bytes. The URL is stored in the ad-config preferences, and AdConfigManager.init() is
 * run afterwards so the config holds it. The test idles until 11 GETs arrive (one plus ten
 * retries), then waits a little longer to check that no more follow.
 */
package com.aldenex.wifimaster.background;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.to.base.common.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import app.adconfig.AdConfigManager;
import sdk.core.ActivityTracker;

/** Background sampling downloads the speed test url (set to 127.0.0.1) and retries while no quality is known. */
@RunWith(RobolectricTestRunner.class)
public class NetSpeedDetectorTest {

    @Test
    public void downloadsTheConfiguredFileAndRetriesTenTimesWithoutAResult() throws Exception {
        ActivityTracker.getInstance().setApplication(RuntimeEnvironment.getApplication());
        AtomicInteger gets = new AtomicInteger();
        // Bound to loopback on a free port. A backlog of 0 leaves the choice to the system.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/img", exchange -> {
            gets.incrementAndGet();
            // The fixed length matches the 1024 bytes written, and close() ends the exchange.
            exchange.sendResponseHeaders(200, 1024);
            exchange.getResponseBody().write(new byte[1024]);
            exchange.close();
        });
        server.start();
        SpUtils.getInstance("to_sdk_sp_name_ad_config").putString("sp_key_download_speed_test_url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/img");
        // Runs after the URL is stored, so the loaded config contains it.
        AdConfigManager.init();

        NetSpeedDetector.getInstance().startDetection();
        // At most 300 × 20 ms = 6 s, stopping at the 11th GET. The following 300 ms and final idle
        // give a twelfth request time to arrive, so assertEquals(11) also checks that the retries
        // stop.
        for (int i = 0; i < 300 && gets.get() < 11; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop(0);

        // no sample reaches the connection-class manager here, so the quality stays UNKNOWN
        assertEquals(11, gets.get());
    }
}
