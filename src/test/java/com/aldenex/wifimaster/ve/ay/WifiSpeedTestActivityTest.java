/*
 * Drives the speed test screen against a local HTTP server. Its URL is written through SpUtils
 * under the ad-config name before AdConfigManager.init, so the tester downloads from it. The
 * handler shapes each GET by the volatile mode field and records how long serving took and whether
 * the client hung up. HEAD always gets 200 with no body. Each test builds the activity, reads the
 * SpeedTestViewModel scoped to it, and pumps the main looper in real time, since the transfer runs
 * on other threads.
 */
package com.aldenex.wifimaster.ve.ay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.core.util.SpeedFormatter;
import com.aldenex.wifimaster.ve.ay.ad.NativeAdWithFullScreenActivity;
import com.aldenex.wifimaster.ve.fragment.CommonCleanResultFragment;
import com.aldenex.wifimaster.viewmodel.SpeedTestViewModel;
import com.sun.net.httpserver.HttpServer;
import com.to.base.common.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.adconfig.AdConfigManager;
import sdk.core.ActivityTracker;

/** The speed test against a file served on 127.0.0.1 (the remote-config speed test url points there). */
@RunWith(RobolectricTestRunner.class)
public class WifiSpeedTestActivityTest {

    /**
     * 256 KiB, which mode 0 sends as two 128 KiB writes.
     */
    private static final int SIZE = 256 * 1024;
    private HttpServer server;
    /** GET answer: 0 = the file, in two halves 300 ms apart; 1 = a trickle; 2 = HTTP 500 */
    private volatile int mode;
    /**
     * Written by the server thread and read by the test to compute the expected speed, so it is
     * volatile for visibility across threads.
     */
    private volatile long serveNanos;
    /**
     * Set when a body write throws, which the stop test takes as the client having closed the
     * connection.
     */
    private volatile boolean clientGone;
    private WifiSpeedTestActivity activity;

    @Before
    public void setUp() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        ActivityTracker.getInstance().setApplication(app);
        // Port 0 picks a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", exchange -> {
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            if (head || mode == 2) {
                // A length of -1 means no body. Mode 2 answers 500, so the GET fails.
                exchange.sendResponseHeaders(head ? 200 : 500, -1);
                exchange.close();
                return;
            }
            // Mode 0 declares the exact 262144 bytes. Mode 1 passes 0, which selects chunked
            // encoding of unknown length.
            exchange.sendResponseHeaders(200, mode == 0 ? SIZE : 0);
            long begin = System.nanoTime();
            try (OutputStream out = exchange.getResponseBody()) {
                // Mode 0 makes two writes and sleeps 300 ms only after the first. Mode 1 makes up
                // to 1000 writes of 1 KiB with 20 ms pauses, about 20 s, which is longer than any
                // test waits.
                for (int i = 0; i < (mode == 0 ? 2 : 1000); i++) {
                    out.write(new byte[mode == 0 ? SIZE / 2 : 1024]);
                    out.flush();
                    if (i == 0 || mode == 1) sleep(mode == 0 ? 300 : 20);
                }
            } catch (IOException e) {
                clientGone = true;
            }
            // Timed from after the headers to the end of the body, so the 300 ms pause dominates
            // the transfer time.
            serveNanos = System.nanoTime() - begin;
        });
        server.start();
        SpUtils.getInstance("to_sdk_sp_name_ad_config").putString("sp_key_download_speed_test_url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/file");
        AdConfigManager.init();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {
        }
    }

    private SpeedTestViewModel start() {
        activity = Robolectric.buildActivity(WifiSpeedTestActivity.class).setup().get();
        return new ViewModelProvider(activity).get(SpeedTestViewModel.class);
    }

    /** Runs the main looper in real time (the tester works on its own threads) until done, 10 s at most. */
    private static void runUntil(BooleanSupplier done) {
        // 500 rounds of 20 ms bound the wait to about 10 s. A timeout returns silently, and the
        // following assertions report the failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for any TextView whose text contains the string. A view that is not a
     * ViewGroup ends the loop at once.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (contains(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void showsTheMeasuredDownloadSpeedThenTheResultPage() {
        SpeedTestViewModel vm = start();
        runUntil(() -> vm.downloadSpeed.getValue() != null);

        long speed = vm.downloadSpeed.getValue();
        // Expected bytes per second, computed in long arithmetic. For example, 262144 bytes served
        // in 0.32 s gives 262144 × 1e9 / 320000000 = 819200, and the measured speed must lie
        // within 20% of that.
        long served = SIZE * 1000_000_000L / serveNanos;
        assertTrue(speed + " vs " + served, Math.abs(speed - served) < served / 5);
        assertEquals(SpeedFormatter.formatSpeedValue(speed), text(R.id.tv_download_v));
        // Latency is shown as whole milliseconds followed by "ms".
        assertTrue(text(R.id.tv_delay_v).matches("\\d+ms"));

        // Advances the fake clock 10 s so the remaining delayed steps run before the result
        // fragment and the upload value are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        CommonCleanResultFragment result = (CommonCleanResultFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_result);
        assertTrue(contains(result.getView(), SpeedFormatter.formatSpeed(speed)));
        assertTrue(text(R.id.tv_upload_v).endsWith("/S"));

        // Leaving the screen must start the full-screen native ad activity.
        activity.finish();
        assertEquals(NativeAdWithFullScreenActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stopHaltsTheDownloadAndOffersContinue() {
        // Trickle mode keeps the download running long enough to stop it mid-transfer.
        mode = 1;
        SpeedTestViewModel vm = start();
        runUntil(() -> text(R.id.tv_speed_testing).equals(activity.getString(R.string.wifi_download_testing)));
        // Gives the download 200 ms of real time to get under way before the click.
        sleep(200);

        activity.findViewById(R.id.btn_operate).performClick();
        assertEquals(activity.getString(R.string.wifi_speed_test_continue), text(R.id.btn_operate));
        assertEquals(activity.getString(R.string.wifi_test_stopped), text(R.id.tv_speed_testing));
        // One second lets the server thread's next write fail after the client closes.
        sleep(1000);
        assertTrue(clientGone);
        assertNull(vm.downloadSpeed.getValue());
    }

    @Test
    public void serverErrorShowsTheFailureToastAndNoResult() {
        mode = 2;
        start();
        runUntil(() -> ShadowToast.getLatestToast() != null);

        // The toast text is compared literally with the app's failure message.
        assertEquals("网络不稳定，建议重新测速", ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.wifi_speed_test_continue), text(R.id.btn_operate));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Even after 10 s of fake time, no result fragment is added.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fl_result));
    }
}
