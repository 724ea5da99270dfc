/*
 * Singleton that reads the ad_chance JSON from shared preferences on every lookup and reparses it
 * only when the string differs from the last one seen. It then answers per-posId questions from
 * the cached object. A null or unknown posId makes getSlot return null, which each public method
 * turns into null, an empty string or false. setChannelMatched only forwards to FeatureFlags.
 */
package app.ads.core.cache;

import android.text.TextUtils;

import com.to.base.common.SpUtils;
import com.to.base.network2.NetworkResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;

import app.flags.FeatureFlags;

/**
 * 各广告位(posId)的下发配置：广告源队列和广告位设置。数据是 AdConfigManager 存下的 ad_chance：
 * {"posId": {"sources": [NetworkResponse...], "useInterstitial": 1, "setting": "...", "cache": "..."}}
 */
public class AdCacheManager {

    private static final AdCacheManager INSTANCE = new AdCacheManager();

    /**
     * raw and slots are a cache pair, and both are accessed only inside the synchronized getSlot.
     */
    private String raw;
    private JSONObject slots = new JSONObject();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * 配置有变化时重新解析，解析不了当作没有配置
     */
    private synchronized JSONObject getSlot(String posId) {
        String adChance = SpUtils.getInstance("to_sdk_sp_name_ad_config").getString("sp_key_ad_chance");
        // TextUtils.equals treats two nulls as equal, so with nothing stored raw stays null and
        // the initial empty slots object is used.
        if (!TextUtils.equals(adChance, raw)) {
            raw = adChance;
            try {
                slots = TextUtils.isEmpty(adChance) ? new JSONObject() : new JSONObject(adChance);
            } catch (JSONException e) {
                // Malformed JSON becomes an empty object, and raw still records that string, so
                // the same bad string is not parsed again until it changes.
                slots = new JSONObject();
            }
        }
        return posId == null ? null : slots.optJSONObject(posId);
    }

    /**
     * 广告位的广告源，按下发顺序；广告位没有配置时为 null
     */
    public LinkedList<NetworkResponse> getAdResponses(String posId) {
        JSONObject slot = getSlot(posId);
        JSONArray sources = slot == null ? null : slot.optJSONArray("sources");
        if (sources == null) {
            return null;
        }
        LinkedList<NetworkResponse> responses = new LinkedList<>();
        for (int i = 0; i < sources.length(); i++) {
            JSONObject source = sources.optJSONObject(i);
            // Non-object entries are skipped. For example, sources [{..}, 5, {..}] gives two
            // responses in their original order.
            if (source != null) {
                responses.add(NetworkResponse.parse(source));
            }
        }
        return responses;
    }

    public String getAdInfo(String posId) {
        JSONObject slot = getSlot(posId);
        // Returns the whole slot serialized, not a single field.
        return slot == null ? "" : slot.toString();
    }

    public String getAdCache(String posId) {
        JSONObject slot = getSlot(posId);
        // Both a missing slot and a missing cache key give an empty string.
        return slot == null ? "" : slot.optString("cache");
    }

    public String getAdSetting(String posId) {
        JSONObject slot = getSlot(posId);
        return slot == null ? "" : slot.optString("setting");
    }

    /**
     * 广告位配置了用插屏广告代替激励视频
     */
    public boolean useInterstitialForReward(String posId) {
        JSONObject slot = getSlot(posId);
        // Only a value optInt reads as 1 counts, which includes the string "1". A missing key or a
        // missing slot gives false.
        return slot != null && slot.optInt("useInterstitial") == 1;
    }

    /**
     * 渠道归因匹配上，记为用户状态(FeatureFlags)
     */
    public void setChannelMatched(boolean matched) {
        FeatureFlags.setEnabled(matched);
    }
}
