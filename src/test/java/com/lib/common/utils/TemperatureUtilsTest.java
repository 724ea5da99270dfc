package com.lib.common.utils;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TemperatureUtilsTest {

    @Test
    public void readsStickyBatteryTemperatureElseZero() {
        assertEquals(0f, TemperatureUtils.getTemperature(), 0f);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 365));
        assertEquals(36.5f, TemperatureUtils.getTemperature(), 0.001f);
    }
}
