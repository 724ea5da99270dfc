package com.to.base.common;

public interface SpKeyConfig {


    //SP name
    String SP_NAME_TOSDK = "sp_name_tosdk";
    String SP_NAME_TOSDK_AD_CONFIG = "sp_name_tosdk_ad_config";
    String SP_NAME_TO_SDK_AD_CONFIG = "to_sdk_sp_name_ad_config";
    String SP_KEY_WITHDRAW_CONFIG = "sp_key_withdraw_config";
    String SP_KEY_AD_GUOSHEN_CONFIG = "sp_key_config_ad_guoshen";
    String SP_KEY_SUPER_EXTERNAL_GUIDE = "sp_key_super_external_guide";
    String SP_KEY_JSON_PARAM = "sp_key_json_param";
    String SP_KEY_DYNAMIC_WALLPAPER_SWITCH = "sp_key_dynamic_wallpaper_switch";
    String SP_KEY_SWITCH_MINE_TAB = "sp_key_switch_mine_tab";
    String SP_KEY_LOCAL_SCREEN_LOCK_SWITCH = "sp_key_local_screen_lock_switch";
    String SP_KEY_NEW_EXTERNAL_AD_CONFIG = "sp_key_new_external_ad_config";
    String SP_NAME_WITHDRAW = "sp_name_withdraw";
    public static final String SP_KEY_DEBUG_SERVER_TYPE = "sp_key_debug_server_type";
    public static final String SP_KEY_TO_CHANNEL = "sp_key_to_channel";
    public static final String SP_NAME_SDK = "sp_name_sdk";
    public static final String SP_KEY_HAS_CHECK_SHOW_APP_STATEMENT = "sp_key_has_check_show_app_statement";
    public static final String SP_KEY_EVENT_PURCHASE = "sp_key_event_purchase";
    public static final String SP_KEY_EXTERNAL_POPUP_COUNT_PREFIX = "sp_key_external_popup_count_for_";
    String SP_KEY_SWITCH_TRY_DIALOG = "sp_key_switch_try_dialog";
    public static final String SP_KEY_IS_FIRST_ENTER_APP = "sp_key_is_first_enter_app";
    public static final String SP_KEY_NEXT_DAY_STAY = "sp_key_next_day_stay";
    public static final String SP_KEY_IS_APP_STATEMENT_AGREED = "sp_key_is_app_statement_agreed";
    String SP_KEY_TO_UNION_SITE = "sp_key_to_union_site";
    String SP_KEY_EVENT_ACTIVE_APP = "sp_key_event_active_app";
    String SP_KEY_TO_AD_CHANNEL = "sp_key_to_ad_channel";
    String SP_KEY_USER_INFO = "sp_key_user_info";
    public static final String SP_KEY_TO_IS_MATCHED = "sp_key_to_is_matched";
    public static final String SP_KEY_CONFIG_NATIVE_AD = "sp_key_config_native_ad";
    public static final String SP_KEY_APP_VERSION_CODE = "sp_key_app_version_code";
    public static final String SP_KEY_IS_SHOW_CLEAN_FUNCTIONS = "sp_key_is_show_clean_functions";
    public static final String SP_KEY_EXTERNAL_AD_CTRL_INFO = "sp_key_external_ad_ctrl_info";
    public static final String SP_KEY_SWITCH_NEWS_FEEDS_TAB = "sp_key_switch_news_feeds_tab";
    public static final String SP_KEY_FUNC_GUIDE_CFG = "sp_key_func_guide_cfg";
    public static final String SP_KEY_CONFIG_ADVERTISER_INFO_CAPTURE = "sp_key_config_advertiser_info_capture";
    public static final String SP_KEY_SPLASH_TIMEOUT_MILLIS = "sp_key_splash_timeout_millis";
    public static final String SP_KEY_SWITCH_DOUBLE_SPLASH = "sp_key_switch_double_splash";
    public static final String SP_KEY_DOUBLE_SPLASH_CFG = "sp_key_double_splash_cfg";
    public static final String SP_KEY_LOCKER_FEEDS_SHOW_TIME = "sp_key_locker_feeds_show_time";
    public static final String SP_KEY_BAI_DU_FEEDS_UUID = "SP_KEY_BAI_DU_FEEDS_UUID";
    public static final String SP_KEY_GAME_CFG = "sp_key_game_cfg";
    public static final String SP_KEY_APP_UNINSTALL_CONFIG = "sp_key_app_uninstall_config";
    public static final String SP_KEY_WIFI_DETAIL_PAGE_AD_SWITCH = "sp_key_wifi_detail_page_ad_switch";
    /**
     * 调试-渠道
     */
    String SP_KEY_DEBUG_CHANNEL = "sp_key_debug_channel";
    /**
     * 当前锁屏feed广告的轮询间隔
     */
    public static final String SP_KEY_LOCKER_FEEDS_INTERVAL = "SP_KEY_LOCKER_FEEDS_INTERVAL";
    String LOCK_SHOW_TIMES = "lock_show_times";
    public static final String SP_KEY_LOGCAT_DATES = "sp_key_logcat_dates";
    public static final String SP_KEY_DOWNLOAD_SPEED_TEST_URL = "sp_key_download_speed_test_url";
    public static final String SP_KEY_APP_CONFIG_INFO = "sp_key_app_config_info";
    public static final String SP_KEY_REWARD_VIDEO_HOOK_COUNT = "sp_key_reward_video_hook_count";
    public static final String SP_KEY_CONFIG_EXTERNAL_REWARD_GUIDE = "sp_key_config_external_reward_guide";
    public static final String SP_KEY_TO_AD_MEDIAL = "sp_key_to_ad_medial";
    public static final String SP_KEY_HAS_START_APP = "sp_key_has_start_app";
    public static final String SP_KEY_CURRENT_WIDGET_SCENE = "sp_key_current_widget_scene";
    public static final String SP_KEY_CFG_INTERSTITIAL_AD = "sp_key_cfg_interstitial_ad";

