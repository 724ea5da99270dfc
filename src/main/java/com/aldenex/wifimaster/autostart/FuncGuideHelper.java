/*
 * Chooses, rate-limits and reports in-app function guides for five entry keys. canShowGuide()
 * checks the FuncGuideConfig switch, a daily count and a minimum gap. nextUnshownEntry() picks a
 * key not yet in the stored record, and recordShown() must then be called so the record, daily
 * count and last time advance. The record, day and count live in the sp_name_common store and the
 * last time lives in cleaner_cache. Every report sends the key's 1-based position in ENTRY_KEYS as
 * its from value.
 */
package com.aldenex.wifimaster.autostart;

import android.text.TextUtils;

import com.lib.common.utils.DateUtils;
import com.lib.common.utils.LogUtils;
import com.lib.common.utils.SpUtils;
import com.aldenex.wifimaster.function.statistic.StatEventName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adconfig.FuncGuideConfig;
import app.umeng.stats.UmengEventBuilder;

public class FuncGuideHelper {
    public static final String TAG = "FuncGuideDialog";
    /**
     * Order matters: it sets both the reported position and the order in which nextUnshownEntry
     * tries the keys.
     */
    private static final String[] ENTRY_KEYS = {
            "key_main_entry_cooling",
            "key_main_entry_deep_clean",
            "key_main_entry_speedup",
            "key_entry_speed_test",
            "key_entry_wifi_anti_rub"
    };


    /**
     * 点击【功能引导】的关闭按钮
     */
    public static void closeGuide(String func) {


        UmengEventBuilder.create(StatEventName.CLOSE_FUNCTION_GUIDE)

                // 传入顺序坐标
                .setFrom(entryIndex(func))
                .send();
    }

    /**
     * Returns the 1-based position as a string: key_main_entry_speedup is at index 2 and is
     * reported as "3", while a key not in the list gives "0".
     */
    private static String entryIndex(String func) {
        return String.valueOf(Arrays.asList(ENTRY_KEYS).indexOf(func) + 1);
    }


    /**
     * 【功能引导】弹窗展示
     */
    public static void showGuide(String func) {


        UmengEventBuilder.create(StatEventName.SHOW_FUNCTION_GUIDE)

                // 传入顺序坐标
                .setFrom(entryIndex(func))
                .send();
    }


    /**
     * 点击【功能引导】详情
     * 传入顺序坐标
     */
    public static void clickDetail(String func) {


        UmengEventBuilder.create(StatEventName.CLICK_FUNCTION_DETAIL)

                // 传入顺序坐标
                .setFrom(entryIndex(func))
                .send();
    }


    /**
     * 【功能引导】详情展示
     * 传入顺序坐标
     */
    public static void showDetail(String func) {


        UmengEventBuilder.create(StatEventName.SHOW_FUNCTION_DETAIL) // 事件名称

                // 传入顺序坐标
                .setFrom(entryIndex(func))
                .send();
    }




    /**
     * Only reads state and records nothing, so two calls without recordShown return the same key.
     * currentKey must not be null once an unrecorded key is reached, because equalsIgnoreCase is
     * called on it.
     */
    public static String nextUnshownEntry(String currentKey) {
        String record = SpUtils.getInstance("sp_name_common").getString(keyShownGuideRecord, "");
        List<String> recoList;
        if (TextUtils.isEmpty(record)) {
            recoList = new ArrayList<>();
        } else {
            // recordShown writes a leading comma, so the split yields an empty first element,
            // which matches no key.
            recoList = Arrays.asList(record.split(","));
        }

        LogUtils.log(TAG, recoList);

        for (String entryKey : ENTRY_KEYS) {
            if (recoList.contains(entryKey)) {
                continue;
            }

            if (!currentKey.equalsIgnoreCase(entryKey)) {
                return entryKey;
            }
        }

        // 如果走到这里，说明除当前 key 外 ENTRY_KEYS 都显示过了
        // 清空key
        SpUtils.getInstance("sp_name_common").put(keyShownGuideRecord, "");

        // Fallback after clearing: a current key of key_entry_speed_test returns
        // key_main_entry_deep_clean, and only key_main_entry_cooling maps to
        // key_main_entry_speedup instead.
        if (ENTRY_KEYS[0].equalsIgnoreCase(currentKey)) {
            return "key_main_entry_speedup";
        }

        return "key_main_entry_deep_clean";
    }

