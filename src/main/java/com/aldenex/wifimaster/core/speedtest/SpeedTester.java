/*
 * Common contract for the speed test: two kinds of run that share one Callback, and one stop that
 * silences every run in progress.
 */
package com.aldenex.wifimaster.core.speedtest;

/**
 * 测速器：每次测试只回调一次，回调在主线程
 */
public interface SpeedTester {

    void startDownload(Callback callback);

    void startUpload(Callback callback);

    /**
     * 停止进行中的测试，它们不再回调
     */
    void stop();

    interface Callback {
        void onSpeed(long speed);

        void onError(String msg);
    }
}
