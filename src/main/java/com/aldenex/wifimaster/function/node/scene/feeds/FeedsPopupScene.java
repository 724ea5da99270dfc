/*
 * Decides when to show a promotion popup for one configured app package, shows it over the current
 * AppActivity, and drives that package's download, install and launch. register must run first: it
 * starts tracking AppActivity instances in activityRef, listens for package installs, and sets
 * FeedsPopupViewB as the listener that builds the view and reports events. canShow then checks the
 * FeedsRepository config and the FeedsPopupPrefs counters, caches nodeInfo and the downloader, and
 * schedules showPopup on the handler. Taps on the popup start the download or the install, and the
 * later PACKAGE_ADDED broadcast reports the install, marks the node and launches the app.
 */
package com.aldenex.wifimaster.function.node.scene.feeds;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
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
import com.aldenex.wifimaster.autostart.event.ItemHolder;
import com.aldenex.wifimaster.function.node.NodeDownloader;

import org.greenrobot.eventbus.EventBus;

import app.adconfig.feeds.FeedsNodeInfo;
import app.adconfig.feeds.FeedsPopupConfig;
import app.adconfig.feeds.FeedsRepository;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 信息流场景：导量弹窗
 */
public final class FeedsPopupScene extends BroadcastReceiver implements View.OnClickListener {
    private static final String TAG = "FeedsPopupScene";
    public static final int NODE_ID_WIFI = 1001;
    public static final int NODE_ID_BIGFONT = 1002;
    public static final int NODE_ID_CAMERA = 1003;
    public static final int NODE_ID_WEATHER = 1004;
    /**
     * Holder-class idiom: INSTANCE is built on the first getInstance call, so the handler field
     * below binds to the Looper of the thread making that call.
     */
    private static final class SingletonHolder {
        private static final FeedsPopupScene INSTANCE = new FeedsPopupScene();
    }

    /**
     * These are the handler message codes; canShow removes and re-posts MSG_SHOW_POPUP, so at most
     * one show is pending at a time.
     */
    private static final int MSG_SHOW_POPUP = 17;
    private static final int MSG_INSTALL_CHECK = 18;

