/*
 * Builds the home screen's fixed entry list and shows each entry's icon, title and a description.
 * The description is chosen from a long stored in the cleaner_cache SpUtils store under the
 * entry's key. onCacheUpdated writes that long and marks the matching entry, and the next rebind
 * reads the value back through bindDesc. The entry key ties together the list item, the stored
 * value and the incoming TimedLabel.
 */
package com.aldenex.wifimaster.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lib.common.base.adapter.BaseRecyclerAdapter;
import com.lib.common.base.adapter.RecyclerViewHolder;
import com.lib.common.utils.FileSizeUtils;
import com.lib.common.utils.SpUtils;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.entry.keys.EntryConfig;
import com.aldenex.wifimaster.autostart.event.TimedLabel;

import java.util.ArrayList;

public class HomeEntryAdapter extends BaseRecyclerAdapter<EntryConfig> {

    /**
     * The caller supplies the layout, but the data is always the list from buildEntries.
     */
    public HomeEntryAdapter(Context context, int layoutResourceId) {
        super(context, layoutResourceId, buildEntries());
    }

    /**
     * Each key is the lookup string both for the stored value and for matching labels in
     * onCacheUpdated, so renaming a key leaves any value saved under the old name unread.
     */
    private static ArrayList<EntryConfig> buildEntries() {
        EntryConfig speedUp = new EntryConfig();

        speedUp.iconRes = R.drawable.ic_home_speedup;
        speedUp.titleRes = R.string.main_booster_title;
        speedUp.subtitleRes = R.string.main_booster_desc;
        speedUp.key = "key_main_entry_speedup";
        EntryConfig weChat = new EntryConfig();

        weChat.iconRes = R.drawable.ic_home_wechat;
        weChat.titleRes = R.string.main_wx_cleaner_title;
        weChat.subtitleRes = R.string.main_wx_cleaner_desc;
        weChat.key = "key_main_entry_we_chat";
        EntryConfig qq = new EntryConfig();

        qq.iconRes = R.drawable.ic_home_qq;
        qq.titleRes = R.string.main_qq_cleaner_title;
        qq.subtitleRes = R.string.main_qq_cleaner_desc;
        qq.key = "key_main_entry_qq";
        EntryConfig video = new EntryConfig();

        video.iconRes = R.drawable.ic_home_video;
        video.titleRes = R.string.main_video_cleaner_title;
        video.subtitleRes = R.string.main_video_cleaner_desc;
        video.key = "key_main_entry_short_video";
        EntryConfig deepClean = new EntryConfig();

        deepClean.iconRes = R.drawable.ic_home_deepclean;
        deepClean.titleRes = R.string.deep_clean_title;
        deepClean.subtitleRes = R.string.main_deep_clean_desc;
        deepClean.key = "key_main_entry_deep_clean";
        EntryConfig cool = new EntryConfig();

        cool.iconRes = R.drawable.ic_home_cooldown;
        cool.titleRes = R.string.main_cooling_title;
        cool.subtitleRes = R.string.main_cooling_desc;
        cool.key = "key_main_entry_cooling";
        ArrayList<EntryConfig> entries = new ArrayList<>();

        // The QQ and deep clean entries are built but not listed
        entries.add(speedUp);
        entries.add(weChat);
        entries.add(video);
        entries.add(cool);
        return entries;
    }

    /**
     * Saves the label's timestamp under its key. It then marks every entry with that key as
     * showing a badge and, if the label is flagged, as expanded. Only one row is refreshed: the
     * index of the last match, or row 0 when no key matches, in which case row 0 is redrawn
     * unchanged.
     */
    public void onCacheUpdated(TimedLabel timedLabel) {
        String key = timedLabel.label;
        long timestamp = timedLabel.timestamp;
        boolean expand = timedLabel.flagged;

        SpUtils.getInstance("cleaner_cache").putLong(key, timestamp);
        int position = 0;

        for (EntryConfig entry : dataList) {
            if (entry.key.equals(key)) {
                position = dataList.indexOf(entry);
                entry.badgeVisible = true;

                if (expand) {
                    entry.expanded = true;
                }
            }
        }

        notifyItemChanged(position);
    }

    @Override
    public void onBindItem(RecyclerViewHolder viewHolder, EntryConfig entry) {
        viewHolder.setImageResource(R.id.iv_tab_icon, entry.iconRes);
        viewHolder.setTextRes(R.id.tv_tab_title, entry.titleRes);
        bindDesc(entry, (TextView) viewHolder.getView(R.id.tv_tab_desc));
    }

    /**
     * Picks one of three descriptions. A stored value above zero wins and is shown as a formatted
     * size in the highlight colour. Otherwise an expanded entry shows the accelerated text for
     * speed-up and the cleaned text for the others, in grey. Otherwise the entry's subtitle is
     * shown, in grey except for speed-up, which stays highlighted.
     */
    private void bindDesc(EntryConfig entry, TextView tv_desc) {
        long size = SpUtils.getInstance("cleaner_cache").getLong(entry.key, 0L);
        String desc;
        int color = R.color.main_entry_desc_grey;

        if (size > 0L) {
            desc = context.getString(R.string.main_cleaner_can_clean, FileSizeUtils.formatSize(size));
            color = R.color.main_entry_desc_highlight;
        } else if (entry.expanded) {
            if ("key_main_entry_speedup".equals(entry.key)) {
                desc = context.getString(R.string.main_booster_has_acc);
            } else {
                desc = context.getString(R.string.main_cleaner_has_cleaned);
            }
        } else {
            desc = context.getString(entry.subtitleRes);

            if ("key_main_entry_speedup".equals(entry.key)) {
                color = R.color.main_entry_desc_highlight;
            }
        }
        tv_desc.setText(desc);
        tv_desc.setTextColor(context.getResources().getColor(color));
    }
}
