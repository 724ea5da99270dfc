/*
 * Parses the native ad JSON into a new instance whose single dislike switch is true only for the
 * value 1.
 */
package app.adconfig;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原生广告配置
 */
public class NativeAdConfig {

    public boolean useDislike; // 是否展示不喜欢（关闭）按钮

    /**
     * Returns null for an empty string. Malformed JSON gives an instance with useDislike false, so
     * the close button is not shown.
     */
    public static NativeAdConfig parse(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        NativeAdConfig config = new NativeAdConfig();
        try {
            config.useDislike = new JSONObject(jsonStr).optInt("dislike_switch") == 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return config;
    }
}
