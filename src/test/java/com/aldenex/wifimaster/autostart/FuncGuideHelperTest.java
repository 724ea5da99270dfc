/*
 * Checks FuncGuideHelper's daily cap. With a limit of one and no interval, one recorded showing
 * blocks further guides. Moving the stored count day to a past date allows the guide again.
 */
package com.aldenex.wifimaster.autostart;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lib.common.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.adconfig.FuncGuideConfig;

@RunWith(RobolectricTestRunner.class)
public class FuncGuideHelperTest {

    @Test
    public void theDailyLimitCountsAgainOnTheNextDay() {
        // interval_minutes 0 takes the time gap out of play, so only the daily count decides.
        FuncGuideConfig.parse("{\"func_guide_switch\":1,\"daily_limit\":1,\"interval_minutes\":0}");
        assertTrue(FuncGuideHelper.canShowGuide());
        FuncGuideHelper.recordShown("key_main_entry_cooling");
        assertFalse(FuncGuideHelper.canShowGuide());

        // 次数记在昨天
        SpUtils.getInstance("sp_name_common").put("SP_KEY_SHOW_FUNC_GUIDE_DAY", "2000-01-01");
        assertTrue(FuncGuideHelper.canShowGuide());
    }
}
