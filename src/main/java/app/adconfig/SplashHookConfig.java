/*
 * Parses the splash hook JSON into a new instance whose switch is true only for the value 1.
 */
package app.adconfig;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开屏hook配置
 */
public class SplashHookConfig {

    public boolean enabled; // 是否开启开关

    /**
     * Returns null for an empty string. Malformed JSON gives an instance with enabled false.
     */
    public static SplashHookConfig parse(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        SplashHookConfig config = new SplashHookConfig();
        try {
            config.enabled = new JSONObject(jsonStr).optInt("splash_hook_switch") == 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return config;
    }
}
