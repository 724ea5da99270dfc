/*
 * Callbacks that FeedsPopupScene uses to build its promotion popup view and to report what happens
 * to it: show, taps, close, download success and failure, and install. Each implementation binds
 * these callbacks to one popup style.
 */
package com.aldenex.wifimaster.function.node.scene.feeds;

import android.view.View;

import app.adconfig.feeds.FeedsNodeInfo;

public interface FeedsPopupListener {
    /**
     * 下载成功上报
     */
    void reportEvent(String eventName);

    /**
     * 创建弹窗视图
     */
    View createView(FeedsNodeInfo nodeInfo, String pkgName);

    /**
     * 点击事件上报
     */
    void onClick();

    /**
     * 关闭事件上报
     */
    void onClose();

    /**
     * 误点击事件上报
     */
    void onMisClick();

    /**
     * 展示上报
     */
    void reportShow();

    /**
     * 安装成功上报
     */
    void reportInstall(String pkg);

    /**
     * 下载失败回调
     */
    void onDownloadFailed();
}