    /**
     * Holds the most recently created AppActivity; its referent may already be collected, so every
     * use checks get() for null.
     */
    private WeakReference<AppActivity> activityRef;
    /**
     * Loaded lazily by canShow and kept once it is non-null; a null result is retried on the next
     * call.
     */
    private FeedsPopupConfig config;
    private FeedsPopupListener listener;
    /**
     * Reassigned, possibly to null, by each canShow call that reaches the node lookup; showPopup,
     * onClick and onReceive all read it.
     */
    private FeedsNodeInfo nodeInfo;
    public static FeedsPopupScene getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private FeedsPopupScene() {
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            int what = msg.what;
            if (MSG_SHOW_POPUP == what) {
                showPopup();
            } else if (MSG_INSTALL_CHECK == what) {
                // Runs 500 ms after the install broadcast and opens the newly installed package,
                // using the name that NodeDownloader gives for the node.
                AppUtils.launchApp(BaseApplication.getInstance(), NodeDownloader.getApkPkgName(nodeInfo.id));
            }
        }
    };

    /**
     * Runs on the handler 1.5 s after canShow passed; if the activity is gone by then, nothing is
     * shown, recorded or reset.
     */
    private void showPopup() {
        if (activityRef != null && activityRef.get() != null) {
            // The second argument is the downloader's file path, and the view is added to the
            // activity's content FrameLayout, on top of the existing UI.
            View view = listener.createView(nodeInfo, downloader.getFilePath());
            FrameLayout decorView = (FrameLayout) activityRef.get().getWindow().getDecorView()
                    .findViewById(android.R.id.content);
            decorView.addView(view);
            listener.reportShow();
            // All four ids must exist in the inflated layout, or findViewById returns null and
            // this throws; fl_container is also the id that dismissPopup removes.
            view.findViewById(R.id.iv_close).setOnClickListener(this);
            view.findViewById(R.id.cl_container).setOnClickListener(this);
            view.findViewById(R.id.fl_container).setOnClickListener(this);
            view.findViewById(R.id.tv_action).setOnClickListener(this);
            // Recording the show and zeroing the trigger count restart both the time interval and
            // the trigger interval that canShow checks.
            FeedsPopupPrefs.recordShow();
            FeedsPopupPrefs.resetTriggerCount();
        }
    }

    /**
     * Created once, from the first node canShow finds, and not replaced afterward.
     */
    private NodeDownloader downloader;

    /**
     * Requires an earlier canShow call to have created the downloader.
     */
    public synchronized void startDownload() {
        downloader.startDownload(downloadListener);
    }

    private NodeDownloader.DownloadCallback downloadListener = new NodeDownloader.DownloadCallback() {
        @Override
        public void onDownloadProgress(FeedsNodeInfo nodeInfo, int progress) {

        }

        @Override
        public void onDownloadFailed(FeedsNodeInfo nodeInfo) {
            listener.onDownloadFailed();
        }

        @Override
        public void onDownloadSucceed(FeedsNodeInfo nodeInfo) {
            // The package name is reported and installation starts here; completion of the install
            // is observed later in onReceive.
            listener.reportEvent(NodeDownloader.getApkPkgName(nodeInfo.id));
            NodeDownloader.install(nodeInfo.id);
        }
    };

    /**
     * Call this before canShow or any popup tap, because listener is set only here and is used
     * without null checks.
     */
    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                if (activity instanceof AppActivity) {
                    AppActivity appActivity = (AppActivity) activity;
                    // Any AppActivity that is created keeps the screen on and becomes the popup
                    // host, replacing the previous one.
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.clear();
                    }
                    activityRef = new WeakReference<>(appActivity);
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

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // The reference is dropped when any AppActivity is destroyed, not only the tracked
                // one; if the referent was already collected, activityRef stays non-null.
                if (activity instanceof AppActivity) {
                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.clear();
                        activityRef = null;
                    }
                }
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // PACKAGE_ADDED broadcasts carry package: URIs, so the filter needs this scheme to match
        // them.
        intentFilter.addDataScheme("package");
        application.registerReceiver(this, intentFilter);
        listener = new FeedsPopupViewB();
    }

    /**
     * 按id查找导量包配置
     */
    private FeedsNodeInfo findNodeById(int nodeId) {
        // Returns the first entry whose id matches, or null when the list is null or nothing
        // matches.
        List<FeedsNodeInfo> list = FeedsRepository.getNodeList();
        if (list == null) {
            return null;
        }
        for (FeedsNodeInfo info: list) {
            if (info.id == nodeId) {
                return info;
            }
        }
        return null;
    }


    /**
     * 检查条件是否允许
     */
    public boolean canShow() {

        // The trigger count rises on every call, including calls that fail the checks below; only
        // showPopup resets it.
        FeedsPopupPrefs.incrementTriggerCount();
        // 获取场景配置
        if (config == null) {
            config = FeedsRepository.getPopupConfig();
        }
        FeedsPopupConfig sceneConfig = config;
        if (sceneConfig == null) {
            LogUtils.d(TAG, "导量场景配置为空");
            return false;
        }
        if (!sceneConfig.enabled) {
            LogUtils.d(TAG, "配置为关");
            return false;
        }
        // 判断场景配置
        int[] nodeIds = sceneConfig.nodeIds;
        if (nodeIds == null || nodeIds.length == 0) {
            LogUtils.d(TAG, "场景没有配置导量包");
            return false;
        }
        // Only the first configured id is used; the rest of nodeIds is ignored.
        int weightId = nodeIds[0];
        nodeInfo = findNodeById(weightId);
        if (nodeInfo == null) {
            LogUtils.d(TAG, "导量包配置为空");
            return false;
        }
        if (downloader == null) {
            downloader = new NodeDownloader(nodeInfo);
        }
        if (NodeDownloader.isInstalled(nodeInfo.id)) {
            LogUtils.d(TAG, "已经安装，不再推荐");
            return false;
        }

        long diff = System.currentTimeMillis() - FeedsPopupPrefs.getLastShowTime();
        // Example: with showIntervalMinutes 30, the interval is 1,800,000 ms; a popup that was
        // never shown has a last time of 0, so diff is the current epoch time and passes.
        long interval = sceneConfig.showIntervalMinutes * 60 * 1000L;
        if (diff < interval) {
            LogUtils.d(TAG, "展示间隔未满足", diff);
            return false;
        }
        int showCount = FeedsPopupPrefs.getShowCount();
        // Example: maxShowCount 3 allows a show while the stored count is 0, 1 or 2.
        if (showCount >= sceneConfig.maxShowCount) {
            LogUtils.d(TAG, "展示次数已够", showCount);
            return false;
        }
        int triggerCount = FeedsPopupPrefs.getTriggerCount();
        // Example: with triggerInterval 3, after a show resets the count to 0, the next two calls
        // see 1 and 2 and fail, and the third sees 3 and passes.
        if (triggerCount < sceneConfig.triggerInterval) {
            LogUtils.d(TAG, "触发次数间隔未满足", triggerCount);
            return false;
        }
        // 延迟展示弹窗
        handler.removeMessages(MSG_SHOW_POPUP);
        handler.sendEmptyMessageDelayed(MSG_SHOW_POPUP, 1500);
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Relies on the downloader and nodeInfo set by the canShow call that led to this popup; a
        // tap on cl_container is tracked as a mis-click but still downloads or installs, just as
        // tv_action does.
        switch (v.getId()) {
            case R.id.cl_container: {
                if (downloader.hasDownloaded()) {
                    NodeDownloader.install(nodeInfo.id);
                } else {
                    CommonUtils.showToast("开始下载...");
                    startDownload();
                }
                listener.onMisClick();
                break;
            }
            case R.id.tv_action: {
                if (downloader.hasDownloaded()) {
                    NodeDownloader.install(nodeInfo.id);
                } else {
                    CommonUtils.showToast("开始下载...");
                    startDownload();
                }
                listener.onClick();
                break;
            }
            // A tap on fl_container or iv_close only closes the popup.
            case R.id.fl_container:
            case R.id.iv_close:
                listener.onClose();
                break;
        }
        // Every handled tap closes the popup, including the taps that start a download.
        dismissPopup();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 隐藏弹窗
     */
    private void dismissPopup() {
        if (activityRef != null && activityRef.get() != null) {
            FrameLayout decorView = (FrameLayout) activityRef.get().getWindow().getDecorView()
                    .findViewById(android.R.id.content);
            // Removes the view found by the fl_container id, so that id must be on the popup's
            // root for the whole popup to go.
            decorView.removeView(decorView.findViewById(R.id.fl_container));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
       String action = intent.getAction();
       boolean upgrade = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
       // Reinstalls and upgrades of an existing package are ignored.
       if (upgrade) {
           return;
       }
       if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
           // Reacts only after this scene's download has completed, and only to the promoted
           // package.
           if (downloader != null && downloader.hasDownloaded()) {
               String dataString = intent.getDataString();
               // The data string has the form package:<name>, so stripping the prefix leaves the
               // name to compare.
               String pkg = dataString.replace("package:", "");
               if (pkg.equalsIgnoreCase(NodeDownloader.getApkPkgName(nodeInfo.id))) {
                   listener.reportInstall(pkg);
                   handler.sendEmptyMessageDelayed(MSG_INSTALL_CHECK, 500);
                   FeedsNodeInfo nodeInfoTem = nodeInfo;
                   // 修改状态
                   nodeInfoTem.status = 101;
                   EventBus.getDefault().post(new ItemHolder(nodeInfo));
               }
           }
       }
    }

    @DrawableRes
    public static int getIconRes(FeedsNodeInfo nodeInfo) {
        // Unknown ids fall back to the wifi icon; for example, id 1003 gives the camera icon and
        // 9999 gives the wifi one.
        int id = R.drawable.ic_home_recommend_wifi;
        switch (nodeInfo.id) {
            case NODE_ID_WIFI:
                id = R.drawable.ic_home_recommend_wifi;
                break;
            case NODE_ID_BIGFONT:
                id = R.drawable.ic_home_recommend_bigfont;
                break;
            case NODE_ID_CAMERA:
                id = R.drawable.ic_home_recommend_camera;
                break;
            case NODE_ID_WEATHER:
                id = R.drawable.ic_home_recommand_weathcer;
                break;
        }
        return id;
    }
}
