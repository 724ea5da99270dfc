/*
 * Builds the style-A popup from a fixed layout and sends each popup event to EventTracker under
 * page FEEDS_NODE_POPUP_A, with a fixed element label for each kind of tap. createView reads
 * neither the node nor its second argument, so the view shows no node-specific title or icon, and
 * download failures are not reported.
 */
package com.aldenex.wifimaster.function.node.scene.feeds;

import android.view.View;

import com.lib.common.base.BaseApplication;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.EventTracker;

import app.adconfig.feeds.FeedsNodeInfo;

/**
 * 页面风格A
 */
public class FeedsPopupViewA implements FeedsPopupListener {
    @Override
    public void reportEvent(String eventName) {
        // The argument is the package name that FeedsPopupScene passes on download success, and it
        // is sent as the tracked value.
        EventTracker.trackDownloadSucceed(AppSaPage.FEEDS_NODE_POPUP_A, eventName);
    }

    @Override
    public View createView(FeedsNodeInfo nodeInfo, String pkgName) {
        return View.inflate(BaseApplication.getInstance(), R.layout.view_feeds_popup_node_a, null);
    }

    @Override
    public void onClick() {
        EventTracker.trackElementClick(AppSaPage.FEEDS_NODE_POPUP_A, "点击立即前往");
    }

    @Override
    public void onClose() {
        EventTracker.trackElementClick(AppSaPage.FEEDS_NODE_POPUP_A, "点击关闭按钮");
    }

    @Override
    public void onMisClick() {
        EventTracker.trackElementClick(AppSaPage.FEEDS_NODE_POPUP_A, "误点击");
    }

    @Override
    public void reportShow() {
        EventTracker.trackPageExposure(AppSaPage.FEEDS_NODE_POPUP_A);
    }

    @Override
    public void reportInstall(String pkg) {
        EventTracker.trackInstallSucceed(AppSaPage.FEEDS_NODE_POPUP_A, pkg);
    }

    @Override
    public void onDownloadFailed() {

    }
}
