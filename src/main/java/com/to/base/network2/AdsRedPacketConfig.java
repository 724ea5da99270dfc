/*
 * Holds red-packet settings parsed from a JSON string: fromJson builds a new instance, save
 * rewrites an existing one in place, and both go through read, which sets every field or none.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告普发红包配置：领取间隔、各入口开关、随机概率。发放红包的应答会带回最新配置，由 save 更新
 */
public class AdsRedPacketConfig {

    private long intervalSeconds;
    private String intervalToast;
    private int priority;
    private int firstSwitch;
    private int secondSwitch;
    private int thirdSwitch;
    private int fourthSwitch;
    private int fifthSwitch;
    private int randomThreshold;

    public long getIntervalSeconds() {
        return intervalSeconds;
    }

    public String getIntervalToast() {
        return intervalToast;
    }

    public int getPriority() {
        return priority;
    }

    public int getFirstSwitch() {
        return firstSwitch;
    }

    public int getSecondSwitch() {
        return secondSwitch;
    }

    public int getThirdSwitch() {
        return thirdSwitch;
    }

    public int getFourthSwitch() {
        return fourthSwitch;
    }

    public int getFifthSwitch() {
        return fifthSwitch;
    }

    public int getRandomThreshold() {
        return randomThreshold;
    }

    /**
     * 用新配置覆盖当前值，空或无法解析时保持不变
     */
    public void save(String data) {
        read(data);
    }

    /**
     * Returns null for empty or invalid JSON, so callers must check before use.
     */
    public static AdsRedPacketConfig fromJson(String jsonStr) {
        AdsRedPacketConfig config = new AdsRedPacketConfig();
        return config.read(jsonStr) ? config : null;
    }

    /**
     * Returns true once parsing succeeds; on failure no field is touched, because the JSONObject
     * constructor is the only call in the try that can throw.
     */
    private boolean read(String data) {
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Keys absent from valid JSON are reset rather than kept: save("{}") sets all numbers
            // to 0 and intervalToast to an empty string, and a non-numeric switch also reads as 0.
            intervalSeconds = jsonObject.optLong("intervalSeconds");
            intervalToast = jsonObject.optString("intervalToast");
            priority = jsonObject.optInt("priority");
            firstSwitch = jsonObject.optInt("firstSwitch");
            secondSwitch = jsonObject.optInt("secondSwitch");
            thirdSwitch = jsonObject.optInt("thirdSwitch");
            fourthSwitch = jsonObject.optInt("fourthSwitch");
            fifthSwitch = jsonObject.optInt("fifthSwitch");
            randomThreshold = jsonObject.optInt("randomThreshold");
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
