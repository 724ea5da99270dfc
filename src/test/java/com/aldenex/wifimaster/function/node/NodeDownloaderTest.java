/*
 * Drives NodeDownloader end to end against ApkServer through Aria. setUp starts the server with
 * 700 ms between parts, gives Robolectric's StatFs free space, initialises Aria and registers one
 * feeds node whose download URL is the server's /node.apk. One test expects progress below 100
 * while parts arrive, then 100, a single success and a file equal to the served bytes. The other
 * points the node at a path the server answers with 404 and expects a single failure and no
 * downloaded file.
 */
package com.aldenex.wifimaster.function.node;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.arialyy.aria.core.Aria;
import com.to.tosdk.AdTestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.adconfig.feeds.FeedsNodeInfo;
import app.adconfig.feeds.FeedsRepository;

@RunWith(RobolectricTestRunner.class)
public class NodeDownloaderTest {

    private ApkServer server;

    @Before
    public void setUp() throws Exception {
        // 700 ms per part makes a full download take about 2.8 s over four parts, which leaves
        // room for progress reports in between.
        server = new ApkServer(700);
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's StatFs reports no free space, and Aria checks it before downloading
        ShadowStatFs.registerStats(app.getFilesDir(), 1000, 1000, 1000);
        Aria.init(app);
        // The id 1001 is the key getNode uses below, and download_url is the node's only link to
        // the server.
        FeedsRepository.parse("{\"nodes\":[{\"id\":1001,\"pkg_name\":\"standin.node.wifi\",\"download_url\":\""
                + server.url() + "\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Keeps what the downloader reports. */
    private static class Recorder implements NodeDownloader.DownloadCallback {
        /**
         * Results are kept as strings, so a duplicate or mixed report shows up in the toString
         * assertion.
         */
        final List<Integer> progress = new ArrayList<>();
        final List<String> results = new ArrayList<>();

        @Override
        public void onDownloadProgress(FeedsNodeInfo nodeInfo, int p) {
            progress.add(p);
        }

        @Override
        public void onDownloadFailed(FeedsNodeInfo nodeInfo) {
            results.add("failed");
        }

        @Override
        public void onDownloadSucceed(FeedsNodeInfo nodeInfo) {
            results.add("succeed");
        }
    }

    @Test
    public void downloadReportsProgressAndKeepsTheServedFile() throws Exception {
        NodeDownloader downloader = new NodeDownloader(FeedsRepository.getNode(1001));
        // Fixes the starting state, so the later hasDownloaded() == true comes from this download.
        assertFalse(downloader.hasDownloaded());
        Recorder recorder = new Recorder();
        downloader.startDownload(recorder);
        AdTestEnv.await(() -> !recorder.results.isEmpty());

        assertEquals("[succeed]", recorder.results.toString());
        // partial progress while the parts arrive, then 100
        List<Integer> progress = recorder.progress;
        // The progress list is the assertion message, so a failure shows the values received.
        assertTrue(progress.toString(), progress.size() >= 2 && progress.get(0) < 100);
        assertEquals(100, (int) progress.get(progress.size() - 1));
        // A byte-for-byte comparison with the server's array checks that the parts were joined in
        // order.
        assertArrayEquals(server.apk, Files.readAllBytes(new File(downloader.getFilePath()).toPath()));
        assertTrue(downloader.hasDownloaded());
    }

    @Test
    public void missingApkReportsFailure() throws Exception {
        FeedsNodeInfo node = FeedsRepository.getNode(1001);
        // The URL is changed on the node object handed to the downloader. Any path other than
        // /node.apk gets a 404 from ApkServer.
        node.downloadUrl = node.downloadUrl.replace("node.apk", "gone.apk");
        NodeDownloader downloader = new NodeDownloader(node);
        Recorder recorder = new Recorder();
        downloader.startDownload(recorder);
        AdTestEnv.await(() -> !recorder.results.isEmpty());

        assertEquals("[failed]", recorder.results.toString());
        assertFalse(downloader.hasDownloaded());
    }
}
