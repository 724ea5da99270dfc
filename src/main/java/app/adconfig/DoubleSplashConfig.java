/*
 * Parses the double-splash JSON into a new instance. Each of the two switches is true only for the
 * value 1, and a show limit is read alongside them.
 */
package app.adconfig;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 双开屏配置
 */
public class DoubleSplashConfig {

    public boolean enabledIfFeatureOn; // 功能标记开启时是否展示第二开屏
    public boolean enabledIfFeatureOff; // 功能标记关闭时是否展示第二开屏
    public int maxShowTimes; // 第二开屏最多展示次数，0 表示不限

    /**
     * Returns null for an empty string. Malformed JSON still returns an instance with false, false
     * and 0, so a non-null result does not prove that the JSON parsed.
     */
    public static DoubleSplashConfig parse(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        DoubleSplashConfig config = new DoubleSplashConfig();
        try {
            JSONObject jObj = new JSONObject(jsonStr);
            config.enabledIfFeatureOn = jObj.optInt("feature_on_switch") == 1;
            config.enabledIfFeatureOff = jObj.optInt("feature_off_switch") == 1;
            // A missing key yields 0, which the field comment defines as unlimited.
            config.maxShowTimes = jObj.optInt("max_show_times");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return config;
    }
}
