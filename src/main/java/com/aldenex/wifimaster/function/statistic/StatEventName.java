/*
 * Central list of analytics event name strings, with top-level groups for popups, feeds, the
 * function guide, privacy and more, plus a nested ToolEventName holding a further, unsorted list.
 * FuncGuideHelper passes its five function-guide names to UmengEventBuilder.create. Each field is
 * a constant string declared in an interface, so it is implicitly public, static and final. It is
 * also inlined at compile time into the code that uses it, so a changed value takes effect only
 * where callers are rebuilt.
 */
package com.aldenex.wifimaster.function.statistic;

/**
 * Renaming a constant leaves what is sent unchanged; editing its value changes the event name
 * every caller passes on.
 */
public interface StatEventName {

    // wifi detail
    String SHOW_WIFI_DETAIL = "show_wifi_detail";
    // popups
    String SHOW_SWITCH_NETWORK_POPUP = "show_switch_network_popup";
    /**
     * Each of the five popup kinds here (switch network, unplug, charge, unlock, home) has the
     * same six names: show, click, click_no_prompt_from, and the three _from_ names that follow.
     */
    String CLICK_SWITCH_NETWORK_POPUP = "click_switch_network_popup";
    String CLICK_NO_PROMPT_FROM_SWITCH_NETWORK_POPUP = "click_no_prompt_from_switch_network_popup";

    /**
     * In these three names the popup kind comes last, after show_page_from, trigger_page_from or
     * show_ad_from; the extra spaces before = do not change the values.
     */
    String SHOW_PAGE_FROM_SWITCH_NETWORK_POPUP  = "show_page_from_switch_network_popup";
    String TRIGGER_PAGE_FROM_SWITCH_NETWORK_POPUP  = "trigger_page_from_switch_network_popup";
    String SHOW_AD_FROM_SWITCH_NETWORK_POPUP  = "show_ad_from_switch_network_popup";

    /**
     * Unplug set, with the same six-name layout as the switch network set above.
     */
    String SHOW_UNPLUG_POPUP = "show_unplug_popup";
    String CLICK_UNPLUG_POPUP = "click_unplug_popup";
    String CLICK_NO_PROMPT_FROM_UNPLUG_POPUP = "click_no_prompt_from_unplug_popup";

    String SHOW_PAGE_FROM_UNPLUG_POPUP  = "show_page_from_unplug_popup";
    String TRIGGER_PAGE_FROM_UNPLUG_POPUP  = "trigger_page_from_unplug_popup";
    String SHOW_AD_FROM_UNPLUG_POPUP  = "show_ad_from_unplug_popup";

    /**
     * Charge set, with the same six-name layout.
     */
    String SHOW_CHARGE_POPUP  = "show_charge_popup";
    String CLICK_CHARGE_POPUP = "click_charge_popup";
    String CLICK_NO_PROMPT_FROM_CHARGE_POPUP = "click_no_prompt_from_charge_popup";

    String SHOW_PAGE_FROM_CHARGE_POPUP  = "show_page_from_charge_popup";
    String TRIGGER_PAGE_FROM_CHARGE_POPUP  = "trigger_page_from_charge_popup";
    String SHOW_AD_FROM_CHARGE_POPUP  = "show_ad_from_charge_popup";

    /**
     * Unlock set, with the same six-name layout.
     */
    String SHOW_UNLOCK_POPUP = "show_unlock_popup";
    String CLICK_UNLOCK_POPUP = "click_unlock_popup";
    String CLICK_NO_PROMPT_FROM_UNLOCK_POPUP = "click_no_prompt_from_unlock_popup";

    String SHOW_PAGE_FROM_UNLOCK_POPUP  = "show_page_from_unlock_popup";
    String TRIGGER_PAGE_FROM_UNLOCK_POPUP  = "trigger_page_from_unlock_popup";
    String SHOW_AD_FROM_UNLOCK_POPUP  = "show_ad_from_unlock_popup";

