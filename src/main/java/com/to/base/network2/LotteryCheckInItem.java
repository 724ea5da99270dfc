/*
 * Builds one day's check-in entry from an already parsed JSON object, which must be non-null.
 */
package com.to.base.network2;

import org.json.JSONObject;

/**
 * 抽奖活动的一天签到：是否已签和当天的奖品
 */
public class LotteryCheckInItem {

    private int id;
    private boolean checkedIn;
    private LotteryPrizeConfigBean prizeConfig;

    public int getId() {
        return id;
    }

    public boolean isCheckedIn() {
        return checkedIn;
    }

    public LotteryPrizeConfigBean getPrizeConfig() {
        return prizeConfig;
    }

    public static LotteryCheckInItem fromJson(JSONObject jsonObject) {
        LotteryCheckInItem item = new LotteryCheckInItem();
        item.id = jsonObject.optInt("id");
        // A missing id reads as 0 and a missing checkedIn as false.
        item.checkedIn = jsonObject.optBoolean("checkedIn");
        // optJSONObject yields null when prizeConfig is absent or not an object.
        item.prizeConfig = LotteryPrizeConfigBean.fromJson(jsonObject.optJSONObject("prizeConfig"));
        return item;
    }
}
