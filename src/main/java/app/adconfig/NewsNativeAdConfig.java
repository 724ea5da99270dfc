/*
 * Presence marker: parse returns an empty instance for any non-empty string and null otherwise.
 */
package app.adconfig;

import android.text.TextUtils;

/**
 * 资讯信息流广告配置
 */
public class NewsNativeAdConfig {

    public static NewsNativeAdConfig parse(String jsonStr) {
        return TextUtils.isEmpty(jsonStr) ? null : new NewsNativeAdConfig();
    }
}
