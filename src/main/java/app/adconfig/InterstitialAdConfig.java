/*
 * Parses the interstitial ad JSON into a new instance: a switch that is true only for 1, a daily
 * show cap and an interval in minutes.
 */
package app.adconfig;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插屏广告配置
 */
public class InterstitialAdConfig {

    public boolean enabled; // 插屏广告开关
    public int dailyShowTimes = 10; // 每天展示次数
    public int showInterval = 3; // 两次展示的间隔（分钟）

    public static InterstitialAdConfig parse(String jsonStr) {
        // Returns null for an empty string. Malformed JSON gives a disabled instance that keeps
        // the defaults 10 and 3.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        InterstitialAdConfig config = new InterstitialAdConfig();
        try {
            JSONObject jObj = new JSONObject(jsonStr);
            config.enabled = jObj.optInt("interstitial_switch") == 1;
            // The fallback keeps the field default. For example, JSON without daily_show_times
            // leaves 10, and without show_interval leaves 3 minutes.
            config.dailyShowTimes = jObj.optInt("daily_show_times", config.dailyShowTimes);
            config.showInterval = jObj.optInt("show_interval", config.showInterval);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return config;
    }
}