    public static void recordShown(String func) {
        String record = SpUtils.getInstance("sp_name_common").getString(keyShownGuideRecord, "");
        // Appends even if func is already present; contains() in nextUnshownEntry treats
        // duplicates the same as a single entry.
        SpUtils.getInstance("sp_name_common").put(keyShownGuideRecord, record + "," + func);
        LogUtils.log(TAG, record + "," + func);
        // todayGuideTimes resets the count when the day has changed, so the first show of a new
        // day stores 1.
        int times = todayGuideTimes();
        SpUtils.getInstance("sp_name_common").put(keyGuideTimes, times + 1);

        SpUtils.getInstance("cleaner_cache").put(keyGuideLastTime, System.currentTimeMillis());
    }


    /**
     * 当天的展示次数：记录的日期不是今天时从 0 重新计
     */
    private static int todayGuideTimes() {
        SpUtils sp = SpUtils.getInstance("sp_name_common");
        String today = DateUtils.getToday();
        // Side effect: even a read from canShowGuide stores today's date and zeroes the count on a
        // new day.
        if (!today.equals(sp.getString(keyGuideDay, ""))) {
            sp.put(keyGuideDay, today);
            sp.put(keyGuideTimes, 0);
        }
        return sp.getInt(keyGuideTimes, 0);
    }

    public static boolean canShowGuide() {
        if (!FuncGuideConfig.isEnabled()) {
            LogUtils.log(TAG, "端内功能引导开关为关，不展示");
            return false;
        }

        int maxShownTimes = FuncGuideConfig.getDailyLimit();
        int showGuideTimes = todayGuideTimes();
        LogUtils.logPairs(TAG, "当天展示次数", showGuideTimes, "限制展示次数", maxShownTimes);
        // A daily limit of 0 or less blocks every show.
        if (showGuideTimes >= maxShownTimes) {
            LogUtils.log(TAG, "端内功能引导今天展示次数已满", showGuideTimes);
            return false;
        }


        // 检查展示间隔
        int intervalMinute = FuncGuideConfig.getIntervalMinutes();
        long lastShownTime = SpUtils.getInstance("cleaner_cache").getLong(keyGuideLastTime);

        LogUtils.logPairs(TAG, "离上一次展示间隔", System.currentTimeMillis() - lastShownTime, "展示间隔限制(分钟)", intervalMinute);
        // Example: an interval of 30 gives 1,800,000 ms, so a show 10 minutes ago (600,000 ms) is
        // still too recent and the result is false.
        if (System.currentTimeMillis() - lastShownTime < intervalMinute * 60 * 1000) {
            LogUtils.log(TAG, "端内功能引导展示间隔未够", intervalMinute);
            return false;
        }

        LogUtils.log(TAG, "端内功能引导条件判断通过");
        return true;
    }

    /**
     * 【功能引导】的弹窗的「yes」「no」点击按钮
     * 需要上报当前是第几个功能引导的yes或者no
     */
    public static void clickGuide(String func, boolean yes) {


        UmengEventBuilder.create(StatEventName.CLICK_FUNCTION_GUIDE)

                // 传入顺序坐标
                .setFrom(entryIndex(func))

                // yes : 1，no: 2
                .setModel(yes ? "1" : "2")
                .send();
    }


    /**
     * Data is stored under these keys, so renaming a value loses the saved record, count, day and
     * last time.
     */
    private static final String keyShownGuideRecord = "SP_KEY_SHOW_FUNC_GUIDE_RECORD";

    /**
     * Holds today's count only while keyGuideDay equals today; todayGuideTimes zeroes it
     * otherwise.
     */
    private static final String keyGuideTimes = "SP_KEY_SHOW_FUNC_GUIDE_TIMES";

    private static final String keyGuideDay = "SP_KEY_SHOW_FUNC_GUIDE_DAY";

    /**
     * Unlike the other keys, this one is kept in the cleaner_cache SpUtils store, not
     * sp_name_common, so clearing sp_name_common leaves it in place.
     */
    private static final String keyGuideLastTime = "SP_KEY_SHOW_FUNC_GUIDE_LAST_TIME";



}
