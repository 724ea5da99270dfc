/*
 * Parses one award reply JSON into read-only fields; parse is the only way to fill them, and it
 * returns null for empty or malformed text.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包发放结果 (doRedPacketAward 的应答)。amount、coins 单位为分；data 为最新的红包配置
 */
public class ApiResponse {

    private int amount;
    private int coins;
    private String data;
    private String rewardText;
    private String balanceText;
    private String token;

    public int getAmount() {
        return amount;
    }

    public int getCoins() {
        return coins;
    }

    public String getData() {
        return data;
    }

    public String getRewardText() {
        return rewardText;
    }

    public String getBalanceText() {
        return balanceText;
    }

    public String getToken() {
        return token;
    }

    public static ApiResponse parse(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            ApiResponse response = new ApiResponse();
            // Missing or non-numeric values read as 0 and missing strings as empty ones; an amount
            // of 150 cents becomes 1.5 through NumberUtils.centsToYuan.
            response.amount = jsonObject.optInt("amount");
            response.coins = jsonObject.optInt("coins");
            // If data is a nested object, optString returns its JSON text, which is the form
            // AdsRedPacketConfig.save parses.
            response.data = jsonObject.optString("data");
            response.rewardText = jsonObject.optString("rewardText");
            response.balanceText = jsonObject.optString("balanceText");
            response.token = jsonObject.optString("token");
            return response;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
