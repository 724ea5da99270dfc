/*
 * Holds a cleaner detail screen's choices and shapes its data. That covers four fixed sort
 * categories built from string resources, a sort order and media type set together by setFilter,
 * the pair of labels for the chosen media type, and a grouping of cache files by formatted
 * modification date. getChatGroups reads the media type, so setFilter must run first for it to
 * return the video or image labels. The ad scene getters return fixed constants.
 */
package com.aldenex.wifimaster.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lib.common.utils.TimeUtils;
import com.aldenex.wifimaster.entry.clean.CacheFile;
import com.aldenex.wifimaster.entry.clean.CleanCategory;
import com.aldenex.wifimaster.entry.clean.CleanGroup;
import com.aldenex.wifimaster.entry.clean.CleanLabel;
import com.aldenex.wifimaster.entry.clean.CodedValue;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.constant.AdScene;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CleanerDetailViewModel extends AndroidViewModel {

    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    public MutableLiveData<CodedValue<Boolean>> operationResult = new MutableLiveData<>();

    /**
     * Category ids 1 to 4 sit at list positions 0 to 3, in newest, oldest, largest, smallest
     * order. getGroupName and getGroupType index this list and throw for any position outside 0 to
     * 3.
     */
    private List<CleanCategory> groups = new ArrayList<>();
    private int sortOrder;
    /**
     * Both fields stay 0 until setFilter is called, and a mediaType of 0 makes getChatGroups
     * return one untitled label.
     */
    private int mediaType;

    public CleanerDetailViewModel(@NonNull Application application) {
        super(application);
        groups.add(new CleanCategory(1, application.getString(R.string.cleaner_detail_group_newest)));
        groups.add(new CleanCategory(2, application.getString(R.string.cleaner_detail_group_oldest)));
        groups.add(new CleanCategory(3, application.getString(R.string.cleaner_detail_group_max)));
        groups.add(new CleanCategory(4, application.getString(R.string.cleaner_detail_group_min)));
    }

    public int getGroupCount() {
        return groups.size();
    }

    public String getGroupName(int position) {
        return groups.get(position).getTitle();
    }

    public int getGroupType(int position) {
        return groups.get(position).getCategoryId();
    }

    /**
     * Builds a fresh list on each call, and the local name hides the sort categories field, which
     * stays untouched. Label ids are 0 and 1 for the two known media types.
     */
    public List<CleanLabel> getChatGroups() {
        List<CleanLabel> groups = new ArrayList<>();
        // media type 5 is video, 4 is image
        if (this.mediaType == 5) {
            groups.add(new CleanLabel(0, getApplication().getString(R.string.cleaner_video_chat)));
            groups.add(new CleanLabel(1, getApplication().getString(R.string.cleaner_video_save)));
        } else if (this.mediaType == 4) {
            groups.add(new CleanLabel(0, getApplication().getString(R.string.cleaner_image_chat)));
            groups.add(new CleanLabel(1, getApplication().getString(R.string.cleaner_image_save)));
        } else {
            // Any other media type gets a single label with id 0 and an empty title.
            groups.add(new CleanLabel(0, ""));
        }
        return groups;
    }


    public void setFilter(int sortOrder, int mediaType) {
        this.sortOrder = sortOrder;
        this.mediaType = mediaType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public AdScene getNativeAdScene() {
        return AdScene.NATIVE_INTERNAL;
    }

    public AdScene getVideoAdScene() {
        return AdScene.INTERACTION_VIDEO_INTERNAL;
    }

    /**
     * Files join the group of their formatted date in input order, and groups keep the order in
     * which their dates first appear. For example, files f1, f2, f3 with dates A, B, A give [A:
     * f1, f3] then [B: f2]. An empty input returns an empty list.
     */
    public List<CleanGroup> groupFiles(List<CacheFile> file) {

        // group files by formatted time, keeping first-seen order
        Map<String, List<CacheFile>> pathGroups = new LinkedHashMap<>();
        for (CacheFile f : file) {
            String key = TimeUtils.formatDate(f.getLastModified());
            List<CacheFile> groups = pathGroups.get(key);
            if (groups == null) {
                groups = new ArrayList<>();
                pathGroups.put(key, groups);
            }
            groups.add(f);
        }
        List<CleanGroup> semiResult = new ArrayList<>();
        for (Map.Entry<String, List<CacheFile>> entry : pathGroups.entrySet()) {
            final CleanGroup group = new CleanGroup(entry.getKey(), entry.getValue());
            // Every group starts expanded.
            group.setExpanded(true);
            semiResult.add(group);
        }
        return semiResult;
    }
}
