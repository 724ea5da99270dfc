/*
 * Feeds a RecyclerView for the chat cleaner screen from the entry list kept in
 * ChatCleanerViewModel. Position 0 is a one-key header that shows junk (type 1) and cache (type 2)
 * sizes with selection toggles. The other rows are category rows (3 to 7) or plain titles.
 * Selection and expand state live in adapter fields, not in holders, so it survives rebinding.
 * Toggles call notifyDataSetChanged to recompute the header. Header and row clicks post to
 * LiveData in the view model (selectedTypes, countLive) for observers elsewhere, then send
 * analytics events.
 */
package com.aldenex.wifimaster.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.common.base.adapter.BaseMultiItemAdapter;
import com.lib.common.utils.ClickChecker;
import com.lib.common.utils.FileSizeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.EventTracker;
import com.aldenex.wifimaster.viewmodel.ChatCleanerViewModel;

import java.util.ArrayList;

import app.umeng.stats.UmengEventBuilder;

public class ChatCleanAdapter extends BaseMultiItemAdapter {
    private static final String TAG = "ChatCleanerAdapter";
    /**
     * These view type values must match the types stored in the entries returned by
     * viewModel.getItems().
     */
    public static final int VIEW_TYPE_ONE_KEY = 1;
    public static final int VIEW_TYPE_TITLE = 2;
    public static final int VIEW_TYPE_NORMAL = 3;

    private Activity activity;
    private ChatCleanerViewModel viewModel;

    /**
     * Shared by every header holder. All three start true, so both groups begin expanded and
     * selected until bind or a tap changes them.
     */
    private boolean groupExpanded = true;
    private boolean junkSelected = true;
    private boolean cacheSelected = true;

    /**
     * ViewModelProviders.of(activity) returns the activity-scoped instance, so this adapter and
     * anything else in the activity share one entry list and the same LiveData.
     */
    public ChatCleanAdapter(FragmentActivity activity) {
        this.activity = activity;
        viewModel = ViewModelProviders.of(activity).get(ChatCleanerViewModel.class);
        // One-key clean entry goes first in the list
        viewModel.addEntry(0, BaseMultiItemAdapter.createEntry(1));
        // The header entry is inserted before setEntries, so the list handed over already holds it
        // at position 0. The 1 passed to createEntry has the same value as VIEW_TYPE_ONE_KEY.
        setEntries(viewModel.getItems());
    }

