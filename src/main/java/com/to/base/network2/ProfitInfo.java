/*
 * Parses a coin reward reply into the reward and the resulting balance; fromJson yields null for
 * empty or malformed JSON.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 金币奖励结果：本次奖励的金币和奖励后的金币余额
 */
public class ProfitInfo {

    private int reward;
    private int coins;

    public int getReward() {
        return reward;
    }

    public int getCoins() {
        return coins;
    }

    public static ProfitInfo fromJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            ProfitInfo info = new ProfitInfo();
            // Missing or non-numeric values read as 0, so a 0 reward can't be told apart from an
            // absent one.
            info.reward = jsonObject.optInt("reward");
            info.coins = jsonObject.optInt("coins");
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
