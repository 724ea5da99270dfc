/*
 * Starts background bandwidth sampling by handing the speed-test URL from AdConfigManager to the
 * shared NetSpeedDetector instance.
 */
package com.aldenex.wifimaster.autostart.launcher;

import com.aldenex.wifimaster.background.NetSpeedDetector;

import app.adconfig.AdConfigManager;

/**
 * 启动后台带宽采样：NetSpeedDetector 下载远程配置的测速文件
 */
public class SpeedTestLauncher {

    public static void launch() {
        NetSpeedDetector.getInstance().download(AdConfigManager.getSpeedTestUrl());
    }
}
