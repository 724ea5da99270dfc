/*
 * Parses a cost-award reply into two strings, leaving cash as text rather than a number; parse
 * returns null on empty or malformed JSON.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包卡奖励结果 (doCostAward 的应答)：本次金额 (元) 和最新的红包配置
 */
public class AwardResult {

    private String cash;
    private String configData;

    public String getCash() {
        return cash;
    }

    public String getConfigData() {
        return configData;
    }

    public static AwardResult parse(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            AwardResult result = new AwardResult();
            result.cash = jsonObject.optString("cash");
            // Absent keys become empty strings, and a nested object here comes back as its JSON
            // text.
            result.configData = jsonObject.optString("configData");
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
