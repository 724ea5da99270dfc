/*
 * Shows the cached files of one chat category as tabbed pages in a ViewPager2. There is one
 * CleanSelectAdapter per sub-type label from CleanerDetailViewModel, and the lists are filled from
 * ChatCleanerViewModel. The lists chatGroups, pages and adapters share one index order, and the
 * pager's current item picks the sub type, the adapter and the tip text. Every adapter reports its
 * selection to showSummary, which drives the count, the delete button and the check-all icon.
 * Lists reload on start, on a sort change and on every emptySignal.
 */
package com.aldenex.wifimaster.view.fragment.chat;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lib.common.base.BlurImageFragment;
import com.lib.common.utils.FileSizeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.entry.clean.CacheFile;
import com.aldenex.wifimaster.entry.clean.CleanLabel;
import com.aldenex.wifimaster.entry.clean.CodedValue;
import com.aldenex.wifimaster.view.adapter.CleanSelectAdapter;
import com.aldenex.wifimaster.viewmodel.ChatCleanerViewModel;
import com.aldenex.wifimaster.viewmodel.CleanerDetailViewModel;
import com.aldenex.wifimaster.ve.dialog.AlertDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The files of one chat category (3..7), one tab per sub type (chat / saved for images and
 * videos), sorted by the chosen order. The selected files of the shown tab are deleted by
 * ChatCleanSubTypeFragment.
 */
public class ChatCleanDetailItemFragment extends BlurImageFragment {

    /**
     * This is the argument key under which newInstance stores the category. initView reads it
     * back.
     */
    private static final String KEY_CATEGORY = "CATEGORY";

    ViewGroup mContentLay;
    ViewGroup mEmptyLay;
    TextView mCleanTips;
    TabLayout mHeadTab;
    ViewPager2 mContentVp2;
    TextView mSelectedCountTv;
    TextView mDeleteTv;
    ImageView mCheckIv;
    TextView mCheckTv;

    /**
     * Both view models are scoped to the activity, so their state is shared with other screens of
     * the same activity.
     */
    private ChatCleanerViewModel cleanViewModel;
    private CleanerDetailViewModel entryViewModel;
    private List<CleanLabel> chatGroups;
    /**
     * pages[i] is the very list adapters[i] renders, so loadItems refills it in place rather than
     * handing the adapter a new list.
     */
    private final List<CleanSelectAdapter> adapters = new ArrayList<>();
    private final List<List<CacheFile>> pages = new ArrayList<>();
    private TextView mSortTv;
    /**
     * This holds the last all-selected flag reported by the shown tab's adapter. Check-all applies
     * its inverse.
     */
    private boolean allChecked;

    public static ChatCleanDetailItemFragment newInstance(int category) {
        ChatCleanDetailItemFragment fragment = new ChatCleanDetailItemFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_CATEGORY, category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_clean_detail;
    }

    /**
     * This is only valid once initView has filled chatGroups.
     */
    private int getSubType() {
        return chatGroups.get(mContentVp2.getCurrentItem()).getLabelCode();
    }

