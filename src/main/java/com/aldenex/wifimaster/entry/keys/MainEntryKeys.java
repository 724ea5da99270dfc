/*
 * Holds string keys for main-screen entries as constants of a source-retained annotation. The
 * compiler discards uses of it as an annotation, while the constants, which are implicitly public
 * static final, stay usable as plain values.
 */
package com.aldenex.wifimaster.entry.keys;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MainEntryKeys {

    /**
     * ChatCleanModel posts its size events under this key for CATEGORY_ONE and under QQ_ENTRY_KEY
     * for CATEGORY_TWO.
     */
    String WE_CHAT_ENTRY_KEY = "key_main_entry_we_chat";

    String QQ_ENTRY_KEY = "key_main_entry_qq";

    String WIDGET_ENTRY_KEY = "key_main_entry_widget";

    String CLEAN_ENTRY_KEY = "key_entry_main_clean";

    String SPEEDUP_ENTRY_KEY = "key_main_entry_speedup";

    String SPEED_TEST_ENTRY_KEY = "key_entry_speed_test";

    String NETWORK_ENTRY_KEY = "key_main_entry_network";

    String WIFI_ANTI_RUB_ENTRY_KEY = "key_entry_wifi_anti_rub";

    String APP_MANAGER_ENTRY_KEY = "key_main_entry_app_manager";

    String DEEP_CLEAN_ENTRY_KEY = "key_main_entry_deep_clean";

    String OTHER_ENTRY_KEY = "key_entry_main_other";

    String SHORT_VIDEO_ENTRY_KEY = "key_main_entry_short_video";

    String COOLING_ENTRY_KEY = "key_main_entry_cooling";
}
