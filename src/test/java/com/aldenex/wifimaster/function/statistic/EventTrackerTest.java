/*
 * Checks that EventTracker's click and page-exposure helpers reach the analytics SDK with the
 * expected event names and properties. The test captures every tracked event through the SDK's
 * track callback. It fires one click and one exposure, then polls until both events have arrived
 * before comparing them in order.
 */
package com.aldenex.wifimaster.function.statistic;

import static org.junit.Assert.assertEquals;

import com.lib.sensors.SensorsTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    @Test
    public void clickAndExposurePropertiesReachSensors() throws Exception {
        SensorsTracker.getInstance().init(RuntimeEnvironment.getApplication(), "", null, false);
        List<String> names = new ArrayList<>();
        List<JSONObject> properties = new ArrayList<>();
        // The callback records each event name and its property object in call order, so index 0
        // below is the click and index 1 the exposure.
        SensorsDataAPI.sharedInstance().setTrackEventCallBack((name, props) -> {
            names.add(name);
            properties.add(props);
            return false;
        });

        EventTracker.trackElementClick(AppSaPage.WIFI_TAB, "一键加速");
        EventTracker.trackPageExposureFrom(AppSaPage.MINE_TAB, AppSaPage.WIFI_TAB);
        // Polls in 100 ms sleeps for at most 50 rounds, about 5 s, and stops as soon as two names
        // are captured; if they never arrive, the list assertion below fails rather than the test
        // hanging.
        for (int i = 0; i < 50 && names.size() < 2; i++) {
            Thread.sleep(100);
        }

        assertEquals(Arrays.asList("elementClick", "pageExposure"), names);
        // The assertions tie AppSaPage.WIFI_TAB to "连接tab" and MINE_TAB to "我的tab": the click's
        // page goes into element_position, and the exposure's first page becomes page_title and
        // its second aheadpage_title.
        assertEquals("连接tab", properties.get(0).getString("element_position"));
        assertEquals("一键加速", properties.get(0).getString("element_title"));
        assertEquals("我的tab", properties.get(1).getString("page_title"));
        assertEquals("连接tab", properties.get(1).getString("aheadpage_title"));
    }
}
