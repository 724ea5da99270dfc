/*
 * Presence marker: parse returns an empty instance for any non-empty string and null otherwise.
 */
package app.adconfig;

import android.text.TextUtils;

/**
 * 解锁资讯配置
 */
public class UnlockNewsConfig {

    public static UnlockNewsConfig parse(String jsonStr) {
        return TextUtils.isEmpty(jsonStr) ? null : new UnlockNewsConfig();
    }
}
