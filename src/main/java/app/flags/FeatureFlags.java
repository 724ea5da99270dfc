/*
 * Keeps one persisted timestamp in preferences, where a positive value means the state is on.
 * enabledTime starts at -1 to mean not loaded yet; init loads it eagerly, and getEnabledTime loads
 * it lazily on first use. setEnabled writes only when the state actually changes.
 */
package app.flags;

import com.to.base.common.SpUtils;
import com.to.tosdk.StatementConfig;

/**
 * 用户状态开关：渠道归因匹配上的用户打开，并记下打开的时间(奖励视频 hook 按它计时长)。
 * 打开后换用备用代码位、双开屏按对应开关。状态持久化，下次启动仍有效。
 */
public class FeatureFlags {

    private static final String SP_NAME = "sp_name_common";
    private static final String KEY_ENABLED_TIME = "sp_key_feature_enabled_time";

    private static long enabledTime = -1;

    /**
     * 读出持久化的状态，启动时调用
     */
    public static void init(StatementConfig config) {
        // Math.max clamps any stored negative to 0, so after one load enabledTime is never below 0
        // and getEnabledTime loads at most once.
        enabledTime = Math.max(0, SpUtils.getInstance(SP_NAME).getLong(KEY_ENABLED_TIME));
    }

    public static boolean isEnabled() {
        return getEnabledTime() > 0;
    }

    /**
     * 打开的时间(毫秒)，未打开为 0
     */
    public static long getEnabledTime() {
        if (enabledTime < 0) {
            init(null);
        }
        return enabledTime;
    }

    /**
     * 已打开时保留最初的打开时间；关闭清零
     */
    public static void setEnabled(boolean enabled) {
        // Turning on while already on returns here and keeps the first timestamp. Turning off
        // stores 0, which isEnabled reads as off.
        if (enabled == isEnabled()) {
            return;
        }
        enabledTime = enabled ? System.currentTimeMillis() : 0;
        SpUtils.getInstance(SP_NAME).putLong(KEY_ENABLED_TIME, enabledTime);
    }
}
