/*
 * Parses the agreement-config reply into read-only fields with defaults for absent keys; fromJson
 * returns null for empty or malformed JSON, so callers need a null check.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 远端配置 (getAgreementConfig 的应答)。statementSwitch 缺省为 -1，表示按本地开关
 */
public class RemoteConfig {

    private String userAgreementUrl;
    private String privacyPolicyUrl;
    private String statementDetail;
    private int statementSwitch;
    private String suspensionNotice;
    /**
     * Stored as raw ints; the two is...Enabled getters treat only exactly 1 as on.
     */
    private int locationPermission;
    private int permissionRequest;
    private String wxAppId;
    private String wxAppKey;

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getStatementDetail() {
        return statementDetail;
    }

    public int getStatementSwitch() {
        return statementSwitch;
    }

    public String getSuspensionNotice() {
        return suspensionNotice;
    }

    public boolean isLocationPermissionEnabled() {
        // An absent key reads as 0, and values such as 2 also count as off.
        return locationPermission == 1;
    }

    public boolean isPermissionRequestEnabled() {
        return permissionRequest == 1;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getWxAppKey() {
        return wxAppKey;
    }

    public static RemoteConfig fromJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            RemoteConfig config = new RemoteConfig();
            // Absent string keys read as empty strings, never null.
            config.userAgreementUrl = jsonObject.optString("userAgreementUrl");
            config.privacyPolicyUrl = jsonObject.optString("privacyPolicyUrl");
            config.statementDetail = jsonObject.optString("statementDetail");
            // The explicit -1 fallback tells an absent key apart from a server-sent 0, which
            // optInt would otherwise merge.
            config.statementSwitch = jsonObject.optInt("statementSwitch", -1);
            config.suspensionNotice = jsonObject.optString("suspensionNotice");
            config.locationPermission = jsonObject.optInt("locationPermission");
            config.permissionRequest = jsonObject.optInt("permissionRequest");
            config.wxAppId = jsonObject.optString("wxAppId");
            config.wxAppKey = jsonObject.optString("wxAppKey");
            return config;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
