/*
 * Shows the phone-cooling scan result and passes the number of listed apps to the activity-scoped
 * InstalledAppsViewModel when cooling starts. Each installed-app list sets the title and replaces
 * items. startCooling then reads items.size() and writes it to appCountLiveData for observers of
 * the shared ViewModel, either on a tap or on a delayed automatic start.
 */
package com.aldenex.wifimaster.ve.fragment;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.common.base.BlurImageFragment;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.entry.AppItem;
import com.aldenex.wifimaster.view.adapter.ScanResultAdapter;
import com.aldenex.wifimaster.viewmodel.InstalledAppsViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机降温扫描结果：列出发热的应用，点击降温（自动降温时稍后自行开始）后把应用数交给InstalledAppsViewModel
 */
public class CoolingScanResultFragment extends BlurImageFragment {
    private static final String AUTO_KEY = "args_auto_cooling";
    /**
     * Milliseconds between view setup and the automatic start when the AUTO_KEY argument is true.
     */
    private static final long AUTO_DELAY = 1200;

    private InstalledAppsViewModel viewModel;
    /**
     * Starts empty and is replaced by each emitted list, so startCooling counts the latest apps,
     * or 0 before any list arrives.
     */
    private List<AppItem> items = new ArrayList<>();
    private boolean coolingStarted;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cooling_scan_result;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        TextView title = rootView.findViewById(R.id.tv_title);
        View coolBtn = rootView.findViewById(R.id.btn_cool);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);

        ScanResultAdapter adapter = new ScanResultAdapter(getContext(), R.layout.item_installed_app, items, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Scoped to the activity, so the app list and the count are shared with everything else
        // using this ViewModel there.
        viewModel = ViewModelProviders.of(requireActivity()).get(InstalledAppsViewModel.class);
        viewModel.installedAppsLiveData.observe(getViewLifecycleOwner(), apps -> {
            // The string resource holds markup, rendered through Html.fromHtml with the app count
            // filled in.
            title.setText(Html.fromHtml(getString(R.string.cooling_scan_result_title, apps.size())));
            items = apps;
            adapter.setData(items);
        });

        coolBtn.setOnClickListener(v -> startCooling());
        if (getArguments() != null && getArguments().getBoolean(AUTO_KEY)) {
            // Posted on the button, so the delayed start goes through the same guard in
            // startCooling as a tap.
            coolBtn.postDelayed(this::startCooling, AUTO_DELAY);
        }
    }

    /**
     * 只开始一次；页面已移除时不再开始
     */
    private void startCooling() {
        // Example: with auto start on, a tap at 500 ms sets coolingStarted and the posted call at
        // 1200 ms returns here; if the view is gone by then, isViewReady stops it as well.
        if (coolingStarted || !isViewReady()) {
            return;
        }
        coolingStarted = true;
        viewModel.appCountLiveData.setValue(items.size());
    }
}
