/*
 * Read-only record of a user's activity progress: active day count, ids, last active and last
 * update dates, a plan id and a value. It exposes getters and no setters, so it is created only
 * through fromJson.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserActivityInfo {


    private int activeDayCount;
    private String appId;
    private String appUserId;
    private int id;
    private String lastActiveDate;
    private String lastUpdateDate;
    private String planId;
    private String sysUserId;
    private int value;

    public String getLastActiveDate() {
        return lastActiveDate;
    }

    public String getSysUserId() {
        return sysUserId;
    }

    public String getAppId() {
        return appId;
    }

    public String getPlanId() {
        return planId;
    }

    public int getId() {
        return id;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public int getActiveDayCount() {
        return activeDayCount;
    }

    public int getValue() {
        return value;
    }

    public String getAppUserId() {
        return appUserId;
    }

    /**
     * Returns null for null, empty or non-object text, printing the JSONException. Dates and ids
     * other than id stay strings exactly as sent. A missing key gives "" for strings and 0 for
     * activeDayCount, id and value, so {"activeDayCount":3} yields 3 active days and an empty
     * planId.
     */
    public static UserActivityInfo fromJson(String userActivityInfo) {
        if (TextUtils.isEmpty(userActivityInfo)) {
            return null;
        }
        // Declared before the try only so it can be assigned inside it; it is not used after the
        // catch.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(userActivityInfo);
            UserActivityInfo userActivityInfo2 = new UserActivityInfo();
            userActivityInfo2.activeDayCount = jsonObject.optInt("activeDayCount");
            userActivityInfo2.appId = jsonObject.optString("appId");
            userActivityInfo2.appUserId = jsonObject.optString("appUserId");
            userActivityInfo2.id = jsonObject.optInt("id");
            userActivityInfo2.lastActiveDate = jsonObject.optString("lastActiveDate");
            userActivityInfo2.lastUpdateDate = jsonObject.optString("lastUpdateDate");
            userActivityInfo2.planId = jsonObject.optString("planId");
            userActivityInfo2.sysUserId = jsonObject.optString("sysUserId");
            userActivityInfo2.value = jsonObject.optInt("value");
            return userActivityInfo2;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