    /**
     * Title holders match neither branch and need no binding. For a category row, the entry's data
     * must be an Integer category: any other type fails the cast, and null fails the unboxing.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OneKeyCleanHolder) {
            OneKeyCleanHolder oneKeyCleanHolder = (OneKeyCleanHolder) holder;
            oneKeyCleanHolder.bind();
        } else if (holder instanceof NormalCleanHolder) {
            CleanEntry entry = getEntry(position);
            if (entry != null) {
                int category = (Integer) entry.getData();
                NormalCleanHolder normalCleanHolder = (NormalCleanHolder) holder;
                normalCleanHolder.bindCategory(category);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_ONE_KEY:
                View oneKeyView = LayoutInflater.from(activity).inflate(R.layout.item_chat_one_key_clean, parent, false);
                holder = new OneKeyCleanHolder(oneKeyView);
                break;
            case VIEW_TYPE_NORMAL:
                View normalView = LayoutInflater.from(activity).inflate(R.layout.item_chat_normal_clean, parent, false);
                holder = new NormalCleanHolder(normalView);
                break;
            case VIEW_TYPE_TITLE:
                View titleView = LayoutInflater.from(activity).inflate(R.layout.item_chat_normal_clean_title, parent, false);
                holder = new RecyclerView.ViewHolder(titleView) {};
                break;
            default: break;
        }

        return holder;
    }

    /**
     * Inner, not static, so it can read and change the adapter's selection fields and its
     * viewModel.
     */
    class OneKeyCleanHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_total_size)       TextView totalSizeTv;
        @BindView(R.id.tv_selected_size)    TextView selectedSizeTv;
        @BindView(R.id.tv_one_key_clean)    TextView oneKeyCleanTv;
        @BindView(R.id.lay_head)            ViewGroup headLay;
        @BindView(R.id.lay_junk)            ViewGroup junkLay;
        @BindView(R.id.lay_cache)           ViewGroup cacheLay;
        @BindView(R.id.tv_junk_size)        TextView junkSizeTv;
        @BindView(R.id.tv_cache_size)       TextView cacheSizeTv;
        @BindView(R.id.iv_junk_check)       ImageView junkCheckIv;
        @BindView(R.id.iv_cache_check)      ImageView cacheCheckIv;
        @BindView(R.id.iv_more)             ImageView moreIv;

        public OneKeyCleanHolder(View itemView) {
            super(itemView);
            // bind must run before initSizes, because initSizes writes to the fields that bind
            // fills.
            ButterKnife.bind(this, itemView);

            initSizes();
        }

        /**
         * Rebuilds the header from the view model. Example: junk 300 B and cache 0 B gives
         * cacheSelected = false, selected 300 B and total 300 B. An empty group is only ever
         * unselected here; it becomes selected again only when the user taps it. A group that is
         * absent adds 0 to both sums.
         */
        public void bind() {
            long junkSize = 0;
            if (viewModel.hasTypeOne) {
                junkLay.setVisibility(View.VISIBLE);
                junkSize = viewModel.getItemSize(1);
                junkSizeTv.setText(FileSizeUtils.formatSize(junkSize));
                if (junkSize <= 0) {
                    junkSelected = false;
                }
            }

            long cacheSize = 0;
            if (viewModel.hasTypeTwo) {
                cacheLay.setVisibility(View.VISIBLE);
                cacheSize = viewModel.getItemSize(2);
                cacheSizeTv.setText(FileSizeUtils.formatSize(cacheSize));
                if (cacheSize <= 0) {
                    cacheSelected = false;
                }
            }

            setCheckIcon(junkCheckIv, junkSelected);
            setCheckIcon(cacheCheckIv, cacheSelected);

            long selectedSize = 0;
            if (junkSelected) {
                selectedSize += junkSize;
            }
            if (cacheSelected) {
                selectedSize += cacheSize;
            }

            long totalSize = junkSize + cacheSize;
            totalSizeTv.setText(FileSizeUtils.formatSize(totalSize));
            updateSizes(selectedSize);
        }

        @OnClick({R.id.lay_head, R.id.lay_junk, R.id.lay_cache, R.id.tv_one_key_clean})
        @SensorsDataInstrumented
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_one_key_clean:
                    startClean();
                    break;
                case R.id.lay_head:
                    toggleGroup();
                    break;
                case R.id.lay_junk:
                    toggleJunk();
                    break;
                case R.id.lay_cache:
                    toggleCache();
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        /**
         * ClickChecker rejects taps that come too soon after an earlier one. Selected groups are
         * sent as type ids, for example [1, 2] when both are selected.
         */
        private void startClean() {
            if (!ClickChecker.getInstance().isClickable()) {
                return;
            }

            ArrayList<Integer> types = new ArrayList<>();
            if (junkSelected) {
                types.add(1);
            }
            if (cacheSelected) {
                types.add(2);
            }

            // With nothing selected, no request is posted and no event is sent. postValue delivers
            // the list to observers later on the main thread.
            if (types.size() > 0) {
                viewModel.selectedTypes.postValue(types);
                trackOneKeyClean();
            }
        }

        /**
         * Only changes visibility and rotates the arrow. It does not notify the adapter, so sizes
         * and selection stay as they are.
         */
        private void toggleGroup() {
            groupExpanded = !groupExpanded;
            if (groupExpanded) {
                junkLay.setVisibility(View.VISIBLE);
                cacheLay.setVisibility(View.VISIBLE);
                expandMoreIcon();
            } else {
                junkLay.setVisibility(View.GONE);
                cacheLay.setVisibility(View.GONE);
                collapseMoreIcon();
            }
        }

        private void toggleJunk() {
            // notifyDataSetChanged re-runs bind, which redraws the check icons and recomputes the
            // selected size from the new flag.
            junkSelected = !junkSelected;
            ChatCleanAdapter.this.notifyDataSetChanged();
        }

        private void toggleCache() {
            cacheSelected = !cacheSelected;
            ChatCleanAdapter.this.notifyDataSetChanged();
        }

        /**
         * Placeholder shown between creation and the first bind.
         */
        private void initSizes() {
            totalSizeTv.setText("0B");
            updateSizes(0);
        }

        /**
         * Fills both the selected label and the button text from the same formatted size. A zero
         * size disables the button and dims it to 40% alpha, so an empty selection cannot be
         * cleaned.
         */
        private void updateSizes(long selectedSize) {
            String sizeText = FileSizeUtils.formatSize(selectedSize);
            selectedSizeTv.setText(activity.getString(R.string.cleaner_selected_size, sizeText));
            oneKeyCleanTv.setText(activity.getString(R.string.cleaner_one_key_clean_btn, sizeText));
            if (selectedSize > 0) {
                oneKeyCleanTv.setAlpha(1f);
                oneKeyCleanTv.setEnabled(true);
            } else {
                oneKeyCleanTv.setAlpha(0.4f);
                oneKeyCleanTv.setEnabled(false);
            }
        }

        private void expandMoreIcon() {
            // Rotates the arrow 180 to 360 degrees about its centre over 300 ms. fillAfter keeps
            // the final angle once the animation ends. collapseMoreIcon runs the reverse.
            RotateAnimation animation = new RotateAnimation(180f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(300);
            animation.setFillAfter(true);
            moreIv.startAnimation(animation);
        }

        private void collapseMoreIcon() {
            RotateAnimation animation = new RotateAnimation(360f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(300);
            animation.setFillAfter(true);
            moreIv.startAnimation(animation);
        }

        private void setCheckIcon(ImageView imageView, boolean selected) {
            imageView.setImageResource(selected ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
        }
    }

    class NormalCleanHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)     ImageView iconIv;
        @BindView(R.id.tv_name)     TextView nameTv;
        @BindView(R.id.tv_desc)     TextView descTv;
        @BindView(R.id.tv_size)     TextView sizeTv;

        /**
         * Saved by bindCategory, because the click handler gets only the view and needs the
         * category that was bound to this row.
         */
        private int categoryType;

        public NormalCleanHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Maps categories 3 to 7 to an icon, name and description. Any other value leaves the ids
         * at 0: setImageResource(0) shows no image, and both texts are set to "".
         */
        public void bindCategory(int category) {
            this.categoryType = category;
            int iconResId = 0;
            int nameResId = 0;
            int descResId = 0;
            switch (category) {
                case 3:
                    iconResId = R.drawable.ic_wechatclean_list_file;
                    nameResId = R.string.cleaner_category_file_name;
                    descResId = R.string.cleaner_category_file_desc;
                    break;
                case 4:
                    iconResId = R.drawable.ic_wechatclean_list_img;
                    nameResId = R.string.cleaner_category_image_name;
                    descResId = R.string.cleaner_category_image_desc;
                    break;
                case 5:
                    iconResId = R.drawable.ic_wechatclean_list_video;
                    nameResId = R.string.cleaner_category_video_name;
                    descResId = R.string.cleaner_category_video_desc;
                    break;
                case 6:
                    iconResId = R.drawable.ic_wechatclean_list_yuyin;
                    nameResId = R.string.cleaner_category_voice_name;
                    descResId = R.string.cleaner_category_voice_desc;
                    break;
                case 7:
                    iconResId = R.drawable.ic_wechatclean_list_doge;
                    nameResId = R.string.cleaner_category_emoji_name;
                    descResId = R.string.cleaner_category_emoji_desc;
                    break;
            }

            iconIv.setImageResource(iconResId);
            nameTv.setText(nameResId > 0 ? activity.getText(nameResId) : "");
            descTv.setText(descResId > 0 ? activity.getText(descResId) : "");

            // The size comes from the view model for every category, mapped or not.
            long size = viewModel.getItemSize(category);
            sizeTv.setText(FileSizeUtils.formatSize(size));
        }

        @OnClick(R.id.root)
        @SensorsDataInstrumented
        public void onClick(View view) {
            if (view.getId() == R.id.root) {
                selectCategory();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        private void selectCategory() {
            // Posts the category to countLive so an observer can open that category. The analytics
            // event follows.
            viewModel.countLive.postValue(categoryType);
            trackCategoryClick(categoryType);
        }
    }

    /**
     * Chooses events by the view model's clean type: 1 sends the WeChat event ids and 2 the QQ
     * ones. Any other type sends nothing to either tracker.
     */
    private void trackOneKeyClean() {
        String eventId = null;
        int cleanType = viewModel.getCleanType();
        AppSaPage page = null;
        switch (cleanType) {
            case 1:
                page = AppSaPage.WX_CLEAN_DETAIL;
                eventId = "click_wechat_clean_btn";
                break;
            case 2:
                page = AppSaPage.QQ_CLEAN_DETAIL;
                eventId = "click_qq_clean_btn";
                break;
            default: break;
        }

        if (eventId != null) {
            UmengEventBuilder.create(eventId).send();
        }

        if (page != null) {
            EventTracker.trackElementClick(page, "\u70b9\u51fb\u4e00\u952e\u6e05\u7406");
        }
    }

    /**
     * Rebinds every row, so the header recomputes its sizes from the view model.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Sends the tapped category as a string parameter on the event for the current clean type. An
     * unknown clean type sends nothing.
     */
    private void trackCategoryClick(int category) {
        String eventId = null;
        int cleanType = viewModel.getCleanType();
        switch (cleanType) {
            case 1:
                eventId = "click_wechat_category";
                break;
            case 2:
                eventId = "click_qq_category";
                break;
            default: break;
        }

        if (eventId != null) {
            UmengEventBuilder.create(eventId).addParam("category", String.valueOf(category)).send();
        }
    }
}
