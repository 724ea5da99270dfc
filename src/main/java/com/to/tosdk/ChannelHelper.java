/*
 * Resolves the distribution channel in this order: a value saved in preferences, then the manifest
 * meta-data "CHANNEL", then "default". savedChannel caches the stored value in memory, and both
 * saveChannel and update write to the cache and to preferences.
 */
package com.to.tosdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.to.base.common.SpKeyConfig;
import com.to.base.common.SpUtils;

/**
 * 渠道：保存过的渠道（调试、固定或服务端归因的渠道）优先，否则取清单 meta-data "CHANNEL"
 */
public class ChannelHelper {

    private static final String DEFAULT_CHANNEL = "default";
    private static String savedChannel;

    /**
     * 读取已保存的渠道
     */
    public static void init() {
        savedChannel = sp().getString(SpKeyConfig.SP_KEY_TO_CHANNEL);
    }

    public static void saveChannel(String channel) {
        savedChannel = channel;
        sp().putString(SpKeyConfig.SP_KEY_TO_CHANNEL, channel);
    }

    /**
     * Example: with nothing saved and no CHANNEL meta-data, this returns "default". An empty saved
     * string also falls through to the manifest. If init leaves savedChannel null, preferences are
     * read again on the next call.
     */
    public static String getChannel(Context context) {
        if (savedChannel == null) {
            init();
        }
        if (!TextUtils.isEmpty(savedChannel)) {
            return savedChannel;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String channel = info.metaData != null ? info.metaData.getString("CHANNEL") : null;
            return TextUtils.isEmpty(channel) ? DEFAULT_CHANNEL : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return DEFAULT_CHANNEL;
        }
    }

    /**
     * 服务端归因结果：匹配到渠道时保存渠道及广告渠道、广告平台、联盟站点
     */
    public static void update(boolean isMatched, String channel, String adChannel, String adPlatform, String unionSite) {
        SpUtils sp = sp();
        sp.putBoolean(SpKeyConfig.SP_KEY_TO_IS_MATCHED, isMatched);
        // The matched flag is stored even when it is false. The channel and ad fields are left
        // untouched in that case, so any earlier match is kept.
        if (!isMatched) {
            return;
        }
        // An empty channel keeps the previously saved channel, but the ad fields below are still
        // overwritten.
        if (!TextUtils.isEmpty(channel)) {
            saveChannel(channel);
        }
        sp.putString(SpKeyConfig.SP_KEY_TO_AD_CHANNEL, adChannel);
        sp.putString(SpKeyConfig.SP_KEY_TO_AD_MEDIAL, adPlatform);
        sp.putString(SpKeyConfig.SP_KEY_TO_UNION_SITE, unionSite);
    }

    private static SpUtils sp() {
        return SpUtils.getInstance(SpKeyConfig.SP_NAME_TOSDK);
    }
}
