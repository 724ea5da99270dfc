/*
 * Holds a signing response parsed from JSON: nested credentials, a request id, an expiration
 * string, and start and expiry times as ints. fromJson builds the outer object and hands the
 * nested "cosSignBo" object to CosCredentials.fromJson, so callers get one populated result or
 * null.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CosSignResult {

    /**
     * Null when the JSON has no "cosSignBo" object, because CosCredentials.fromJson returns null
     * for a null input, so check it before reading keys.
     */
    private CosCredentials credentials;
    private String requestId;
    //开始时间
    private int startTime;
    //密钥过期时间
    private int expiredTime;
    //密钥过期时间
    private String expiration;

    public int getStartTime() {
        return startTime;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getRequestId() {
        return requestId;
    }

    public CosCredentials getCredentials() {
        return credentials;
    }

    public int getExpiredTime() {
        return expiredTime;
    }

    /**
     * Returns null for null or empty text and for text that is not a JSON object; the
     * JSONException is printed and swallowed. Missing keys do not fail: optString gives an empty
     * string and optInt gives 0, so {"requestId":"r1"} yields expiredTime 0 and null credentials.
     */
    public static CosSignResult fromJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr);
            CosSignResult cosSignResult = new CosSignResult();
            cosSignResult.setCredentials(CosCredentials.fromJson(jsonObject.optJSONObject("cosSignBo")));
            cosSignResult.setRequestId(jsonObject.optString("requestId"));
            cosSignResult.setExpiration(jsonObject.optString("expiration"));
            cosSignResult.setStartTime(jsonObject.optInt("startTime"));
            cosSignResult.setExpiredTime(jsonObject.optInt("expiredTime"));
            return cosSignResult;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setCredentials(CosCredentials credentials) {
        this.credentials = credentials;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setExpiredTime(int expiredTime) {
        this.expiredTime = expiredTime;
    }

    /**
     * secretId and secretKey are filled from the JSON keys "tmpSecretId" and "tmpSecretKey", not
     * from keys with their own names.
     */
    public static class CosCredentials {

        private String secretId;
        private String sessionToken;
        private String secretKey;

        public String getSecretId() {
            return this.secretId;
        }

        public String getSessionToken() {
            return this.sessionToken;
        }

        public String getSecretKey() {
            return this.secretKey;
        }

        public void setSecretId(String secretId) {
            this.secretId = secretId;
        }

        public void setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
        }

        public void setSecretKey(String secretKey) {
            this.secretKey = secretKey;
        }

        /**
         * Takes an already parsed object, so it cannot throw JSONException; a missing key leaves
         * that field as an empty string rather than null.
         */
        public static CosCredentials fromJson(JSONObject jsonObject) {
            if (jsonObject == null)
                return null;
            CosCredentials credentials = new CosCredentials();
            credentials.setSecretId(jsonObject.optString("tmpSecretId"));
            credentials.setSecretKey(jsonObject.optString("tmpSecretKey"));
            credentials.setSessionToken(jsonObject.optString("sessionToken"));
            return credentials;
        }
    }
}
