/*
 * Static helpers that record news-feed events. Each method sends an analytics event tagged with
 * the caller's from value; request, show-feeds and both click methods also report a fixed event id
 * through ServerApi. It also tests feed items for ads and keeps a persistent feed UUID.
 */
package com.aldenex.wifimaster.feed;

import android.text.TextUtils;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.lib.common.utils.SpUtils;
import com.to.base.network2.ExtraParams;
import com.to.base.network2.ServerApi;

import app.umeng.stats.UmengEventBuilder;

import java.util.UUID;

public class NewsFeedTracker {

    public static final String LOCKER = "locker";
    public static final String MAIN_TAB = "main_tab";
    public static final String RESULT = "result";

    public static void requestFeeds(String from) {
        UmengEventBuilder.create("request_news_feeds").addParam("from", from).send();
        ServerApi.reportDotAction("", new ExtraParams.Builder().setEventId("9000000086").setFrom(from).build(), null);
    }

    /**
     * Analytics only; unlike showFeeds, no server report is sent.
     */
    public static void showFeedsAd(String from) {
        UmengEventBuilder.create("show_news_feeds_ad").addParam("from", from).send();
    }

    public static void showFeeds(String from) {
        UmengEventBuilder.create("show_news_feeds").addParam("from", from).send();
        ServerApi.reportDotAction("", new ExtraParams.Builder().setEventId("9000000087").setFrom(from).build(), null);
    }

    public static void showNewsCard(String from) {
        UmengEventBuilder.create("show_news_card").addParam("from", from).send();
    }

    public static void clickFeedsAd(String from) {
        UmengEventBuilder.create("click_news_feeds_ad").addParam("from", from).send();
        ServerApi.reportDotAction("", new ExtraParams.Builder().setEventId("9000000092").setFrom(from).build(), null);
    }

    public static void clickNewsCard(String from) {
        UmengEventBuilder.create("click_news_card").addParam("from", from).send();
        ServerApi.reportDotAction("", new ExtraParams.Builder().setEventId("9000000090").setFrom(from).build(), null);
    }

    public static boolean isAdData(IBasicCPUData data) {
        // Compares from the literal side, so a null type gives false; a null data throws.
        return "ad".equalsIgnoreCase(data.getType());
    }

    public static String getOrCreateUuid() {
        SpUtils sp = SpUtils.getInstance("cleaner_cache");
        final String key = "SP_KEY_BAI_DU_FEEDS_UUID";
        // An empty stored value counts as missing and triggers a new id.
        String uuid = sp.getString(key, "");
        if (TextUtils.isEmpty(uuid)) {
            // Hyphens are removed before cutting, so the 16 characters are all hex:
            // 123e4567-e89b-12d3-... becomes 123e4567e89b12d3.
            uuid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            // Saved so later calls return the same id.
            sp.putString(key, uuid);
        }
        return uuid;
    }
}
