/*
 * Holds one day's sign-in reward parsed from a JSON object. Only status can be changed after
 * parsing, so a day's state can be updated locally without parsing again.
 */
package com.to.base.network2;

import org.json.JSONObject;

/**
 * 一天的签到奖励。status 为 1 表示可签到，0 表示已签到
 */
public class SignInItem {

    private double amount;
    private String awardId;
    private int status;

    public double getAmount() {
        return amount;
    }

    public String getAwardId() {
        return awardId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Missing keys fall back to the org.json defaults: amount becomes NaN, awardId an empty
     * string, and status 0, which reads as already signed in.
     */
    public static SignInItem fromJson(JSONObject jsonObject) {
        SignInItem item = new SignInItem();
        item.amount = jsonObject.optDouble("amount");
        item.awardId = jsonObject.optString("awardId");
        item.status = jsonObject.optInt("status");
        return item;
    }
}
