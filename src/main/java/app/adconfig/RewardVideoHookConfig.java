/*
 * Parses an on/off flag, two limits and a scene-to-id map from JSON, then decides for each scene
 * whether its mapped id may be used. resolveHookSceneId returns the id while either the time
 * window since FeatureFlags.getEnabledTime() or the stored use count is within its limit. The
 * class only reads that count and does not change it.
 */
package app.adconfig;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.flags.FeatureFlags;
import com.to.base.common.CloseTestLogger;
import com.to.base.common.SpUtils;
import com.to.base.common.StringDecoder;

/**
 * 激励视频Hook配置
 */
public class RewardVideoHookConfig {

    private static final String HOOK_TAG = "RewardVideoHoConfig";

    public boolean enabled; // 是否开启开关
    public int hookCountLimit; // 限制Hook次数
    public int hookHours; // 限制Hook时长（小时）
    public Map<String, String> hookScenes; // 场景和Hook场景Id映射表

    /**
     * 解析激励视频Hook的开关配置
     *
     * @param jsonStr String
     *
     * @return RewardVideoHookConfig对象
     */
    public static RewardVideoHookConfig parse(String jsonStr) {
        // Empty input gives null. Only the JSONObject constructor throws JSONException in this
        // block, so malformed JSON gives a disabled config rather than null.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        RewardVideoHookConfig config = new RewardVideoHookConfig();
        try {
            JSONObject jObj = new JSONObject(jsonStr);
            config.enabled = jObj.optInt(StringDecoder.decode("")) == 1;
            config.hookCountLimit =
                jObj.optInt(StringDecoder.decode(""));
            config.hookHours = jObj.optInt(StringDecoder.decode(""));
            JSONObject hookScenesObj =
                jObj.optJSONObject(StringDecoder.decode(""));
            if (hookScenesObj != null) {
                Map<String, String> sceneMap = new HashMap<>();
                // Every key is copied with its value as text through optString; the map stays null
                // when the object is absent.
                Iterator<String> iterator = hookScenesObj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    sceneMap.put(key, hookScenesObj.optString(key));
                }
                config.hookScenes = sceneMap;
            }
            return config;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * 解析激励视频业务场景的HookId配置
     *
     * @param adSceneCode String
     *
     * @return hookId
     */
    public String resolveHookSceneId(String adSceneCode) {
        // 未开启开关，无需走下去
        if (!enabled) {
            return null;
        }
        // 该业务场景配置了对应的Hook场景Id
        if (hookScenes != null && hookScenes.containsKey(adSceneCode)) {
            // The match is decided by containsKey, so a scene mapped to an empty string returns
            // that empty string.
            String hookSceneId = hookScenes.get(adSceneCode);
            // 配置了时长（即不为 0）时，使用时间来限流
            if (hookHours > 0) {
                long enabledTime = FeatureFlags.getEnabledTime();
                long currentTime = System.currentTimeMillis();
                // 60L forces long arithmetic, so 24 hours gives 86,400,000 ms without int
                // overflow. Within that window the id is returned and the count limit is not
                // consulted.
                if (currentTime - enabledTime <= hookHours * 60L * 60 * 1000) {
                    CloseTestLogger.log("ToSdk", HOOK_TAG, "hookHours", hookHours, adSceneCode, "hookSceneId",
                        hookSceneId);
                    return hookSceneId;
                }
            }
            // Reached when hookHours is 0 or less, or when the window has passed. With a limit of
            // 3, stored counts 0 to 2 return the id and 3 or more fall through to null. With both
            // limits at 0, a mapped scene still returns null.
            if (hookCountLimit > 0) {
                // 配置了次数（即不为 0）时，使用次数来限流
                int hookCount = SpUtils.getInstance(
                    "sp_name_common").getInt("sp_key_reward_video_hook_count", 0);
                if (hookCount < hookCountLimit) {
                    CloseTestLogger.log("ToSdk", HOOK_TAG, "hookCount", hookCount, hookCountLimit, adSceneCode,
                        "hookSceneId", hookSceneId);
                    return hookSceneId;
                }
            }
        }
        return null;
    }
}
