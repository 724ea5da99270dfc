/*
 * Lets a native ad sit among IBasicCPUData feed items. It carries only an AdScene and a public
 * view; getType reports NATIVE_AD, every other interface getter returns null, zero or false, and
 * the action methods do nothing, so code reading it as a normal feed item gets empty values.
 */
package com.aldenex.wifimaster.feed;

import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.aldenex.wifimaster.constant.AdScene;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeAdData implements IBasicCPUData {
    /**
     * Type string returned by getType; callers can compare against it to tell this item from real
     * feed data.
     */
    public static final String NATIVE_AD = "native_ad";

    /**
     * Set once by the constructor and never changed.
     */
    private AdScene scene;
    /**
     * Public and never assigned by this class, so it stays null until set from outside.
     */
    public View view;

    public NativeAdData(AdScene scene) {
        this.scene = scene;
    }

    public AdScene getScene() {
        return scene;
    }

    @Override
    public String getType() {
        // Not equal to "ad" in any letter case, so NewsFeedTracker.isAdData returns false for this
        // item.
        return NATIVE_AD;
    }

    @Override
    public long getCtime() {
        return 0;
    }

    @Override
    public String getTitle() {
        // Text and image getters return null, not empty values, so readers must null-check before
        // use.
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        return null;
    }

    @Override
    public boolean isTop() {
        return false;
    }

    @Override
    public String getHotWord() {
        return null;
    }

    @Override
    public long getHotId() {
        return 0;
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public String getChannelId() {
        return null;
    }

    @Override
    public String getChannelName() {
        return null;
    }

    @Override
    public String getThumbUrl() {
        return null;
    }

    @Override
    public String getAuthor() {
        return null;
    }

    @Override
    public String getVUrl() {
        return null;
    }

    @Override
    public String getUpdateTime() {
        return null;
    }

    @Override
    public int getPlayCounts() {
        return 0;
    }

    @Override
    public int getCommentCounts() {
        return 0;
    }

    @Override
    public List<String> getSmallImageUrls() {
        return null;
    }

    @Override
    public boolean isAutoplay() {
        return false;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public double getScore() {
        return 0;
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public int getDownloadStatus() {
        return 0;
    }

    @Override
    public JSONObject getExtra() {
        return null;
    }

    @Override
    public String getContentClickUrl() {
        return null;
    }

    @Override
    public int getAttribute() {
        return 0;
    }

    @Override
    public int getThumbWidth() {
        return 0;
    }

    @Override
    public int getThumbHeight() {
        return 0;
    }

    @Override
    public String getBrandName() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public boolean isCanGoLp() {
        return false;
    }

    /**
     * App-download details are null and the flags false, so the item reports no landing page and
     * no download.
     */
    @Override
    public boolean isNeedDownloadApp() {
        return false;
    }

    @Override
    public String getAppPackageName() {
        return null;
    }

    @Override
    public String getAppVersion() {
        return null;
    }

    @Override
    public String getAppPrivacyUrl() {
        return null;
    }

    @Override
    public String getAppPermissionUrl() {
        return null;
    }

    @Override
    public String getAppPublisher() {
        return null;
    }

    @Override
    public int getActionType() {
        return 0;
    }

    /**
     * The status callback is discarded, so no status changes are ever reported for this item.
     */
    @Override
    public void setStatusListener(IBasicCPUData.CpuNativeStatusCB cpuNativeStatusCB) {

    }

    /**
     * Impression and click hooks are no-ops, so calling them records nothing through this object.
     */
    @Override
    public void onImpression(View view) {

    }

    @Override
    public void handleClick(View view) {

    }

    @Override
    public void clickHotItem(View view) {

    }

    /**
     * Dislike marking is ignored and getDislikeReasons returns null, not an empty array.
     */
    @Override
    public void markDislike(String[] strings) {

    }

    @Override
    public JSONArray getDislikeReasons() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    /**
     * Ad size is reported as 0 by 0.
     */
    @Override
    public int getAdWidth() {
        return 0;
    }

    @Override
    public int getAdHeight() {
        return 0;
    }

    @Override
    public String getBaiduLogoUrl() {
        return null;
    }

    @Override
    public String getAdLogoUrl() {
        return null;
    }

    @Override
    public int getPresentationType() {
        return 0;
    }

    @Override
    public void handleDislikeClick(View view, int i) {

    }

    /**
     * Style type 0, like getPresentationType and getActionType.
     */
    @Override
    public int getStyleTypeCpu() {
        return 0;
    }
}
