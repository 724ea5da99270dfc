/*
 * Decides whether an interstitial ad may be preloaded or shown on the main screen's tabs. Both
 * paths are gated on a first-launch flag, a remote config switch and a daily show limit, and
 * showing is also gated on a minimum interval since the last show. The day's show count, its date
 * and the last show time live in the "cleaner_cache" preferences, which getTodayShowCount,
 * recordShow and getLastShowTime all share. The constructor settles the first-launch flag and then
 * preloads; tryShowAd requests an ad whose callbacks display it on load, record and report the
 * show, and preload again after it closes.
 */
package com.aldenex.wifimaster.ad.display;

import android.app.Activity;

import com.lib.common.utils.DateUtils;
import com.lib.common.utils.LogUtils;
import com.lib.common.utils.SpUtils;
import com.aldenex.wifimaster.constant.AdScene;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.ve.widget.TabLayout;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdManager;
import lorveno.manager.AdParams;
import lorveno.manager.AdTraceInfo;
import app.ads.api.interstitial.AdEventBase;
import app.ads.api.interstitial.AdShowDelegate;
import app.adconfig.AdConfigManager;
import app.umeng.stats.UmengEventBuilder;

public class InterstitialAdManager {

    private static final String TAG = "InterstitialAdManager";

    private final SpUtils prefs;
    private final Activity activity;
    /**
     * True only for the instance built while the stored flag was still unset; such an instance
     * never loads or shows interstitials for its whole lifetime.
     */
    private final boolean firstEnter;

    public InterstitialAdManager(Activity activity) {
        this.activity = activity;
        prefs = SpUtils.getInstance("cleaner_cache");
        //是否是首次进入主界面
        firstEnter = prefs.getBoolean("sp_key_first_enter_main", true);
        // The stored flag is cleared right after it is read, so later instances see false while
        // this one keeps the true it captured.
        if (firstEnter) {
            prefs.put("sp_key_first_enter_main", false);
        }
        // This runs after firstEnter is assigned, so on the very first entry the preload returns
        // early.
        loadAd(AppSaPage.WIFI_TAB);
    }

    /**
     * 获取当天插屏广告展示次数
     */
    private int getTodayShowCount() {
        String todayStr = DateUtils.getToday();
        // A stored date that differs from today, compared case-insensitively, means a new day. The
        // counter is reset to 0 and today is stored, so this read also writes, and recordShow's
        // later increment counts toward today.
        if (todayStr.equalsIgnoreCase(prefs.getString("sp_key_interstitial_ad_today_str"))) {
            return prefs.getInt("sp_key_interstitial_ad_show_times");
        } else {
            prefs.put("sp_key_interstitial_ad_show_times", 0);
            prefs.put("sp_key_interstitial_ad_today_str", todayStr);
            return 0;
        }
    }

    /**
     * Any value other than the four tab constants yields null, which both callers turn into an
     * empty subtitle.
     */
    private AppSaPage pageForTab(int tab) {
        if (TabLayout.TAB_WIFI == tab) {
            return AppSaPage.WIFI_TAB;
        } else if (TabLayout.TAB_FEEDS == tab) {
            return AppSaPage.FEEDS_TAB;
        } else if (TabLayout.TAB_VIDEO == tab) {
            return AppSaPage.VIDEO_TAB;
        } else if (TabLayout.TAB_MINE == tab) {
            return AppSaPage.MINE_TAB;
        }
        return null;
    }


    /**
     * 只预先加载广告，不展示
     */
    public void loadAd(AppSaPage page) {
        //首次进入主界面，不加载插屏广告
        if (firstEnter) {
            LogUtils.d(TAG, "首次进入主页，不加载插屏广告");
            return;
        }
        //插屏广告配置开关检测
        boolean interstitialAdOn = AdConfigManager.isAlternateSwitchOn();
        if (!interstitialAdOn) {
            LogUtils.d(TAG, "配置为关，不加载插屏广告");
            return;
        }

        //插屏广告每天展示次数检测
        int todayShowCount = getTodayShowCount();
        int dailyShowLimit = AdConfigManager.getInterstitialAdLimit();
        // This uses the same daily cap as tryShowAd but checks no interval; with a limit of 3 and
        // 3 shows already today, nothing is preloaded.
        if (todayShowCount >= dailyShowLimit) {
            LogUtils.d(TAG, "插屏广告今天弹出已达到次数，不加载插屏广告");
            return;
        }

        LogUtils.d(TAG, "开始加载插屏广告");
        final AdParams request = new AdParams.Builder()
                .setTitle(AdScene.INTERACTION_PICTURE_INTERNAL.getAdSceneId())
                .setTag(AdScene.INTERACTION_PICTURE_INTERNAL.getAdSceneDesc())
                .setLabel("主动打开")
                .setSubtitle(page != null ? page.getPageTitle() : "")
                .build();

        // Nothing here displays the ad; the request is only handed to refresh with this activity.
        AdManager.getInstance().refresh(activity, request);
    }

    private void reportShow(int tab) {
        // The raw tab number is sent as "from", not the page title.
        UmengEventBuilder.create("insert_photo_ad_show")
                .addParam("from", String.valueOf(tab))
                .send();
    }

