/*
 * Shows the connected Wi-Fi and lists the devices found on it, IP over MAC, in a plain two-line
 * row. WifiAntiRubViewModel drives the screen through three LiveData. scanState gives the current
 * Wi-Fi or null, hosts holds the list the adapter renders, and finished turns true when discovery
 * ends. Each scanState change first calls stopDiscovering, then either shows the no-Wi-Fi state or
 * resets the list and calls startDiscovering.
 */
package com.aldenex.wifimaster.ve.ay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.common.base.DisposableHost;
import com.lib.common.base.adapter.CommonAdapter;
import com.lib.common.base.adapter.CommonViewHolder;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.core.action.ActionIntentBuilder;
import com.aldenex.wifimaster.function.antirub.network.HostBean;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.EventTracker;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;
import com.aldenex.wifimaster.viewmodel.WifiAntiRubViewModel;

/**
 * 防蹭网：显示当前连接的 Wi-Fi，扫描它网段内在线的设备并逐个列出，扫描结束时显示设备数
 */
public class WifiAntiRubNetActivity extends DisposableHost {
    private TextView mTvWifiName;
    private TextView mTvStatus;
    private ProgressBar mPbScanning;
    private CommonAdapter<HostBean> mAdapter;
    private WifiAntiRubViewModel viewModel;

    public static void start(Activity activity, int source) {
        Intent intent = new Intent(activity, WifiAntiRubNetActivity.class);
        // Records the caller's source in the intent through ActionIntentBuilder.putSource.
        ActionIntentBuilder.putSource(intent, source);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_anti_rub;
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        CommonHeaderView headerView = findViewById(R.id.tool_bar);
        headerView.setOnIconClickListener(view -> finish());
        mTvWifiName = findViewById(R.id.tv_wifi_name);
        mTvStatus = findViewById(R.id.tv_status);
        mPbScanning = findViewById(R.id.pb_scanning);
        RecyclerView rvHosts = findViewById(R.id.rv_hosts);
        rvHosts.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; rows arrive later through setNewData from the scanState and hosts
        // observers.
        mAdapter = new CommonAdapter<HostBean>(this, android.R.layout.simple_list_item_2, null) {
            @Override
            public void convert(CommonViewHolder holder, HostBean item) {
                holder.setText(android.R.id.text1, item.ip);
                holder.setText(android.R.id.text2, item.mac);
            }
        };
        rvHosts.setAdapter(mAdapter);

        viewModel = new ViewModelProvider(this).get(WifiAntiRubViewModel.class);
        // 连上 Wi-Fi（网段已算好）时重新扫描，断开时停止
        viewModel.scanState.observe(this, wifi -> {
            // Stopping on every change means a Wi-Fi switch or a disconnect first asks the
            // previous discovery to stop.
            viewModel.stopDiscovering();
            if (wifi == null) {
                mTvWifiName.setText(R.string.anti_rub_no_wifi);
                mTvStatus.setText(null);
                mPbScanning.setVisibility(View.INVISIBLE);
                return;
            }
            mTvWifiName.setText(wifi.name());
            mTvStatus.setText(R.string.anti_rub_scanning);
            mPbScanning.setVisibility(View.VISIBLE);
            // The list is cleared in place and handed to the adapter so the screen empties at
            // once; it is the same object hosts holds.
            viewModel.hosts.getValue().clear();
            mAdapter.setNewData(viewModel.hosts.getValue());
            // Reset before starting so the finished observer cannot show a count from the previous
            // scan.
            viewModel.finished.setValue(false);
            viewModel.startDiscovering();
        });
        viewModel.hosts.observe(this, hosts -> mAdapter.setNewData(hosts));
        viewModel.finished.observe(this, done -> {
            // Ignores false and null, so only the end of a scan hides the progress bar and writes
            // the count.
            if (!Boolean.TRUE.equals(done)) {
                return;
            }
            mPbScanning.setVisibility(View.INVISIBLE);
            // The count is the size of the hosts list when finished arrives; for example, 5 hosts
            // gives the found text with 5.
            mTvStatus.setText(getString(R.string.anti_rub_found, viewModel.hosts.getValue().size()));
        });
        EventTracker.trackPageExposure(AppSaPage.ANTI_RUB_DETAIL);
    }
}
