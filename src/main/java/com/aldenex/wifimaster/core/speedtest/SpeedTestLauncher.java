/*
 * Runs one HTTP request per test against the remotely configured speed-test URL on a ThreadUtils
 * worker, then posts a single result to the main thread. startDownload reports bytes per second
 * from reading the body, and startUpload reports the HEAD round trip in milliseconds. A generation
 * counter ties each test to the stop() calls made after it began. Any bump makes the download loop
 * exit early and makes the posted callback return without calling back.
 */
package com.aldenex.wifimaster.core.speedtest;

import android.os.Handler;
import android.os.Looper;

import com.lib.common.utils.ThreadUtils;

import app.adconfig.AdConfigManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 对远程配置的测速地址（AdConfigManager.getSpeedTestUrl）做 HTTP 测速。
 * startUpload 是测速页的延时阶段：一次 HEAD 请求的往返毫秒数；startDownload 下载该文件，得到每秒字节数。
 */
public class SpeedTestLauncher implements SpeedTester {

    private static final int TIMEOUT = 5000;
    /** 下载最多这么久，超时按已下载的字节计算 */
    private static final long MAX_DOWNLOAD_NANOS = 10 * 1000_000_000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** 每次 stop() 加一；测试开始时记下它，变了就中止且不回调 */
    private volatile int generation;

    @Override
    public void startDownload(Callback callback) {
        start(callback, true);
    }

    @Override
    public void startUpload(Callback callback) {
        start(callback, false);
    }

    @Override
    public void stop() {
        generation++;
    }

    private void start(final Callback callback, final boolean download) {
        // The generation is captured on the calling thread, so a stop() issued after this line
        // cancels the test even before the worker starts.
        final int gen = generation;
        ThreadUtils.execute(() -> {
            long value = 0;
            String error = null;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(AdConfigManager.getSpeedTestUrl()).openConnection();
                connection.setConnectTimeout(TIMEOUT);
                connection.setReadTimeout(TIMEOUT);
                connection.setUseCaches(false);
                if (!download) {
                    connection.setRequestMethod("HEAD");
                }
                // The clock starts before getResponseCode because HttpURLConnection connects
                // there, so the latency includes connecting and receiving the response headers.
                // The value rounds up, so 1,200,000 ns becomes 2 ms.
                long begin = System.nanoTime();
                int code = connection.getResponseCode();
                // Any status other than 200 becomes an error through the catch below.
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + code);
                }
                // 不足 1ms 记为 1ms
                value = download ? download(connection.getInputStream(), gen)
                        : (System.nanoTime() - begin + 999_999) / 1000_000;
            } catch (IOException | RuntimeException e) {
                error = e.toString();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            final long result = value;
            final String msg = error;
            handler.post(() -> {
                // If stop() has been called since the start, the result is dropped silently, so
                // each test calls back at most once.
                if (gen != generation) {
                    return;
                }
                if (msg == null) {
                    callback.onSpeed(result);
                } else {
                    callback.onError(msg);
                }
            });
        });
    }

    /**
     * 读完响应体（或到时限、或被 stop），返回 字节数 / 秒
     */
    private long download(InputStream in, int gen) throws IOException {
        byte[] buffer = new byte[8192];
        long bytes = 0;
        long begin = System.nanoTime();
        long elapsed = 0;
        int read;
        try {
            // The time limit is checked only between reads, so one blocking read can run past it
            // by up to the 5 s read timeout.
            while (gen == generation && elapsed < MAX_DOWNLOAD_NANOS && (read = in.read(buffer)) != -1) {
                bytes += read;
                elapsed = System.nanoTime() - begin;
            }
        } finally {
            in.close();
        }
        // For example, 5,000,000 bytes in 2 s give 5,000,000 × 1e9 / 2e9 = 2,500,000 bytes/s. An
        // empty body leaves elapsed at 0, which is clamped to 1, and the result is 0.
        return bytes * 1000_000_000L / Math.max(1, elapsed);
    }
}