    /**
     * Home set, the last of the five.
     */
    String SHOW_HOME_POPUP = "show_home_popup";
    String CLICK_HOME_POPUP = "click_home_popup";
    String CLICK_NO_PROMPT_FROM_HOME_POPUP = "click_no_prompt_from_home_popup";

    String SHOW_PAGE_FROM_HOME_POPUP  = "show_page_from_home_popup";
    String TRIGGER_PAGE_FROM_HOME_POPUP  = "trigger_page_from_home_popup";
    String SHOW_AD_FROM_HOME_POPUP  = "show_ad_from_home_popup";


    // result feeds
    String SHOW_NEWS_FEEDS = "show_news_feeds";
    /**
     * This is the only name in the group that says result_feeds; the others use news_feeds,
     * news_card or news_detail.
     */
    String CLICK_RESULT_FEEDS_REFRESH = "click_result_feeds_refresh";
    String SHOW_NEWS_FEEDS_AD = "show_news_feeds_ad";
    String CLICK_NEWS_FEEDS_AD = "click_news_feeds_ad";
    String CLICK_NEWS_CARD = "click_news_card";
    String SHOW_NEWS_CARD = "show_news_card";
    String SHOW_NEWS_DETAIL = "show_news_detail";

    // function guide
    String SHOW_FUNCTION_GUIDE = "show_function_guide";
    /**
     * Together with SHOW_FUNCTION_GUIDE above, these are the five names FuncGuideHelper sends,
     * each with the entry's 1-based position as from. CLICK_FUNCTION_GUIDE also carries model "1"
     * for yes or "2" for no.
     */
    String CLOSE_FUNCTION_GUIDE = "close_function_guide";
    String SHOW_FUNCTION_DETAIL = "show_function_detail";
    String CLICK_FUNCTION_GUIDE = "click_function_guide";
    String CLICK_FUNCTION_DETAIL = "click_function_detail";


    // notice clean
    String SHOW_NOTICE_CLEAN_RESULT = "show_notice_clean_result";
    String CLICK_NOTICE_CLEAN = "click_notice_clean";
    /**
     * Its value ends in a capital P, unlike the all-lowercase values around it; strings match
     * exactly, so that spelling is what callers send.
     */
    String SHOW_NOTICE_CLEAN_PERMISSION = "show_notice_clean_Permission";


    // lock feeds
    String SHOW_LOCK_FEEDS = "show_lock_feeds";
    /**
     * Grouped under lock feeds, though its value names news feeds rather than lock.
     */
    String REQUEST_NEWS_FEEDS = "request_news_feeds";
    String CLICK_LOCK_FEEDS_BUTTON = "click_lock_feeds_button";

    // camera scan
    String CLICK_CAMERA_SCAN = "click_camera_scan";
    String SHOW_CAMERA_SCAN_RESULT = "show_camera_scan_result";

    // video
    String MAIN_VIDEO_STAY_DURATION = "main_video_stay_duration";
    /**
     * Puts show at the end of the name rather than the start.
     */
    String INSERT_PHOTO_AD_SHOW = "insert_photo_ad_show";


    // desktop float
    String SHOW_DESKTOP_FLOAT = "show_desktop_float";
    String CLICK_DESKTOP_FLOAT = "click_desktop_float";


    // public
    String CLICK_CLOSE_FROM_PHONE_COOL_DETAIL = "click_close_from_phone_cool_detail";
    String CLICK_CLOSE_FROM_PHONE_SPEED_DETAIL = "click_close_from_phone_speed_detail";

    // suspension ad
    String SHOW_SUSPENSION_AD = "show_suspension_ad";
    String CLICK_SUSPENSION_AD = "click_suspension_ad";


