/*
 * Downloads one feed node's APK with Aria into the app's private files directory, then hands it to
 * the system installer. An instance registers itself with Aria as the listener for its own task
 * and forwards running, complete and failed events to the callback given in startDownload. The
 * static helpers work from a node id alone, so install and isInstalled need no downloader
 * instance. The file name is derived from the node id, which ties the download path, the
 * completion check and the install step to the same file.
 */
package com.aldenex.wifimaster.function.node;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadTaskListener;
import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;
import com.lib.common.base.BaseApplication;
import com.lib.common.utils.LogUtils;

import java.io.File;

import app.adconfig.feeds.FeedsNodeInfo;
import app.adconfig.feeds.FeedsRepository;

/**
 * 导量包下载（Aria）和安装，一个实例对应一个导量包
 */
public class NodeDownloader extends AptNormalTaskListener<DownloadTask> implements DownloadTaskListener {

    private static final String TAG = "NodeDownloader";

    private final FeedsNodeInfo nodeInfo;
    /**
     * Set by startDownload; the task event methods call it directly, so they rely on startDownload
     * having run first.
     */
    private DownloadCallback callback;

    public NodeDownloader(FeedsNodeInfo nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    /**
     * 下载回调，在主线程
     */
    public interface DownloadCallback {
        void onDownloadProgress(FeedsNodeInfo nodeInfo, int progress);

        void onDownloadFailed(FeedsNodeInfo nodeInfo);

        void onDownloadSucceed(FeedsNodeInfo nodeInfo);
    }

    public String getFilePath() {
        // Example: node id 7 gives node_7.apk under the app's files directory.
        return getApkFile(nodeInfo.id).getPath();
    }

    /**
     * 下载完成且文件还在
     */
    public boolean hasDownloaded() {
        DownloadEntity entity = Aria.download(this).getFirstDownloadEntity(nodeInfo.downloadUrl);
        // Aria's completed record is not enough, because the file may have been deleted after the
        // download; in that case this returns false so the caller can download again.
        return entity != null && entity.isComplete() && getApkFile(nodeInfo.id).exists();
    }

    public void startDownload(DownloadCallback callback) {
        this.callback = callback;
        // Registers this object with Aria so that the task's running, complete and fail events
        // reach the overrides below.
        Aria.download(this).register();
        Aria.download(this).load(nodeInfo.downloadUrl)
                .setFilePath(getFilePath())
                .ignoreFilePathOccupy()
                .ignoreCheckPermissions() // 存在应用私有目录，无需存储权限
                .create();
    }

    @Override
    public void onTaskRunning(DownloadTask task) {
        callback.onDownloadProgress(nodeInfo, task.getPercent());
    }

    @Override
    public void onTaskComplete(DownloadTask task) {
        LogUtils.d(TAG, "下载完成", task.getFilePath());
        // Reports 100 before success, so a progress bar ends full even when the last running event
        // reported less.
        callback.onDownloadProgress(nodeInfo, 100);
        callback.onDownloadSucceed(nodeInfo);
    }

    @Override
    public void onTaskFail(DownloadTask task, Exception e) {
        LogUtils.d(TAG, "下载失败", e);
        callback.onDownloadFailed(nodeInfo);
    }

    private static File getApkFile(int nodeId) {
        return new File(BaseApplication.getInstance().getFilesDir(), "node_" + nodeId + ".apk");
    }

    public static String getApkPkgName(int nodeId) {
        FeedsNodeInfo info = FeedsRepository.getNode(nodeId);
        // An unknown node yields an empty package name rather than null.
        return info != null ? info.pkgName : "";
    }

    /**
     * 唤起系统安装
     */
    public static void install(int nodeId) {
        Context context = BaseApplication.getInstance();
        File file = getApkFile(nodeId);
        // Does nothing when the APK is absent, so the install screen never opens for a missing
        // file.
        if (!file.exists()) {
            return;
        }
        // The authority is this package name plus ".to.fileprovider" and has to match a
        // FileProvider declared in the manifest that covers the files directory; otherwise
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".to.fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because the context is the application, not an activity; the read
        // grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static boolean isInstalled(int nodeId) {
        try {
            // Flags 0 only asks whether the package exists; NameNotFoundException means it is not
            // installed.
            BaseApplication.getInstance().getPackageManager().getPackageInfo(getApkPkgName(nodeId), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
