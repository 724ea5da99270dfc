package app.adconfig;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插屏广告配置
 */
public class InterstitialAdConfig {

    public boolean enabled; // 插屏广告开关
    public int interval = 10; // 每天展示次数
    public int mode = 3; // 两次展示的间隔（分钟）

    public static InterstitialAdConfig parse(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        InterstitialAdConfig config = new InterstitialAdConfig();
        try {
            JSONObject jObj = new JSONObject(jsonStr);
            config.enabled = jObj.optInt("interstitial_switch") == 1;
            config.interval = jObj.optInt("daily_show_times", config.interval);
            config.mode = jObj.optInt("show_interval", config.mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return config;
    }
}
