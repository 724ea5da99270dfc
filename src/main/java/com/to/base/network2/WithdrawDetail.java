/*
 * Parses a withdrawal order's status and finish time from a JSON string, and reports whether the
 * payout is complete.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现订单详情。orderStatus 与 WithdrawApplyResult 相同，STATUS_SUCCESS 为已到账
 */
public class WithdrawDetail {

    public static final int STATUS_SUCCESS = 2;

    private int orderStatus;
    private long finishTime;

    public boolean isSuccess() {
        return orderStatus == STATUS_SUCCESS;
    }

    public long getFinishTime() {
        return finishTime;
    }

    /**
     * Returns null for an empty or malformed string. A missing orderStatus reads as 0, so
     * isSuccess is false, and a missing finishTime reads as 0.
     */
    public static WithdrawDetail parse(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            WithdrawDetail detail = new WithdrawDetail();
            detail.orderStatus = jsonObject.optInt("orderStatus");
            detail.finishTime = jsonObject.optLong("finishTime");
            return detail;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
