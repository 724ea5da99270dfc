/*
 * A singleton facade over the analytics SDK. init must run first; it starts the SDK and registers
 * properties sent with every event. The track methods forward to the SDK's shared instance, and
 * advertiser info is mapped to fixed property keys.
 */
package com.lib.sensors;

import android.app.Application;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.to.tosdk.AdConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 神策埋点，init之前的事件不上报
 */
public class SensorsTracker {

    private static final SensorsTracker INSTANCE = new SensorsTracker();

    public static SensorsTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Private, so getInstance is the only way to get one.
     */
    private SensorsTracker() {
    }

    /**
     * @param serverUrl  数据接收地址
     * @param properties 每个事件都带上的公共属性
     */
    public void init(Application application, String serverUrl, JSONObject properties, boolean debugLog) {
        // debugLog only turns on the SDK's own logging.
        SAConfigOptions options = new SAConfigOptions(serverUrl);
        options.enableLog(debugLog);
        SensorsDataAPI.startWithConfigOptions(application, options);
        if (properties != null) {
            // Registered once here; the SDK adds these properties to each tracked event.
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        }
    }

    public void trackEvent(String event, JSONObject properties) {
        // Forwards through the SDK's shared instance.
        SensorsDataAPI.sharedInstance().track(event, properties);
    }

    public void trackAppInstall() {
        SensorsDataAPI.sharedInstance().trackAppInstall();
    }

    /**
     * 上报广告主信息
     */
    public void trackAdvertiserEvent(SaAdvertiserDotBuilder.SaAdvertiserDot dot, AdConfig adConfig) {
        // Advertiser fields go under fixed snake_case keys; null fields are removed by put and do
        // not appear.
        JSONObject properties = new JSONObject();
        try {
            properties.put("advertiser_name", dot.advertiserName);
            properties.put("advertiser_app_name", dot.advertiserAppName);
            properties.put("advertiser_app_package", dot.advertiserAppPackage);
            properties.put("advertiser_ad_title", dot.advertiserAdTitle);
            properties.put("advertiser_ad_describe", dot.advertiserAdDescribe);
        } catch (JSONException e) {
            // The exception is printed, and the event is still sent with whatever properties were
            // added.
            e.printStackTrace();
        }
        // Always reported under the event name "advertiserInfo".
        trackEvent("advertiserInfo", properties);
    }
}
