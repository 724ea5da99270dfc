/*
 * Runs two scans side by side, each through its own ViewModel. DetailViewModel finds APK files as
 * groups, and CleanViewModel scans junk categories whose non-APK packages form the lower list.
 * Each observer rebuilds its list field in place and notifies its adapter, since the adapters were
 * given those same list objects. The clean button calls cleanSelected(false), and its label shows
 * the selected size, refreshed both when CleanViewModel reposts groups and when
 * CleanDetailViewModel's loadingState reports a toggle. Scans start only on first creation; after
 * recreation the ViewModels still hold the results and deliver them again.
 */
package com.aldenex.wifimaster.ve.ay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.common.base.DisposableHost;
import com.lib.common.utils.FileSizeUtils;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.entry.clean.CacheFile;
import com.aldenex.wifimaster.entry.clean.CleanGroup;
import com.aldenex.wifimaster.junk.model.JunkCategory;
import com.aldenex.wifimaster.junk.model.PackageJunk;
import com.aldenex.wifimaster.view.adapter.CleanDetailAdapter;
import com.aldenex.wifimaster.view.adapter.DeepCleanResidueAdapter;
import com.aldenex.wifimaster.viewmodel.CleanDetailViewModel;
import com.aldenex.wifimaster.viewmodel.CleanViewModel;
import com.aldenex.wifimaster.viewmodel.DetailViewModel;
import com.aldenex.wifimaster.ve.fragment.deepclean.ApkFileDetailFragment;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Deep clean: scans the APK files on storage and lists them (a tap opens the file); the APK row
 * opens the grouped detail, where the selected files are deleted. Below them the app caches, the
 * thumbnail caches and the leftovers of uninstalled apps (the scan selects the leftovers, a row tap
 * flips one); the button cleans the selected.
 */
public class DeepCleanActivity extends DisposableHost {

    private DetailViewModel viewModel;
    /**
     * Shared with CleanDetailAdapter, so it has to be changed in place and never replaced.
     */
    private final List<CacheFile> apkFiles = new ArrayList<>();
    private CleanViewModel cleanViewModel;
    /**
     * Shared with DeepCleanResidueAdapter in the same way.
     */
    private final List<PackageJunk> residues = new ArrayList<>();

    public static void startSelf(Activity activity) {
        activity.startActivity(new Intent(activity, DeepCleanActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deep_clean;
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        CommonHeaderView headerView = findViewById(R.id.tool_bar);
        headerView.setTitle(getString(R.string.deep_clean_title));
        headerView.setOnIconClickListener(icon -> finish());

        CleanDetailAdapter adapter = new CleanDetailAdapter(this, apkFiles);
        RecyclerView recyclerView = findViewById(R.id.rcv_apk_files);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        TextView apkSizeTv = findViewById(R.id.tv_apk_size);
        viewModel = new ViewModelProvider(this).get(DetailViewModel.class);
        viewModel.groups.observe(this, groups -> {
            apkFiles.clear();
            long size = 0;
            // Example: groups of 3 and 2 files totalling 5 MB and 1 MB give five rows and a label
            // formatted from 6 MB.
            for (CleanGroup group : groups) {
                apkFiles.addAll(group.getFiles());
                size += group.getTotalSize();
            }
            apkSizeTv.setText(FileSizeUtils.formatSize(size));
            adapter.notifyDataSetChanged();
        });
        // the detail reads the groups when it opens, so it waits for the scan
        findViewById(R.id.lay_apk).setOnClickListener(v -> {
            if (viewModel.groups.getValue() != null) {
                // Added without the back stack, so the system back key does not pop the detail
                // screen.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fl_deep_clean_detail, ApkFileDetailFragment.newInstance())
                        .commitAllowingStateLoss();
            }
        });

        DeepCleanResidueAdapter residueAdapter = new DeepCleanResidueAdapter(this, residues);
        RecyclerView residueRcv = findViewById(R.id.rcv_residue);
        residueRcv.setLayoutManager(new LinearLayoutManager(this));
        residueRcv.setAdapter(residueAdapter);
        TextView cleanTv = findViewById(R.id.tv_clean_residue);
        cleanViewModel = new ViewModelProvider(this).get(CleanViewModel.class);
        // the clean posts the same groups again, without the removed packages
        cleanViewModel.groups.observe(this, groups -> {
            residues.clear();
            for (JunkCategory group : groups) {
                // the APK category has its own section above
                if (!group.getName().equals(getString(R.string.junk_category_apk))) {
                    residues.addAll(group.getPackages());
                }
            }
            residueAdapter.notifyDataSetChanged();
            updateCleanText(cleanTv);
        });
        // the adapter posts each toggle here
        new ViewModelProvider(this).get(CleanDetailViewModel.class).loadingState
                .observe(this, selected -> updateCleanText(cleanTv));
        // false is passed here and to getSelectedSize in updateCleanText, so the label and the
        // clean use the same setting.
        cleanTv.setOnClickListener(v -> cleanViewModel.cleanSelected(false));
        // Skipped after recreation because the ViewModels survive and their LiveData deliver the
        // last groups to the new observers.
        if (savedInstanceState == null) {
            viewModel.loadApkFiles();
            cleanViewModel.scanAll();
        }
    }

    private void updateCleanText(TextView cleanTv) {
        cleanTv.setText(getString(R.string.cleaner_one_key_clean_btn,
                FileSizeUtils.formatSize(cleanViewModel.getSelectedSize(false))));
    }
}
