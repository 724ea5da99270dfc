/*
 * Base for a chat-app cleaner that collects scan results into groups and deletes them on request.
 * scan gives runClean a wrapping listener, so each CacheFile found is stored in a CleanGroupMap
 * keyed by group index before the caller hears of it. Each group map in turn buckets its files by
 * type. After a scan or any clean, notifyChanged posts a TimedLabel on the default EventBus that
 * carries the remaining total size under the category's entry key. Subclasses supply the title,
 * the category id, the key and the scan source.
 */
package com.aldenex.wifimaster.entry.clean;

import android.content.Context;

import com.aldenex.wifimaster.autostart.event.TimedLabel;
import com.aldenex.wifimaster.autostart.scan.CleanGroupListener;
import com.aldenex.wifimaster.autostart.scan.CleanListener;
import com.aldenex.wifimaster.entry.keys.MainEntryKeys;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ChatCleanModel {

    private static final String TAG = "ChatCleanModel";

    /**
     * Maps a group index to its files. Only addItem fills it and it is never cleared, so a later
     * scan adds to what an earlier one stored.
     */
    private Map<Integer, CleanGroupMap> groups = new HashMap<>();

    public abstract String getTitle(Context context);

    public abstract void runClean(CleanListener listener);

    /**
     * Run this before querying or cleaning; until then every group lookup returns null and the
     * size getters give 0.
     */
    public void scan(CleanListener listener) {
        runClean(new CleanListener() {

            @Override
            public void onItemFound(int index, CacheFile item) {
                // The item is stored first so the caller's callback already sees it counted in the
                // group sizes.
                addItem(index, item);
                if (listener != null) {
                    listener.onItemFound(index, item);
                }
            }

            @Override
            public void onGroupFinished(int index) {
                if (listener != null) {
                    listener.onGroupFinished(index);
                }
            }

            @Override
            public void onScanFinished() {
                if (listener != null) {
                    listener.onScanFinished();
                }
                // byUser is false because this change comes from a scan, not a deletion.
                notifyChanged(false);
            }
        });
    }

    public abstract int getCategoryId();


    public abstract String getKey();

    /**
     * Sums each group's running total; for example, groups holding 300 and 200 bytes give 500.
     */
    public long getTotalSize() {
        long totalSize = 0;
        for (int index : groups.keySet()) {
            totalSize += getSizeOfGroup(index);
        }
        return totalSize;
    }

    public long getSizeOfGroup(int index) {
        CleanGroupMap group = getGroup(index);
        return group != null ? group.getTotalSize() : 0L;
    }

    public CleanGroupMap getGroup(int index) {
        return groups.get(index);
    }

    public void unselectGroup(int index) {
        CleanGroupMap group = getGroup(index);
        if (group != null) {
            group.deselectAll();
        }
    }

    /**
     * Creates the group when its first item arrives.
     */
    private void addItem(int index, CacheFile item) {
        CleanGroupMap group = getGroup(index);
        if (group == null) {
            group = new CleanGroupMap();
            groups.put(index, group);
        }
        group.addItem(item);
    }

    /**
     * A group that was never found counts as empty.
     */
    public boolean isEmpty(int index, int groupType) {
        CleanGroupMap group = getGroup(index);
        if (group != null) {
            return group.isEmpty(groupType);
        }
        return true;
    }

    /**
     * Deletes every file in each listed group regardless of selection, then reports the bytes
     * freed across all of them in a single onCleanFinished call.
     */
    public void cleanGroups(List<Integer> indices, CleanGroupListener listener) {
        // A mutable holder is needed because the anonymous listener can only capture effectively
        // final locals, so it could not increase a plain long inside onBytesFreed.
        class SizeCounter {

            long bytes;

            public void add(long delta) {
                bytes += delta;
            }

            public long getBytes() {
                return bytes;
            }
        }
        final SizeCounter counter = new SizeCounter();
        for (int index : indices) {
            CleanGroupMap group = getGroup(index);
            if (group != null) {
                group.cleanAll(new CleanGroupMap.ItemRemovalListener() {
                    @Override
                    public void onItemRemoved(CacheFile item) {
                        if (listener != null) {
                            listener.onItemCleaned(item);
                        }
                    }

                    @Override
                    public void onBytesFreed(long bytes) {
                        counter.add(bytes);
                    }
                });
            }
        }
        // Called once even when none of the listed groups exists, and then it reports 0 bytes.
        if (listener != null) {
            listener.onCleanFinished(counter.getBytes());
        }
        // byUser true marks a clean the user started.
        notifyChanged(true);
    }

    /**
     * Only CATEGORY_ONE and CATEGORY_TWO map to an entry key; for other categories nothing is
     * posted.
     */
    private void notifyChanged(boolean byUser) {
        String dialogKey = null;
        switch (getCategoryId()) {
            case CleanCategory.CATEGORY_ONE: {
                dialogKey = MainEntryKeys.WE_CHAT_ENTRY_KEY;
                break;
            }
            case CleanCategory.CATEGORY_TWO: {
                dialogKey = MainEntryKeys.QQ_ENTRY_KEY;
                break;
            }
            default: {
                break;
            }
        }
        if (dialogKey != null) {
            // Sends the size that remains after the change, computed from the groups at this
            // moment.
            EventBus.getDefault().post(new TimedLabel(dialogKey, getTotalSize(), byUser));
        }
    }

    /**
     * 清理指定组内的条目
     */
    public void cleanItems(int index, int groupType, CleanGroupMap.ItemRemovalListener listener) {
        // Deletes only the selected files of one type; the event is posted even when the group is
        // missing.
        CleanGroupMap group = getGroup(index);
        if (group != null) {
            group.cleanGroup(groupType, listener);
        }
        notifyChanged(true);
    }

    /**
     * 查询指定组内的条目清理后的节省空间
     */
    public void queryItems(int index, int groupType, CleanGroupMap.GroupSummaryListener listener) {
        CleanGroupMap group = getGroup(index);
        if (group != null) {
            // If the group is missing, the listener is never called.
            group.summarizeGroup(groupType, listener);
        }
    }

    public void setItemsSelected(int index, int groupType, boolean selected) {
        CleanGroupMap group = getGroup(index);
        if (group != null) {
            group.setAllSelected(groupType, selected);
        }
    }

    /**
     * Returns the list the group stores, not a copy, so changing it changes the stored items;
     * returns null when the group or the type is absent.
     */
    public List<CacheFile> getItems(int index, int groupType) {
        CleanGroupMap group = getGroup(index);
        if (group != null) {
            return group.getItems(groupType);
        }
        return null;
    }
}
