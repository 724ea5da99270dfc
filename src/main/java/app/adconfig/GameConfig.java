/*
 * Presence marker: parse returns an empty instance for any non-empty string and null otherwise.
 */
package app.adconfig;

import android.text.TextUtils;

/**
 * 游戏配置
 */
public class GameConfig {

    public static GameConfig parse(String jsonStr) {
        return TextUtils.isEmpty(jsonStr) ? null : new GameConfig();
    }
}