    // app privacy event
    String APP_PRIVACY_PERMISSION_YES = "app_privacy_permission_yes";
    /**
     * The five privacy names all start with app_privacy_permission_.
     */
    String APP_PRIVACY_PERMISSION_NO = "app_privacy_permission_no";
    String APP_PRIVACY_PERMISSION_NO_AGAIN = "app_privacy_permission_no_again";
    String APP_PRIVACY_PERMISSION_BACK_CONFIRM = "app_privacy_permission_back_confirm";
    String APP_PRIVACY_PERMISSION_SHOWN = "app_privacy_permission_shown";

    /**
     * Stands alone, outside any group.
     */
    String TRIGGER_POPUP_CONFIG_NULL = "trigger_popup_config_null";

    String CLICK_PERMISSION_VISIT_APP_SUCCEED = "click_permission_visit_app_succeed";
    String RESIDENT_NOTIFICATION_CLICK_DETAIL = "resident_notification_click_detail";


    /**
     * Nested interface, implicitly public and static, used as StatEventName.ToolEventName; its
     * explicit public static final modifiers match what interface fields get anyway. Entries
     * follow no alphabetical or group order, so search by value before adding one to avoid a
     * duplicate.
     */
    interface ToolEventName {
        public static final String SHOW_SPEED_TEST_RESULT = "show_speed_test_result";
        public static final String CLICK_MAIN_PROTECT_NET = "click_main_protect_net";
        public static final String SHOW_PROTECT_NET_RESULT = "show_protect_net_result";
        public static final String CLICK_PERMISSION_DETAIN_ABANDON = "click_permission_detain_abandon"; // 点击放弃
        public static final String CLICK_MAIN_PHONE_SPEED = "click_main_phone_speed";
        public static final String SHOW_VIDEO_CLEAN_RESULT = "show_video_clean_result"; // 视频清理结果页显示
        public static final String CLICK_PERMISSION_WALL_PAPER = "click_permission_wall_paper";
        public static final String CLICK_PERMISSION_ACCESSIBILITY_ASSISTANCE_SUCCEED = "click_permission_accessibility_assistance_succeed";
        public static final String CLICK_PHONE_SPEED_BTN = "click_phone_speed_btn";
        public static final String CLICK_LOW_POWER_BTN = "click_low_power_btn";
        public static final String SHOW_INSTALL_APP = "show_install_app"; // 新安装应用页面显示
        public static final String CLICK_MAIN_VIDEO_CLEAN = "click_main_video_clean";
        public static final String CLICK_RUBBISH_CLEAN_BTN = "click_rubbish_clean_btn";
        public static final String SHOW_RUBBISH_CLEAN_RESULT = "show_rubbish_clean_result"; // 垃圾清理结果页显示
        public static final String SHOW_MAIN = "show_main"; // 首页显示
        public static final String SHOW_DEEP_CLEAN_USELESS_APK = "show_deep_clean_useless_apk"; // 无用apk
        public static final String SHOW_PHONE_COOL_DETAIL = "show_phone_cool_detail"; // 手机降温页面显示
        public static final String SHOW_PHONE_SPEED_RESULT = "show_phone_speed_result"; // 手机加速结果页
        public static final String PERMISSION_DETAIN_SHOW = "permission_detain_show"; // 权限挽留弹窗显示
        public static final String SHOW_VIDEO_RUBBISH = "show_video_rubbish";
        public static final String SHOW_LOW_POWER = "show_low_power"; // 低功耗页面显示
        public static final String CLICK_WECHAT_CATEGORY_CLEAN = "click_wechat_category_clean";
        public static final String CLICK_MAIN_PERMISSION_GUIDE = "click_main_permission_guide";
        public static final String CLICK_QQ_CLEAN_BTN = "click_qq_clean_btn";
        public static final String CLICK_CLEAN_HUGE_FILE = "click_clean_huge_file"; // 清理巨无霸文件
        public static final String ACTIVE_BACKGROUND_PROCESS = "active_background_process";
        public static final String SHOW_DEEP_CLEAN_TRASH_FILE = "show_deep_clean_trash_file"; // 显示垃圾文件
        public static final String SHOW_PHONE_SPEED_DETAIL = "show_phone_speed_detail"; // 手机加速页面显示
        public static final String SHOW_DEEP_CLEAN_HUGE_FILE = "show_deep_clean_huge_file"; // 显示巨无霸文件
        /**
         * Lowercase constant name kept equal to its value; quit_app_trigger below does the same.
         */
        public static final String pull_live = "pull_live";
        public static final String SHOW_PHONE_COOL_RESULT = "show_phone_cool_result"; // 手机降温结果页
        public static final String RESIDENT_NOTIFICATION_CLICK = "resident_notification_click";
        public static final String CLICK_MAIN_QQ_CLEAN = "click_main_qq_clean";
        public static final String SHOW_UNINSTALL_APP = "show_uninstall_app"; // 卸载残留页面显示
        public static final String SHOW_INSTALL_APP_RESULT = "show_install_app_result";
        /**
         * Four quit_app_ names sit together here, and the last has a lowercase constant name.
         */
        public static final String QUIT_APP_ACTION = "quit_app_action";
        public static final String QUIT_APP_SHOW_AD = "quit_app_show_ad";
        public static final String QUIT_APP_SHOW_PAGE = "quit_app_show_page";
        public static final String quit_app_trigger = "quit_app_trigger";
        public static final String SHOW_NETWORK_IMPROVE_RESULT = "show_network_improve_result";
        public static final String CLICK_MAIN_NETWORK_IMPROVE = "click_main_network_improve";
        public static final String CLICK_SOFTWARE_DELETE_BTN = "click_software_delete_btn";
        public static final String SHOW_SOFTWARE_MANAGE_LIST = "show_software_manage_list";
        public static final String CLICK_MAIN_SOFTWARE_MANAGE = "click_main_software_manage";
        public static final String CLICK_MAIN_RUBBISH_DETAIL = "click_main_rubbish_detail"; // 查看详情
        /**
         * Same string that AutoStartController passes as a literal when it finds the live
         * wallpaper active; changing this value does not change that call.
         */
        public static final String SET_AUTO_PERMISSION_WALL_PAPER_SUCCEED = "set_auto_permission_wall_paper_succeed";
        public static final String CLICK_MAIN_DEEP_CLEAN = "click_main_deep_clean"; // 点击深度清理入口
        public static final String CLICK_CLEAN_TRASH_FILE = "click_clean_trash_file"; // 清理垃圾文件
        /**
         * Paired with ABTEST_FAILED further down.
         */
        public static final String ABTEST_SUCCEED = "abtest_succeed"; // abtest请求成功
        public static final String CLICK_QQ_CATEGORY_CLEAN = "click_qq_category_clean";
        public static final String CLICK_PERMISSION_ACCESSIBILITY_ASSISTANCE = "click_permission_accessibility_assistance";
        /**
         * Equal to the literal AutoStartController sends from its wallpaper callback, which does
         * not reference this constant.
         */
        public static final String SHOW_AUTO_PERMISSION_WALL_PAPER = "show_auto_permission_wall_paper";
        public static final String SHOW_DEEP_CLEAN_REPEAT_FILE = "show_deep_clean_repeat_file"; // 显示深度清理的重复文件
        public static final String CLICK_PERMISSION_DETAIN_OPEN = "click_permission_detain_open"; // 挽留弹窗点击开启权限
        public static final String SHOW_WECHAT_CLEAN_RESULT = "show_wechat_clean_result"; // 微信清理结果页显示
        public static final String CLICK_INSTALL_APP_BTN = "click_install_app_btn"; // 【新安装应用】点击立即清理
        /**
         * Widget names: click on main, guide shown and added are here, and deleted is further
         * down.
         */
        public static final String CLICK_MAIN_WIDGET = "click_main_widget";
        public static final String SHOW_WIDGET_GUIDE = "show_widget_guide";
        public static final String ADD_WIDGET_SUCCEED = "add_widget_succeed";
        public static final String CLICK_MAIN_WECHAT_CLEAN = "click_main_wechat_clean"; // 微信清理
        public static final String CLICK_PHONE_COOL_BTN = "click_phone_cool_btn";
        public static final String SHOW_UNINSTALL_APP_RESULT = "show_uninstall_app_result"; // 卸载残留结果页
        public static final String APP_START = "app_start";
        public static final String ABTEST_FAILED = "abtest_failed"; // abtest请求失败
        public static final String CLICK_CLEAN_USELESS_APK = "click_clean_useless_apk"; // 清理无用apk
        public static final String CLICK_VIDEO_CLEAN_BTN = "click_video_clean_btn";
        public static final String SHOW_DEEP_CLEAN_DETAIL = "show_deep_clean_detail"; // 深度清理详情页
        public static final String CLICK_CLEAN_REPEAT_FILE = "click_clean_repeat_file"; // 清理重复文件
        public static final String SHOW_QQ_CLEAN_RESULT = "show_qq_clean_result"; // QQ清理结果页
        public static final String SHOW_QQ_RUBBISH = "show_qq_rubbish";
        public static final String CLICK_MAIN_PHONE_COOL = "click_main_phone_cool";
        public static final String CLICK_UNINSTALL_APP_BTN = "click_uninstall_app_btn"; // 【卸载残留】点击立即清理
        public static final String CLICK_MAIN_RUBBISH_CLEAN = "click_main_rubbish_clean"; // 点击手机垃圾入口
        public static final String RESIDENT_NOTIFICATION_SHOW = "resident_notification_show";
        /**
         * Differs from SET_AUTO_PERMISSION_WALL_PAPER_SUCCEED only by lacking auto_, so the two
         * are separate events.
         */
        public static final String SET_PERMISSION_WALL_PAPER_SUCCEED = "set_permission_wall_paper_succeed";
        public static final String CLICK_WECHAT_CATEGORY = "click_wechat_category";
        public static final String CLICK_QQ_CATEGORY = "click_qq_category";
        public static final String SHOW_WECHAT_RUBBISH = "show_wechat_rubbish"; // 微信垃圾结果显示
        public static final String SHOW_LOW_POWER_RESULT = "show_low_power_result";
        public static final String CLICK_WECHAT_CLEAN_BTN = "click_wechat_clean_btn";
        public static final String SHOW_RUBBISH_CLEAN_DETAIL = "show_rubbish_clean_detail"; // 垃圾清理页面显示
        public static final String DELETE_WIDGET_SUCCEED = "delete_widget_succeed";
        public static final String CLICK_MAIN_WIFI_SPEED = "click_main_wifi_speed";
        public static final String CLICK_MAIN_WIFI_TEST = "click_main_wifi_test";
        public static final String SHOW_WIFI_SPEED_RESULT = "show_wifi_speed_result";
        public static final String SHOW_DEEP_CLEAN_RESULT = "show_deep_clean_result";
        public static final String SHOW_WIFI_TEST_RESULT = "show_wifi_test_result";
        /**
         * On/off pair sharing the wifi_ prefix.
         */
        public static final String WIFI_ON = "wifi_on";
        public static final String WIFI_OFF = "wifi_off";
        /**
         * Short show_ names for video, news, wifi and mine.
         */
        public static final String SHOW_VIDEO = "show_video";
        public static final String SHOW_NEWS = "show_news";
        public static final String SHOW_WIFI = "show_wifi";
        public static final String SHOW_MINE = "show_mine";
        public static final String CLICK_MAIN_SPEED_TEST = "click_main_speed_test";
        /**
         * Together with CLICK_MAIN_SPEED_TEST above and SHOW_SPEED_TEST_RESULT at the top, this
         * forms the speed test set, spread across the list.
         */
        public static final String SHOW_SPEED_TEST_DETAIL = "show_speed_test_detail"; // 网络测速页面显示

    }

}
