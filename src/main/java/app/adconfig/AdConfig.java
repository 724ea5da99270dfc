/*
 * Holds one process-wide flag parsed from a JSON string; it is true only when use_reward_video is
 * 1.
 */
package app.adconfig;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用广告配置
 */
public class AdConfig {

    private static boolean rewardVideo; // 视频广告使用激励视频，否则使用插屏

    public static void parse(String jsonStr) {
        // Reset first so an empty or malformed string leaves false, not the previous value.
        rewardVideo = false;
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            rewardVideo = new JSONObject(jsonStr).optInt("use_reward_video") == 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean useRewardVideo() {
        return rewardVideo;
    }
}
