// Stand-in for the Baidu content SDK (IBasicCPUData): one item of the news feed, as the app's items implement it.
package com.baidu.mobads.sdk.api;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/** Every member has an empty default (null, 0, false, nothing done): an item answers what it has. */
public interface IBasicCPUData {

    /** Told of download/permission states of an app-download item (none in the stand-in's news). */
    interface CpuNativeStatusCB {
    }

    /**
     * These defaults let an item implement only what it has; in Baidu's SDK the interface's
     * methods are abstract.
     */
    default String getType() { return null; }
    default long getCtime() { return 0; }
    default String getTitle() { return null; }
    default List<String> getImageUrls() { return null; }
    default boolean isTop() { return false; }
    default String getHotWord() { return null; }
    default long getHotId() { return 0; }
    default String getDesc() { return null; }
    default String getChannelId() { return null; }
    default String getChannelName() { return null; }
    default String getThumbUrl() { return null; }
    default String getAuthor() { return null; }
    default String getVUrl() { return null; }
    default String getUpdateTime() { return null; }
    default int getPlayCounts() { return 0; }
    default int getCommentCounts() { return 0; }
    default List<String> getSmallImageUrls() { return null; }
    default boolean isAutoplay() { return false; }
    default int getDuration() { return 0; }
    default double getScore() { return 0; }
    default String getLabel() { return null; }
    default int getDownloadStatus() { return 0; }
    default JSONObject getExtra() { return null; }
    default String getContentClickUrl() { return null; }
    default int getAttribute() { return 0; }
    default int getThumbWidth() { return 0; }
    default int getThumbHeight() { return 0; }
    default String getBrandName() { return null; }
    default String getIconUrl() { return null; }
    default boolean isCanGoLp() { return false; }
    default boolean isNeedDownloadApp() { return false; }
    default String getAppPackageName() { return null; }
    default String getAppVersion() { return null; }
    default String getAppPrivacyUrl() { return null; }
    default String getAppPermissionUrl() { return null; }
    default String getAppPublisher() { return null; }
    default int getActionType() { return 0; }
    default void setStatusListener(CpuNativeStatusCB cpuNativeStatusCB) { }
    default void onImpression(View view) { }
    default void handleClick(View view) { }
    default void clickHotItem(View view) { }
    default void markDislike(String[] reasons) { }
    default JSONArray getDislikeReasons() { return null; }
    default String getImage() { return null; }
    default int getAdWidth() { return 0; }
    default int getAdHeight() { return 0; }
    default String getBaiduLogoUrl() { return null; }
    default String getAdLogoUrl() { return null; }
    default int getPresentationType() { return 0; }
    default void handleDislikeClick(View view, int position) { }
    default int getStyleTypeCpu() { return 0; }
}
