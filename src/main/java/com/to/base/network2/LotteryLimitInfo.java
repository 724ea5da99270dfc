/*
 * Parses three draw counters from a JSON object into plain int fields: the current total, the
 * maximum and the remaining count.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryLimitInfo {

    //当前总已抽卡次数
    private int curTotalCount;

    //最大抽卡次数
    private int limitCount;

    //可提供抽卡次数
    private int restLimitCount;

    public int getLimitCount() {
        return limitCount;
    }

    public int getCurTotalCount() {
        return curTotalCount;
    }

    public int getRestLimitCount() {
        return restLimitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public void setCurTotalCount(int curTotalCount) {
        this.curTotalCount = curTotalCount;
    }

    public void setRestLimitCount(int restLimitCount) {
        this.restLimitCount = restLimitCount;
    }

    /**
     * Returns null for null, empty or non-object text. Each missing counter becomes 0 through
     * optInt, so {"limitCount":5} gives limit 5, current 0 and remaining 0. The remaining count is
     * read as sent, not computed from the other two.
     */
    public static LotteryLimitInfo fromJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        JSONObject jsonObject;
        try {
            LotteryLimitInfo limitInfo = new LotteryLimitInfo();
            jsonObject = new JSONObject(jsonStr);
            limitInfo.curTotalCount = jsonObject.optInt("curTotalCount");
            limitInfo.limitCount = jsonObject.optInt("limitCount");
            limitInfo.restLimitCount = jsonObject.optInt("restLimitCount");
            return limitInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
