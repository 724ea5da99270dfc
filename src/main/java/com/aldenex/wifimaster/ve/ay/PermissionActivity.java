/*
 * Shows the location and storage permission states with an action for each, and reads them again
 * on every resume and after each runtime permission result. Location is always requested at
 * runtime. Storage opens the all-files-access settings page from API 30 and is requested at
 * runtime below that. Once both are held, a ScanConfig event is posted through EventBusHelper, at
 * most once per activity instance.
 */
package com.aldenex.wifimaster.ve.ay;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.lib.common.base.DisposableHost;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.autostart.event.ScanConfig;
import com.aldenex.wifimaster.function.free.PermissionChecker;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.EventTracker;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;

import sdk.events.EventBusHelper;

/**
 * 权限设置：定位和存储权限的状态与开启入口；全部开启后发出 ScanConfig，首页据此隐藏权限入口
 */
public class PermissionActivity extends DisposableHost {

    private static final int REQUEST_CODE_PERMISSION = 1001;
    /**
     * Held per instance and not saved, so a recreated activity can post ScanConfig once more.
     */
    private boolean allGrantedPosted;

    public static void startSelf(Activity activity) {
        activity.startActivity(new Intent(activity, PermissionActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission;
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        CommonHeaderView headerView = findViewById(R.id.tool_bar);
        headerView.setTitle(getString(R.string.permission_title));
        headerView.setOnIconClickListener(icon -> finish());
        // Asks for fine and coarse location together, but PermissionChecker counts only fine, so a
        // coarse-only grant leaves the action enabled.
        findViewById(R.id.tv_location_action).setOnClickListener(v -> ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                REQUEST_CODE_PERMISSION));
        findViewById(R.id.tv_storage_action).setOnClickListener(v -> {
            // Android 11 起"所有文件访问权限"只能在系统设置页开启
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The package: URI opens the settings page for this app itself rather than the
                // list of all apps.
                startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + getPackageName())));
            } else {
                // Both requests share REQUEST_CODE_PERMISSION; onRequestPermissionsResult ignores
                // the code and reads every state again.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION);
            }
        });
        EventTracker.trackPageExposure(AppSaPage.PERMISSION_PAGE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从系统设置页返回时也刷新
        refreshPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        refreshPermissions();
    }

    private void refreshPermissions() {
        setPermissionState(R.id.tv_location_action, PermissionChecker.hasLocationPermission(this));
        setPermissionState(R.id.tv_storage_action, PermissionChecker.hasStoragePermission(this));
        // Example: with location granted and storage missing nothing is posted; once both are
        // granted the event is posted, and the flag stops further posts on later resumes.
        if (!PermissionChecker.hasMissingPermission(this) && !allGrantedPosted) {
            allGrantedPosted = true;
            EventBusHelper.post(new ScanConfig());
        }
    }

    private void setPermissionState(int actionId, boolean granted) {
        TextView action = findViewById(actionId);
        action.setText(granted ? R.string.permission_granted : R.string.permission_open);
        // A granted action is disabled so it cannot be tapped again; if the permission is revoked
        // later, the next refresh enables it again.
        action.setEnabled(!granted);
    }
}
