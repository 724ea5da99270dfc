/*
 * Parses the login response into a user snapshot. Every field is set once in fromJson and is only
 * read through getters after that.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息 (doCommonLoginHis 的应答)。userId 为空表示未登录
 */
public class UserInfo {

    private String userId;
    private String openId;
    private String token;
    private String accountId;
    private int coins;
    private float coinPercent;
    private boolean dialogMode;
    private int checkInDays;
    private boolean checkedInToday;

    public String getUserId() {
        return userId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getToken() {
        return token;
    }

    public String getAccountId() {
        return accountId;
    }

    public int getCoins() {
        return coins;
    }

    public float getCoinPercent() {
        return coinPercent;
    }

    public boolean isDialogMode() {
        return dialogMode;
    }

    public int getCheckInDays() {
        return checkInDays;
    }

    public boolean isCheckedInToday() {
        return checkedInToday;
    }

    /**
     * Returns null when the string is empty or is not a JSON object. Absent keys do not fail:
     * strings become empty, numbers 0 and flags false, so a missing userId gives an empty string
     * rather than null.
     */
    public static UserInfo fromJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            UserInfo userInfo = new UserInfo();
            userInfo.userId = jsonObject.optString("userId");
            userInfo.openId = jsonObject.optString("openId");
            userInfo.token = jsonObject.optString("token");
            userInfo.accountId = jsonObject.optString("accountId");
            // The coin balance is read from the "gold" key, not from a key named "coins".
            userInfo.coins = jsonObject.optInt("gold");
            // The explicit default of 0 replaces optDouble's NaN, so a missing coinPercent reads
            // as 0.0f.
            userInfo.coinPercent = (float) jsonObject.optDouble("coinPercent", 0);
            // The server sends an integer flag, and only the value 1 turns dialog mode on; 0, 2 or
            // a missing key all give false.
            userInfo.dialogMode = jsonObject.optInt("dialogMode") == 1;
            userInfo.checkInDays = jsonObject.optInt("checkInDays");
            userInfo.checkedInToday = jsonObject.optBoolean("checkedInToday");
            return userInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
