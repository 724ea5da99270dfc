/*
 * Builds a JSON property object for each analytics event and sends it under a fixed event name
 * through the shared SensorsTracker instance. Page properties come from AppSaPage titles. A
 * JSONException is printed and the event is still sent with whatever properties were added before
 * the failure.
 */
package com.aldenex.wifimaster.function.statistic;

import com.lib.sensors.SensorsTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker {

    /**
     * 元素点击事件
     */
    public static void trackElementClick(AppSaPage bigPage, String eventId) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("element_position", bigPage.getPageTitle());
            properties.put("element_title", eventId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The click is recorded under the "elementClick" event name.
        SensorsTracker.getInstance().trackEvent("elementClick", properties);
    }

    public static void trackPageExposure(AppSaPage page) {
        // Exposure with no previous page, so no aheadpage_title property is added.
        trackPageExposureFrom(page, null);
    }

    public static void trackInstallSucceed(AppSaPage page, String pgkName) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("page_id", page.getPageTitle());
            properties.put("page_title", page.getPageTitle());
            // With Android's org.json, putting a null value removes the key, so a null package
            // name leaves pkg_name out of the event.
            properties.put("pkg_name", pgkName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsTracker.getInstance().trackEvent("installSucceed", properties);
    }

    /**
     * 页面曝光
     */
    public static void trackPageExposureFrom(AppSaPage page, AppSaPage appSaPage) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("page_id", page.getPageTitle());
            properties.put("page_title", page.getPageTitle());
            // Adds the previous page's title only when a previous page is given.
            if (appSaPage != null) {
                properties.put("aheadpage_title", appSaPage.getPageTitle());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsTracker.getInstance().trackEvent("pageExposure", properties);
    }

    public static void trackDownloadSucceed(AppSaPage page, String pgkName) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("page_id", page.getPageTitle());
            properties.put("page_title", page.getPageTitle());
            properties.put("pkg_name", pgkName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsTracker.getInstance().trackEvent("downloadSucceed", properties);
    }
}
