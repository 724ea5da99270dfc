/*
 * Puts CacheFile objects into buckets by type and keeps a running byte total, which addItem raises
 * and cleanGroup lowers by the recorded size of each deleted file. A deletion walks a bucket with
 * an iterator. It reports each file to an ItemRemovalListener, deletes the file from disk through
 * FileUtils and drops it from the list, then reports the freed bytes once per bucket.
 * summarizeGroup reads the same buckets to tell how much a selective clean would free, and changes
 * nothing.
 */
package com.aldenex.wifimaster.entry.clean;

import com.lib.common.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CleanGroupMap {

    private Map<Integer, List<CacheFile>> groups = new HashMap<>();
    /**
     * The sum of the sizes of the files held now; it is never recomputed from the lists, so every
     * add and removal must go through this class.
     */
    private long totalSize;

    public void addItem(CacheFile file) {
        // A null file is ignored and the total stays the same.
        if (file == null) {
            return;
        }
        int type = file.getType();
        List<CacheFile> files = groups.get(type);
        if (files == null) {
            files = new ArrayList<>();
            groups.put(type, files);
        }
        files.add(file);
        totalSize += file.getSize();
    }

    public long getTotalSize() {
        return totalSize;
    }

    public List<CacheFile> getItems(int type) {
        return groups.get(type);
    }

    public boolean isEmpty(int type) {
        List<CacheFile> files = getItems(type);
        return files == null || files.isEmpty();
    }

    /**
     * Iterating keySet works here because cleanGroup empties lists but never adds or removes map
     * keys, so empty buckets remain.
     */
    public void cleanAll(ItemRemovalListener listener) {
        for (int type : groups.keySet()) {
            cleanGroup(type, listener, true);
        }
    }

    public void deselectAll() {
        for (int type : groups.keySet()) {
            List<CacheFile> files = getItems(type);
            if (files == null) {
                continue;
            }
            for (CacheFile file : files) {
                file.setSelected(false);
            }
        }
    }

    /**
     * 设置组内条目的选择状态
     */
    public void setAllSelected(int type, boolean selected) {
        List<CacheFile> files = getItems(type);
        if (files == null) {
            return;
        }
        for (CacheFile file : files) {
            file.setSelected(selected);
        }
    }

    /**
     * 删除组内选中的条目
     */
    public void cleanGroup(int type, ItemRemovalListener listener) {
        cleanGroup(type, listener, false);
    }

    /**
     * 删除组内条目，all 为 true 时不论是否选中全部删除
     */
    public void cleanGroup(int type, ItemRemovalListener listener, boolean all) {
        long releasedSize = 0L;
        List<CacheFile> files = getItems(type);
        if (files != null) {
            Iterator<CacheFile> iterator = files.iterator();
            while (iterator.hasNext()) {
                CacheFile file = iterator.next();
                // When all is true the selection check is skipped, which is how cleanAll removes
                // everything.
                if (all || file.isSelected()) {
                    if (listener != null) {
                        // The listener hears of the file before it is deleted and marked cleaned.
                        listener.onItemRemoved(file);
                    }
                    FileUtils.deleteFile(file.getPath());
                    file.setCleaned(true);
                    // Removing through the iterator avoids a ConcurrentModificationException from
                    // changing the list during the loop.
                    iterator.remove();
                    // Uses the size recorded at construction, not a new reading from disk.
                    releasedSize += file.getSize();
                }
            }
            totalSize -= releasedSize;
        }
        // Reported even for a missing bucket, as 0, so callers that sum bytes get one call per
        // bucket.
        if (listener != null) {
            listener.onBytesFreed(releasedSize);
        }
    }

    public void summarizeGroup(int type, GroupSummaryListener listener) {
        int itemCount = 0;
        long itemSize = 0L;
        boolean allCheckable = false;
        List<CacheFile> files = getItems(type);
        if (files != null) {
            int checkableCount = 0;
            for (CacheFile file : files) {
                if (file.isSelected()) {
                    checkableCount += 1;
                    itemSize += file.getSize();
                }
            }
            // True only when at least one file exists and all files are selected. Three files with
            // two selected, of 100 and 200 bytes, give onSummary(2, 300, false); an empty bucket
            // gives (0, 0, false).
            allCheckable = checkableCount > 0 && checkableCount == files.size();
            itemCount = checkableCount;
        }
        if (listener != null) {
            listener.onSummary(itemCount, itemSize, allCheckable);
        }
    }

    /**
     * 条目删除事件监听器
     */
    public interface ItemRemovalListener {

        /**
         * 指定条目被删除
         */
        void onItemRemoved(CacheFile item);

        /**
         * 释放了指定字节数
         */
        void onBytesFreed(long bytes);
    }

    public interface GroupSummaryListener {

        /**
         * 生成摘要，要删除的条目数，总大小和是否全选
         */
        void onSummary(int itemCount, long itemSize, boolean allCheckable);
    }
}
