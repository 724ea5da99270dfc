/*
 * Reads the battery temperature from the last battery status broadcast.
 */
package com.lib.common.utils;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.lib.common.base.BaseApplication;

/**
 * 电池温度
 */
public class TemperatureUtils {

    /**
     * 电池温度（摄氏度），取自粘性广播 ACTION_BATTERY_CHANGED；取不到时返回 0（<=0 表示未知）
     */
    public static float getTemperature() {
        // Registering a null receiver returns the sticky broadcast without registering anything,
        // so nothing needs unregistering.
        Intent battery = BaseApplication.getInstance()
                .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // null when no battery status broadcast has been sent.
        if (battery == null) {
            return 0;
        }
        // 单位为 0.1 摄氏度
        return battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }
}