    private CleanSelectAdapter getAdapter() {
        return adapters.get(mContentVp2.getCurrentItem());
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        cleanViewModel = new ViewModelProvider(requireActivity()).get(ChatCleanerViewModel.class);
        entryViewModel = new ViewModelProvider(requireActivity()).get(CleanerDetailViewModel.class);
        // The category goes into the filter's second slot. showSortMenu later passes
        // getMediaType() back in that same slot, so the category is the media type used in every
        // cleaner query below. The sort starts at group 0.
        entryViewModel.setFilter(entryViewModel.getGroupType(0), getArguments().getInt(KEY_CATEGORY));
        chatGroups = entryViewModel.getChatGroups();
        for (CleanLabel label : chatGroups) {
            List<CacheFile> files = new ArrayList<>();
            pages.add(files);
            CleanSelectAdapter adapter = new CleanSelectAdapter(requireActivity(), label.getLabelCode(), files);
            // Every tab reports to the same method. showSummary does not check which tab sent the
            // summary.
            adapter.setSummaryListener(this::showSummary);
            adapters.add(adapter);
        }
        mContentVp2.setAdapter(new PageAdapter());
        new TabLayoutMediator(mHeadTab, mContentVp2,
                (tab, position) -> tab.setText(chatGroups.get(position).getLabelText())).attach();
        // INVISIBLE rather than GONE keeps the strip's space when there is only one sub type.
        mHeadTab.setVisibility(chatGroups.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        mContentVp2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                mCleanTips.setText(cleanViewModel.getTipText(entryViewModel.getMediaType(), getSubType()));
                // Switching tabs recomputes the summary from the new page's adapter, so the bottom
                // bar always describes the shown tab.
                getAdapter().refreshSummary();
            }
        });
        mSortTv = view.findViewById(R.id.tv_sort);
        mSortTv.setText(entryViewModel.getGroupName(0));
        mSortTv.setOnClickListener(this::showSortMenu);

        // a select-all left from an earlier detail screen must not apply to this one
        entryViewModel.isLoading.setValue(null);
        // A non-null value is a select-all request for the shown sub type. It is applied in the
        // cleaner model, echoed through operationResult keyed by sub type, and the summary is
        // redrawn.
        entryViewModel.isLoading.observe(getViewLifecycleOwner(), selected -> {
            if (selected == null) return;
            cleanViewModel.setItemSelected(entryViewModel.getMediaType(), getSubType(), selected);
            entryViewModel.operationResult.setValue(new CodedValue<>(getSubType(), selected));
            getAdapter().refreshSummary();
        });
        // Any emptySignal value triggers a full reload of every tab.
        cleanViewModel.emptySignal.observe(getViewLifecycleOwner(), o -> loadItems());
        loadItems();
    }

    /**
     * Reads each sub type's files again from the cleaner, in the current sort order.
     */
    private void loadItems() {
        boolean empty = true;
        // Every tab is cleared and refilled. A sub type the cleaner reports as not cleanable stays
        // empty but is still redrawn.
        for (int i = 0; i < chatGroups.size(); i++) {
            int subType = chatGroups.get(i).getLabelCode();
            List<CacheFile> files = pages.get(i);
            files.clear();
            if (cleanViewModel.isCleanable(entryViewModel.getMediaType(), subType)) {
                files.addAll(cleanViewModel.getItemsInRange(entryViewModel.getMediaType(), subType));
                // The screen counts as non-empty as soon as any sub type is cleanable, even if its
                // range returns no files.
                empty = false;
            }
            Collections.sort(files, sortComparator(entryViewModel.getSortOrder()));
            adapters.get(i).notifyDataSetChanged();
        }
        mContentLay.setVisibility(empty ? View.GONE : View.VISIBLE);
        mEmptyLay.setVisibility(empty ? View.VISIBLE : View.GONE);
        mCleanTips.setText(cleanViewModel.getTipText(entryViewModel.getMediaType(), getSubType()));
        // Only the shown tab reports a summary, which is also the pass that drops files already
        // cleaned.
        getAdapter().refreshSummary();
    }

    /**
     * Sort ids 1..4: newest, oldest, largest, smallest first.
     */
    private static Comparator<CacheFile> sortComparator(int sortOrder) {
        // Unknown ids fall back to newest first. For example, files modified at 100 and 200 come
        // out as 200, 100 by default and as 100, 200 for id 2. Sizes 5 and 9 give 9, 5 for id 3.
        switch (sortOrder) {
            case 2:
                return (a, b) -> Long.compare(a.getLastModified(), b.getLastModified());
            case 3:
                return (a, b) -> Long.compare(b.getSize(), a.getSize());
            case 4:
                return (a, b) -> Long.compare(a.getSize(), b.getSize());
            default:
                return (a, b) -> Long.compare(b.getLastModified(), a.getLastModified());
        }
    }

    private void showSortMenu(View anchor) {
        PopupMenu menu = new PopupMenu(requireContext(), anchor);
        // Menu item ids are group indexes from 0 to count-1, and the click handler maps them back
        // through getGroupType.
        for (int i = 0; i < entryViewModel.getGroupCount(); i++) {
            menu.getMenu().add(0, i, i, entryViewModel.getGroupName(i));
        }
        menu.setOnMenuItemClickListener((MenuItem item) -> {
            // This keeps the current media type, changes only the sort group, and then reloads so
            // the new order applies to every tab.
            entryViewModel.setFilter(entryViewModel.getGroupType(item.getItemId()), entryViewModel.getMediaType());
            mSortTv.setText(item.getTitle());
            loadItems();
            return true;
        });
        menu.show();
    }

    private void showSummary(int count, long size, boolean all) {
        // the adapters outlive this view, so a late summary may come after it is gone
        if (!isViewReady()) return;
        // count is shown even when it is 0.
        mSelectedCountTv.setText(getString(R.string.cleaner_selected_count, count));
        mDeleteTv.setText(count > 0 ? getString(R.string.cleaner_delete_size, FileSizeUtils.formatSize(size))
                : getString(R.string.cleaner_delete));
        // When nothing is selected, the delete button is disabled and dimmed to 0.4 alpha.
        // Otherwise its label carries the formatted byte total.
        mDeleteTv.setEnabled(count > 0);
        mDeleteTv.setAlpha(count > 0 ? 1f : 0.4f);
        allChecked = all;
        mCheckIv.setImageResource(all ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
    }

    @OnClick({R.id.lay_check_all, R.id.tv_delete})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                confirmDelete();
                break;
            case R.id.lay_check_all:
                // This inverts the last reported flag and applies it only to the shown tab's
                // adapter.
                getAdapter().selectAll(!allChecked);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void confirmDelete() {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder()
                .setTitle(getString(R.string.cleaner_delete_confirm_title))
                .setMessage(getString(R.string.cleaner_delete_confirm_tips))
                .setPositiveText(mDeleteTv.getText().toString());
        // The sub type is captured now, so the confirmed delete targets the tab that was shown
        // when the dialog opened, even if the pager moves afterwards.
        final int subType = getSubType();
        AlertDialogFragment.show(getChildFragmentManager(), builder, new AlertDialogFragment.DialogListener() {
            @Override
            public void onPositive() {
                // the clean screen covers this one in the same container and removes itself when done
                requireActivity().getSupportFragmentManager().beginTransaction()
                        .add(getId(), ChatCleanSubTypeFragment.newInstance(subType))
                        .commitAllowingStateLoss();
            }
        });
    }

    /**
     * Each page is a bare full-size RecyclerView. Binding sets the adapter for that position, so a
     * recycled page picks up the right list.
     */
    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView page = new RecyclerView(parent.getContext());
            page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            page.setLayoutManager(new LinearLayoutManager(parent.getContext()));
            return new RecyclerView.ViewHolder(page) {};
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((RecyclerView) holder.itemView).setAdapter(adapters.get(position));
        }

        @Override
        public int getItemCount() {
            return adapters.size();
        }
    }
}