    /**
     * 获取最近一次展示插屏广告的时间
     */
    private long getLastShowTime() {
        return prefs.getLong("sp_key_interstitial_ad_show_time");
    }

    /**
     * 尝试展示插屏广告，满足条件，才展示
     */
    public boolean tryShowAd(final int tab) {
        LogUtils.d(TAG, "开关：" + AdConfigManager.isAlternateSwitchOn(),
                "次数：" + AdConfigManager.getInterstitialAdLimit(),
                "间隔：" + AdConfigManager.getInterstitialIntervalMinutes());
        //首次进入主页，不展示插屏广告
        if (firstEnter) {
            LogUtils.d(TAG, "首次进入主页，不展示插屏广告");
            return false;
        }

        //插屏广告配置开关检测
        boolean interstitialAdOn = AdConfigManager.isAlternateSwitchOn();
        if (!interstitialAdOn) {
            LogUtils.d(TAG, "配置为关，不弹出插屏广告");
            return false;
        }

        //插屏广告每天展示次数检测
        int todayShowCount = getTodayShowCount();
        int dailyShowLimit = AdConfigManager.getInterstitialAdLimit();
        if (todayShowCount >= dailyShowLimit) {
            LogUtils.d(TAG, "插屏广告今天弹出已达到次数");
            return false;
        }

        //插屏广告展示时间间隔检测
        long lastShowTime = getLastShowTime();
        long currentTime = System.currentTimeMillis();
        int showTimeInterval = AdConfigManager.getInterstitialIntervalMinutes();
        // Converts minutes to milliseconds in int arithmetic; for example, 30 minutes gives
        // 1,800,000 ms.
        long intervalTime = showTimeInterval * 60 * 1000;
        // Uses <=, so a time exactly at the interval still blocks: a last show exactly 30 minutes
        // ago with a 30-minute interval returns false.
        if ((currentTime - lastShowTime) <= intervalTime) {
            LogUtils.d(TAG, "插屏广告时间间隔未满足");
            return false;
        }

        LogUtils.d(TAG, "插屏广告通过所有条件判断");
        AppSaPage saPage = pageForTab(tab);
        AdParams request = new AdParams.Builder()
                .setTitle(AdScene.INTERACTION_PICTURE_INTERNAL.getAdSceneId())
                .setTag(AdScene.INTERACTION_PICTURE_INTERNAL.getAdSceneDesc())
                .setLabel("主动打开")
                .setSubtitle(saPage != null ? saPage.getPageTitle() : "")
                .build();
        final AdManager adManager = null;
        // The callback below does the actual display and bookkeeping once the ad manager reports
        // progress.
        adManager.getInstance().loadEventAd(activity, request, new AdEventBase() {
            @Override
            public void onAdShown(AdTraceInfo adTraceInfo) {
                super.onAdShown(adTraceInfo);
                // Count and time are recorded only when the ad is reported shown, not when
                // tryShowAd returns true.
                recordShow();
                reportShow(tab);
            }

            @Override
            public void onAdClicked(final AdTraceInfo adTraceInfo) {
                super.onAdClicked(adTraceInfo);
            }

            @Override
            public void onAdClosed(AdTraceInfo adTraceInfo) {
                super.onAdClosed(adTraceInfo);
                // After a close, the next ad is preloaded for the same tab's page, subject to
                // every loadAd check.
                InterstitialAdManager.this.loadAd(pageForTab(tab));
            }

            @Override
            public void onAdCompleted(AdTraceInfo adTraceInfo) {
                super.onAdCompleted(adTraceInfo);
            }

            @Override
            public void onAdLoaded(AdShowDelegate showDelegate, final AdTraceInfo adTraceInfo, boolean isReuse) {
                super.onAdLoaded(showDelegate, adTraceInfo, isReuse);
                // The ad is shown as soon as it loads, in the activity this manager was built
                // with.
                showDelegate.show(activity);
                LogUtils.d(TAG, "加载插屏广告成功");
            }

            @Override
            public void onAdRequested(AdTraceInfo adTraceInfo) {
                super.onAdRequested(adTraceInfo);
            }

            @Override
            public void onError(AdErrorInfo adErrorInfo, AdTraceInfo adTraceInfo) {
                super.onError(adErrorInfo, adTraceInfo);
            }

            @Override
            public void onAdLoading(AdTraceInfo adTraceInfo) {
                super.onAdLoading(adTraceInfo);
            }

            @Override
            public void onAdShowFailed(AdTraceInfo adTraceInfo, AdErrorInfo adErrorInfo) {
                super.onAdShowFailed(adTraceInfo, adErrorInfo);
            }
        });
        // True means only that the checks passed and the request was issued; the ad may still fail
        // to load or show.
        return true;
    }

    /**
     * Stores the current time for the interval check and adds one to the stored count; it does no
     * date check itself and relies on getTodayShowCount having reset the count for a new day.
     */
    public void recordShow() {
        prefs.put("sp_key_interstitial_ad_show_time", System.currentTimeMillis());
        int todayShowCount = prefs.getInt("sp_key_interstitial_ad_show_times");
        prefs.put("sp_key_interstitial_ad_show_times", todayShowCount + 1);
    }
}
