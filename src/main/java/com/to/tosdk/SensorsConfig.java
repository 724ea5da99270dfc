/*
 * Builds a new JSON object of common analytics properties: the app id, the app user id and the
 * resolved channel.
 */
package com.to.tosdk;

import com.to.base.network2.ServerApi;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.core.ActivityTracker;
import sdk.core.base.context.SdkContext;

/**
 * 神策公共属性
 */
public class SensorsConfig {

    public static JSONObject getProperties() {
        JSONObject properties = new JSONObject();
        try {
            properties.put("appId", SdkContext.getInstance().getAppId());
            properties.put("appUserId", ServerApi.getAppUserId());
            properties.put("channel", ChannelHelper.getChannel(ActivityTracker.getApplication()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return properties;
    }
}
