/*
 * Measures download bandwidth by streaming a URL on an AsyncTask while the device bandwidth
 * sampler runs, and learns the resulting quality through a listener registered with the connection
 * class manager. download stores the URL and starts a task. Each task starts sampling before the
 * transfer and stops it afterwards on the main thread. If no quality has been reported yet, the
 * task starts another run with the same URL. retryCount limits this to ten retries; it is shared
 * by all downloads and is not reset in this class.
 */
package com.aldenex.wifimaster.background;

import android.os.AsyncTask;

import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;
import com.lib.common.utils.LogUtils;
import com.aldenex.wifimaster.autostart.launcher.SpeedTestLauncher;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 网络测速
 */

public class NetSpeedDetector {

    private static final String TAG = "NetSpeedDetector";
    /**
     * The field is volatile so that the double-checked locking in getInstance hands other threads
     * a fully constructed instance.
     */
    private static volatile NetSpeedDetector instance = null;
    private int retryCount = 0;
    private String imageUrl;
    private ConnectionQuality quality = ConnectionQuality.UNKNOWN;
    private ConnectionClassManager connectionManager;
    private DeviceBandwidthSampler bandwidthSampler;
    private QualityListener listener;

    /**
     * The listener is registered once, here, so quality changes are recorded for the life of the
     * singleton, including before any download starts.
     */
    private NetSpeedDetector() {
        connectionManager = ConnectionClassManager.getInstance();
        bandwidthSampler = DeviceBandwidthSampler.getInstance();
        listener = new QualityListener();
        connectionManager.register(listener);
    }

    public static NetSpeedDetector getInstance() {
        if (instance == null) {
            synchronized (NetSpeedDetector.class) {
                if (instance == null) {
                    instance = new NetSpeedDetector();
                }
            }
        }

        return instance;
    }

    public void startDetection() {
        SpeedTestLauncher.launch();
    }

    /**
     * 下载 url 并采样带宽，拿不到结果时重试
     */
    public void download(String url) {
        imageUrl = url;
        new ImageDownloadTask().execute(imageUrl);
    }

    public double getDownloadKbps() {
        // This is the manager's running estimate from all samples recorded so far, not a figure
        // tied to one particular download.
        return connectionManager.getDownloadKBitsPerSecond();
    }

    private class ImageDownloadTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... urls) {
            String imageUrl = urls[0];
            try {
                URL url = new URL(imageUrl);
                URLConnection connection = url.openConnection();
                connection.setUseCaches(false);
                connection.connect();
                InputStream response = connection.getInputStream();

                try {
                    byte[] buffer = new byte[1024];
                    int readed;

                    // The bytes are read in 1024-byte chunks and thrown away; reading to the end
                    // of the stream only creates traffic for the sampler to measure.
                    while ((readed = response.read(buffer)) != -1) {
                        // 什么都不做，仅为了测速
                    }
                } finally {
                    response.close();
                }
                LogUtils.info(TAG, "Download image success.");

            } catch (IOException e) {
                // A failure is only logged. onPostExecute still runs, so a failed attempt also
                // counts toward the retry limit while quality is UNKNOWN.
                LogUtils.info(TAG, "Error while downloading image.");
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            bandwidthSampler.startSampling();
        }

        @Override
        protected void onPostExecute(Void voids) {
            bandwidthSampler.stopSampling();
            // 只在未能获取测速结果时重试
            if (quality == ConnectionQuality.UNKNOWN && retryCount < 10) {
                retryCount += 1;
                new ImageDownloadTask().execute(imageUrl);
            }
        }
    }

    private class QualityListener implements ConnectionClassManager.ConnectionClassStateChangeListener {

        @Override
        public void onBandwidthStateChange(ConnectionQuality quality) {
            // The value stored here is the one onPostExecute checks when it decides whether to
            // retry.
            NetSpeedDetector.this.quality = quality;
            LogUtils.debug(TAG, "mConnectionClass = " + NetSpeedDetector.this.quality.toString());
        }
    }

}
