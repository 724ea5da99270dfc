/*
 * After the user accepts the privacy notice, shows the resident notification and then sends one
 * Umeng event recording that it was shown.
 */
package com.aldenex.wifimaster.core.privacy;

import android.app.Application;

import com.aldenex.wifimaster.function.statistic.StatEventName;
import com.aldenex.wifimaster.service.NotificationHelper;

import app.umeng.stats.UmengEventBuilder;

/**
 * 同意隐私声明后的初始化：放出常驻通知栏（五个功能快捷入口）
 */
public class PostPrivacyInit {

    public static void init(Application application) {
        NotificationHelper.showNotification();
        UmengEventBuilder.create(StatEventName.ToolEventName.RESIDENT_NOTIFICATION_SHOW).send();
    }
}
