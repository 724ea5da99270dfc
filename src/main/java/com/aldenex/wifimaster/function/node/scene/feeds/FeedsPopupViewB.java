/*
 * Builds the style-B popup and reports its events to EventTracker under page FEEDS_NODE_POPUP_B;
 * FeedsPopupScene.register sets it as the scene's listener. createView fills the inflated layout's
 * icon, title and subtitle from the node, taking the icon from FeedsPopupScene.getIconRes, and
 * does not read its second argument. Each kind of tap is tracked with its own element label, and
 * download failures are not reported.
 */
package com.aldenex.wifimaster.function.node.scene.feeds;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.common.base.BaseApplication;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.EventTracker;

import app.adconfig.feeds.FeedsNodeInfo;

/**
 * 页面风格B
 */
public class FeedsPopupViewB implements FeedsPopupListener {
    @Override
    public void reportEvent(String eventName) {
        EventTracker.trackDownloadSucceed(AppSaPage.FEEDS_NODE_POPUP_B, eventName);
    }

    @Override
    public View createView(FeedsNodeInfo nodeInfo, String pkgName) {
        // Inflating with a null parent leaves FeedsPopupScene to add the view to the activity
        // content; the layout must contain iv_icon, tv_title and tv_subtitle, or the setters below
        // throw.
        View view = View.inflate(BaseApplication.getInstance(), R.layout.view_feeds_popup_node_b, null);
        ImageView iv_icon = view.findViewById(R.id.iv_icon);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_subtitle = view.findViewById(R.id.tv_subtitle);
        iv_icon.setImageResource(FeedsPopupScene.getIconRes(nodeInfo));
        tv_title.setText(nodeInfo.title);
        tv_subtitle.setText(nodeInfo.subtitle);
        return view;
    }

    @Override
    public void onClick() {
        EventTracker.trackElementClick(AppSaPage.FEEDS_NODE_POPUP_B, "点击放大字体");
    }

    @Override
    public void onClose() {
        EventTracker.trackElementClick(AppSaPage.FEEDS_NODE_POPUP_B, "点击关闭按钮");
    }

    @Override
    public void onMisClick() {
        EventTracker.trackElementClick(AppSaPage.FEEDS_NODE_POPUP_B, "误点击");
    }

    @Override
    public void reportShow() {
        EventTracker.trackPageExposure(AppSaPage.FEEDS_NODE_POPUP_B);
    }

    @Override
    public void reportInstall(String pkg) {
        EventTracker.trackInstallSucceed(AppSaPage.FEEDS_NODE_POPUP_B, pkg);
    }

    @Override
    public void onDownloadFailed() {

    }
}
