package sdk.core.base.config;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告缓存：按广告位 key 保存已下发的广告 id，并记录渠道是否归因匹配
 */
public class AdCacheManager {

    /**
     * Single instance per process holding ad ids looked up by key, plus one matched flag that a
     * caller sets and reads.
     */
    private static final AdCacheManager INSTANCE = new AdCacheManager();

    private final Map<String, String> adIds = new HashMap<>();
    private boolean matched;

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null when no id is stored for the key; the read is synchronized on the instance.
     */
    public synchronized String getAdId(String adKey) {
        return adIds.get(adKey);
    }

    public void setMatched(boolean isMatched) {
        matched = isMatched;
    }

    public boolean isMatched() {
        return matched;
    }
}
