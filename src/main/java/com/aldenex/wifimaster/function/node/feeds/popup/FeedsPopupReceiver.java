/*
 * Keeps one shared instance that recommends a single configured package through a card at the
 * bottom of the most recently created AppActivity, then drives that package's download, install
 * and launch. register must run first with the Application: it starts tracking the activity and
 * subscribes this receiver to package-added broadcasts. prepareFeeds reads the popup config, picks
 * the node and its downloader, and posts a delayed message whose handler inflates the card. A
 * click installs the file if it is already downloaded, or starts a download whose success callback
 * opens the installer. The later package-added broadcast schedules a launch and posts the updated
 * node on the EventBus.
 */
package com.aldenex.wifimaster.function.node.feeds.popup;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.AppActivity;
import com.lib.common.base.BaseApplication;
import com.lib.common.utils.AppUtils;
import com.lib.common.utils.LogUtils;
import com.lib.common.utils.CommonUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.function.node.NodeDownloader;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.ClickEventIds;
import com.aldenex.wifimaster.function.statistic.EventTracker;
import com.aldenex.wifimaster.autostart.event.ItemHolder;
import app.adconfig.feeds.FeedsNodeInfo;
import app.adconfig.feeds.FeedsPopupConfig;
import app.adconfig.feeds.FeedsRepository;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class FeedsPopupReceiver extends BroadcastReceiver implements View.OnClickListener {
    private static final String SCENE_TAG = "FeedsPopupScene";
    private static final int MSG_SHOW_BOTTOM = 17;
    private static final int MSG_OPEN_APP = 18;
    /**
     * Held weakly so a destroyed activity can still be collected; it is set in onActivityCreated
     * and cleared when that same activity is destroyed.
     */
    private WeakReference<AppActivity> activityRef;
    /**
     * Created once by prepareFeeds for the node chosen at that time and reused after that, even if
     * a later call picks a different node.
     */
    private NodeDownloader downloader;
    /**
     * Cached after the first non-null read, so later prepareFeeds calls do not read the repository
     * config again.
     */
    private FeedsPopupConfig sceneConfig;
    /**
     * Reassigned on every prepareFeeds call that reaches the lookup, so it can become null even
     * after the downloader exists.
     */
    private FeedsNodeInfo nodeInfo;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the singleton, which
     * is the first thread to call getInstance. Both delayed messages run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            int what = msg.what;
            if (MSG_SHOW_BOTTOM == what) {
                showBottomView();
            } else if (MSG_OPEN_APP == what) {
                //打开应用
                AppUtils.launchApp(BaseApplication.getInstance(), NodeDownloader.getApkPkgName(nodeInfo.id));

            }
        }
    };

    /**
     * Progress and failure are ignored; only success acts, by opening the installer for the node
     * the callback passes in.
     */
    private NodeDownloader.DownloadCallback downloadCallback = new NodeDownloader.DownloadCallback() {
        @Override
        public void onDownloadProgress(FeedsNodeInfo nodeInfo, int progress) {

        }

        @Override
        public void onDownloadSucceed(FeedsNodeInfo nodeInfo) {
            //下载完成唤起安装
            NodeDownloader.install(nodeInfo.id);
        }

        @Override
        public void onDownloadFailed(FeedsNodeInfo nodeInfo) {

        }
    };

    private FeedsPopupReceiver() {

    }

    public static FeedsPopupReceiver getInstance() {

        // Holder idiom: the JVM builds the instance lazily, once, on the first call, and class
        // initialization makes that step thread-safe.
        return InstanceHolder.instance;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {

        // Relies on the downloader that prepareFeeds created before it showed the card.
        if (downloader.hasDownloaded()) {
            //直接安装
            NodeDownloader.install(nodeInfo.id);
        } else {
            //开始下载
            CommonUtils.showToast("开始下载...");
            startAutoDownload();
        }

        // Logs the click against the bottom-card page using the download-app click title.
        EventTracker.trackElementClick(AppSaPage.FEEDS_NODE_BOTTOM, ClickEventIds.clickEvent22);

        // The card is removed after either branch, so each prepareFeeds shows it at most once per
        // click.
        removeBottomView();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // EXTRA_REPLACING is true when an existing package is being updated; such broadcasts are
        // skipped, so only fresh installs count.
        if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }

        // Only reacts once this receiver has a downloader whose file is already downloaded.
        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            if (null != downloader && downloader.hasDownloaded()) {
                // The data string has the form "package:com.example.app"; removing the prefix
                // leaves "com.example.app" for a case-insensitive match.
                String pkgName = intent.getDataString().replace("package:", "");
                if (pkgName.equalsIgnoreCase(NodeDownloader.getApkPkgName(nodeInfo.id))) {
                    handler.sendEmptyMessageDelayed(MSG_OPEN_APP, 500);
                    //更新状态
                    nodeInfo.status = 101;
                    EventBus.getDefault().post(new ItemHolder(nodeInfo));
                }
            }
        }
    }

    private static final class InstanceHolder {
        private static final FeedsPopupReceiver instance = new FeedsPopupReceiver();
    }

    private void removeBottomView() {
        if (activityRef != null && activityRef.get() != null) {
            // Looks up the activity's content frame and removes the child with id fl_container
            // from it.
            FrameLayout container = ((FrameLayout) activityRef.get().getWindow().getDecorView().findViewById(android.R.id.content));
            View bottomView = container.findViewById(R.id.fl_container);
            container.removeView(bottomView);
        }
    }


    private void showBottomView() {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        // Inflates with the application context and no parent, then attaches the view by hand
        // below.
        LayoutInflater inflater = LayoutInflater.from(BaseApplication.getInstance());
        View view = inflater.inflate(R.layout.view_feeds_bottom, null);
        // Clicks on this child are routed to onClick on the singleton.
        view.findViewById(R.id.cl_container_bottom).setOnClickListener(this);

        FrameLayout container = (FrameLayout) activityRef.get().getWindow().getDecorView().findViewById(android.R.id.content);
        // Each call adds another card on top of the content. The message removal in prepareFeeds
        // keeps close repeat calls from stacking cards.
        container.addView(view);

        EventTracker.trackPageExposure(AppSaPage.FEEDS_NODE_BOTTOM);
    }


    /**
     * 自动下载源包
     */
    public synchronized void startAutoDownload() {
        LogUtils.d(SCENE_TAG, "自动下载条件通过");
        downloader.startDownload(downloadCallback);
    }

    public void register(Application context) {
        // Keeps activityRef pointing at the AppActivity that was created most recently; the
        // remaining lifecycle callbacks do nothing.
        context.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                if (activity instanceof AppActivity) {
                    AppActivity target = (AppActivity) activity;
                    // Clears the reference to the previous activity before pointing at the new
                    // one.
                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.clear();
                    }
                    activityRef = new WeakReference<>(target);
                }
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Destroying the tracked AppActivity clears the reference. showBottomView then
                // does nothing until another AppActivity is created.
                if (activity instanceof AppActivity) {
                    // Clears the reference only when the destroyed activity is the tracked one.
                    // Destroying an older AppActivity leaves a newer reference in place.
                    if (activityRef != null && activityRef.get() == activity) {
                        activityRef.clear();
                        activityRef = null;
                    }
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }
        });

        IntentFilter installFilter = new IntentFilter();
        installFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a "package:" data URI, so the filter needs this scheme or
        // ACTION_PACKAGE_ADDED would never match.
        installFilter.addDataScheme("package");
        context.registerReceiver(this, installFilter);
    }

    /**
     * Linear scan of the repository list. It returns null when the list is null or no id matches,
     * and the first match when ids repeat.
     */
    private FeedsNodeInfo findNodeById(int id) {
        List<FeedsNodeInfo> feeds = FeedsRepository.getNodeList();
        if (feeds == null) {
            return null;
        }

        for (FeedsNodeInfo info : feeds) {
            if (info.id == id) {
                return info;
            }
        }

        return null;
    }

    /**
     * Each guard logs a reason and returns early: missing config, disabled config, no node ids,
     * unknown node, or a package that is already installed.
     */
    public void prepareFeeds() {
        if (sceneConfig == null) {
            sceneConfig = FeedsRepository.getPopupConfig();
        }

        if (sceneConfig == null) {
            LogUtils.d(SCENE_TAG, "场景配置为空");
            return;
        }
        if (!sceneConfig.enabled) {
            LogUtils.d(SCENE_TAG, "配置为关");
            return;
        }
        int[] ids = sceneConfig.nodeIds;
        if (ids == null || ids.length == 0) {
            LogUtils.d(SCENE_TAG, "场景没有配置导量包");
            return;
        }

        // Only the first configured id is used; any further ids are ignored.
        nodeInfo = findNodeById(ids[0]);
        if (nodeInfo == null) {
            LogUtils.d(SCENE_TAG, "导量包配置为空");
            return;
        }

        if (NodeDownloader.isInstalled(nodeInfo.id)) {
            LogUtils.d(SCENE_TAG, "已经安装，不再推荐");
            return;
        }

        if (downloader == null) {
            downloader = new NodeDownloader(nodeInfo);
        }

        // Removing any pending message first means calls within 500 ms of each other produce a
        // single card.
        handler.removeMessages(MSG_SHOW_BOTTOM);
        handler.sendEmptyMessageDelayed(MSG_SHOW_BOTTOM, 500);
    }
}