    public static final String SP_KEY_MAIN_INDUCE_AD_SWITCH = "sp_key_main_induce_ad_switch";
    String SP_KEY_DOUBLE_SPLASH_SHOW_TIMES = "sp_key_double_splash_show_times";
    String SP_KEY_EXIT_AD_CFG = "sp_key_exit_ad_cfg";
    String SP_NAME_EXTERNAL_AD = "sp_name_external_ad";
    public static final String SP_KEY_APP_USER_ID = "sp_key_app_user_id";
    public static final String SP_KEY_SWITCH_CALENDAR_TAB = "sp_key_switch_calendar_tab"; // 日历全局开关

    //SP name
    String SP_NAME_DEBUG = "sp_name_debug";
    public static final String SP_KEY_ONLINE_EARN_SWITCH = "sp_key_online_earn_switch";

    String SP_NAME_COMMON = "sp_name_common";

    static final String SP_KEY_REWARD_VIDEO_HOOK = "sp_key_reward_video_hook";


    public static final String SP_KEY_FIRST_INIT_TIME = "sp_key_first_init_time";
    public static final String SP_NAME_ACTION = "sp_name_action";
    public static final String SP_KEY_EXTERNAL_POPUP_CFG = "sp_key_external_popup_cfg";

    public static final String CONFIG_EXTERNAL_AD = "config_external_ad";
    public static final String SP_KEY_SWITCH_SHORT_VIDEO_TAB = "sp_key_switch_short_video_tab";

    public static final String SP_KEY_DEBUG_LOG_TYPE = "sp_key_debug_log_type";

    public static final String SP_KEY_IS_WIFI_SHOW_CLEAN_FUNCTIONS = "sp_key_is_wifi_show_clean_functions";

    public static final String SP_KEY_CONFIG_FLOW_INFO_SWITCH = "SP_KEY_CONFIG_FLOW_INFO_SWITCH";
    /**
     * 插件是否显示过开屏
     */
    static final String SP_KEY_WIDGET_HAS_SPLASH_SHOWED = "sp_key_widget_has_splash_showed";


    public static final String SP_KEY_APP_STATEMENT_CONFIG = "sp_key_app_statement_config";
    /**
     * 上次获得红包的时间
     */
    public static final String SP_KEY_LAST_RED_PACKET_TIME = "sp_key_last_red_packet_time";
    public static final String SP_KEY_SWITCH_PLAY_SILENT_AUDIO = "sp_key_switch_play_silent_audio";
    /**
     * 是否添加过插件标记
     */
    public static final String SP_KEY_HAS_WIDGET_ADDED = "sp_key_has_widget_added";
    /**
     * 锁屏误触记录
     */
    String LOCK_MIS_CLICK_TIMES_RECORD = "lock_mis_click_times_record";

    public static String SP_KEY_UNLOCK_NEWS_CFG = "sp_key_unlock_news_cfg";

    /**
     * 新闻信息流广告的配置
     */
    public static final String SP_KEY_NEWS_NATIVE_AD_CFG = "sp_key_news_native_ad_cfg";

    public static final String SP_KEY_AD_CHANCE = "sp_key_ad_chance";

    public static final String SP_KEY_APPS_NODE_CONFIG = "sp_key_apps_node_config";
    public static final String SP_KEY_APPS_AD_CONFIG = "sp_key_apps_ad_config";

    //广告异常告警相关，开始
    public static final String SP_KEY_AD_ABNORMAL_SHOW_COUNT = "sp_key_ad_abnormal_show_count";
    public static final String SP_KEY_AD_ABNORMAL_CLICK_COUNT = "sp_key_ad_abnormal_click_count";
    //广告异常告警相关，结束

    public static final String SP_KEY_APP_LIST_HAS_COLLECTED = "sp_key_app_list_has_collected";

    /***
     * 广告顺序
     */
    public static final String SP_KEY_AD_ORDER_PREFIX = "sp_key_ad_order_for_";

    /**
     * 进程上报间隔（分钟）
     */
    public static final String SP_KEY_PROCESS_UPLOAD_INTERVAL_MINUTES = "sp_key_process_upload_interval_minutes";


    public static final String SP_KEY_AD_INSTALLOPEN_DIALOG_CFG = "sp_key_ad_installopen_dialog_cfg";

    public static final String SP_KEY_AD_INSTALLOPEN_DIALOG_SHOW_TIMES = "sp_key_ad_installopen_dialog_show_times";

    //开屏hook广告的配置
    String SP_KEY_SPLASH_HOOK_CFG = "sp_key_splash_hook_cfg";
}
