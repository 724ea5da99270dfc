/*
 * Lists short-video files grouped by app in a three-column grid, keeps the bottom bar in step with
 * the selection, and deletes the selected files after a confirm. VideoScanViewModel owns the data.
 * loadVideos fills items, and each new list rebuilds the adapter. deleteSelected later posts
 * removedSize, which opens the clean result page and closes this screen. The adapter reports every
 * selection change through onSummaryChanged, the one place that sets allChecked, the check icon,
 * the size text and the delete button.
 */
package com.aldenex.wifimaster.ve.ay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.lib.common.base.DisposableHost;
import com.lib.common.utils.FileOpenUtils;
import com.lib.common.utils.FileSizeUtils;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.constant.AdScene;
import com.aldenex.wifimaster.ve.dialog.AlertDialogFragment;
import com.aldenex.wifimaster.ve.fragment.CommonCleanResultFragment;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;
import com.aldenex.wifimaster.view.adapter.VideoGroupAdapter;
import com.aldenex.wifimaster.viewmodel.VideoScanViewModel;

/**
 * Short video cleaner: the video files of each short-video app, three thumbnails a row; the
 * selected ones are deleted after a confirm and the result page shows the freed size.
 */
public class ShortVideoCleanActivity extends DisposableHost implements VideoGroupAdapter.VideoGroupListener {

    private VideoScanViewModel viewModel;
    private VideoGroupAdapter adapter;
    private TextView mDeleteTv;
    private TextView mSelectedCountTv;
    private ImageView mCheckIv;
    /**
     * True only when the last summary was a full selection with a size above zero; the check-all
     * row reads it to decide which way to toggle.
     */
    private boolean allChecked;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ShortVideoCleanActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_short_video_clean;
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        CommonHeaderView headerView = findViewById(R.id.tool_bar);
        headerView.setTitle(getString(R.string.video_clean_title));
        headerView.setOnIconClickListener(icon -> finish());
        mDeleteTv = findViewById(R.id.tv_delete);
        mSelectedCountTv = findViewById(R.id.tv_selected_count);
        mCheckIv = findViewById(R.id.iv_check_all);
        RecyclerView recyclerView = findViewById(R.id.rcv_video);

        // The ViewModel outlives recreation, so the items LiveData delivers its last list to the
        // new activity and the adapter is rebuilt from it.
        viewModel = new ViewModelProvider(this).get(VideoScanViewModel.class);
        viewModel.items.observe(this, apps -> {
            // Each emitted list builds a fresh adapter, so selection state lives in the adapter
            // and starts over on every emission.
            adapter = new VideoGroupAdapter(this, apps);
            adapter.setListener(this);
            // Three cells per row; the adapter is passed so the grouped layout manager can tell
            // group rows from video cells.
            recyclerView.setLayoutManager(new GroupedGridLayoutManager(this, 3, adapter));
            recyclerView.setAdapter(adapter);
            // every video starts selected
            onSummaryChanged(true, adapter.getTotalSize());
        });
        viewModel.removedSize.observe(this, size -> {
            CommonCleanResultActivity.start(this, size, AdScene.NATIVE_INTERNAL.getAdSceneDesc(),
                    CommonCleanResultFragment.FROM_SHORT_VIDEO_CLEAN);
            // Finishing here keeps the back key from returning to a list of files that were just
            // deleted.
            finish();
        });
        findViewById(R.id.lay_check_all).setOnClickListener(v -> {
            // adapter stays null until the first list arrives, so a tap before the scan ends does
            // nothing.
            if (adapter != null) {
                adapter.selectAll(!allChecked);
                // allChecked is read before onSummaryChanged overwrites it: when everything was
                // selected the call becomes (false, 0), otherwise (true, total size).
                onSummaryChanged(!allChecked, allChecked ? 0 : adapter.getTotalSize());
            }
        });
        mDeleteTv.setOnClickListener(v -> confirmDelete());
        // Scans only on a fresh start; after recreation the retained ViewModel already holds the
        // list.
        if (savedInstanceState == null) {
            viewModel.loadVideos();
        }
    }

    private void confirmDelete() {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder()
                .setTitle(getString(R.string.cleaner_delete_confirm_title))
                .setMessage(getString(R.string.cleaner_delete_confirm_tips))
                .setPositiveText(mDeleteTv.getText().toString());
        AlertDialogFragment.show(getSupportFragmentManager(), builder, new AlertDialogFragment.DialogListener() {
            @Override
            public void onPositive() {
                // The freed size comes back through the removedSize observer set up in initView.
                viewModel.deleteSelected();
            }
        });
    }

    @Override
    public void onVideoClicked(String path) {
        FileOpenUtils.openFile(this, path, ".to.fileprovider");
    }

    @Override
    public void onSummaryChanged(boolean select, long size) {
        // Select-all with nothing to select leaves allChecked false: for an empty list,
        // onSummaryChanged(true, 0) keeps the unchecked icon.
        allChecked = select && size > 0;
        mCheckIv.setImageResource(allChecked ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
        mSelectedCountTv.setText(getString(R.string.cleaner_selected_size, FileSizeUtils.formatSize(size)));
        // With size 0 the button shows the plain delete label, is disabled and drawn at 40% alpha,
        // so the confirm dialog cannot open with nothing selected.
        mDeleteTv.setText(size > 0 ? getString(R.string.cleaner_delete_size, FileSizeUtils.formatSize(size))
                : getString(R.string.cleaner_delete));
        mDeleteTv.setEnabled(size > 0);
        mDeleteTv.setAlpha(size > 0 ? 1f : 0.4f);
    }
}
