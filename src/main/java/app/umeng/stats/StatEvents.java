package app.umeng.stats;

/**
 * 统计事件ID
 */
public interface StatEvents {
    // UI显示统计
    String SHOW_LOCK_FEEDS = "show_lock_feeds";//用户进入锁屏信息流
    String CLICK_LOCKER_ACC = "click_locker_acc";//用户从App进入锁屏
    String CLICK_NEWS_CARD = "click_news_card";//用户从锁屏点击新闻卡片
    String SHOW_NEWS_DETAIL = "show_news_detail";//锁屏新闻详情页展示
    String CLICK_RESULT_FEEDS_REFRESH = "click_result_feeds_refresh";//用户刷新结果页新闻列表
    String REQUEST_NEWS_FEEDS = "request_news_feeds";
    String SHOW_NEWS_FEEDS = "show_news_feeds";// 展示

    // 广告
    String SHOW_NEWS_FEEDS_AD = "show_news_feeds_ad";//新闻广告展示
    String CLICK_NEWS_FEEDS_AD = "click_news_feeds_ad";//新闻广告点击


    // 新闻卡片展示
    String SHOW_NEWS_CARD = "show_news_card";

    // 退出弹窗
    String SHOW_QUIT_POPUP = "show_quit_popup";//展示退出弹窗
    String CLICK_QUIT_POPUP_CONFIRM_EXIT = "click_quit_popup_confirm_exit";//用户在退出弹窗点击确认退出
    String CLICK_QUIT_POPUP_CONTINUE_BROWSING = "click_quit_popup_continue_browsing";//用户在退出弹窗点击继续浏览

    String INFO_APP_UPGRADE = "info_app_upgrade";

    String CLICK_HOME_OR_TASK_ON_SPLASH = "click_home_or_task_on_splash";
}
