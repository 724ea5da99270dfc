/*
 * Holds the in-app function guide switch, daily limit and interval as static state. Each parse
 * call replaces all three, and the getters read them back.
 */
package app.adconfig;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 端内功能引导配置
 */
public class FuncGuideConfig {

    private static boolean enabled; // 是否开启开关
    private static int dailyLimit; // 每天展示次数
    private static int intervalMinutes; // 展示间隔（分钟）

    public static void parse(String jsonStr) {
        // Reset before parsing so an empty or invalid string turns the guide off with zero limits.
        // optInt never throws, so only the constructor can fail, and it leaves all three values
        // reset.
        enabled = false;
        dailyLimit = 0;
        intervalMinutes = 0;
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            JSONObject jObj = new JSONObject(jsonStr);
            enabled = jObj.optInt("func_guide_switch") == 1;
            dailyLimit = jObj.optInt("daily_limit");
            intervalMinutes = jObj.optInt("interval_minutes");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static int getDailyLimit() {
        return dailyLimit;
    }

    public static int getIntervalMinutes() {
        return intervalMinutes;
    }
}
