/*
 * Abstract adapter for the CPU ad listener: gives empty bodies for status, error and
 * video-download callbacks, so subclasses override only what they need.
 */
package com.aldenex.wifimaster.feed;

import com.baidu.mobads.sdk.api.NativeCPUManager;

public abstract class NativeCpuAdListener implements NativeCPUManager.CPUAdListener {

    @Override
    public void onAdStatusChanged(String status) {
    }

    @Override
    public void onAdError(String message, int statusCode) {
    }

    @Override
    public void onVideoDownloadSuccess() {
    }

    @Override
    public void onVideoDownloadFailed() {
    }
}
