/*
 * Holds one withdrawal tier parsed from a JSON object. It implements Serializable, so it can be
 * put into an Intent or Bundle extra as it is.
 */
package com.to.base.network2;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 提现档位配置。gold 为所需金币，income 为到账金额 (元)
 */
public class WithdrawConfigBean implements Serializable {

    private String id;
    /**
     * Income and gold are kept as the strings the server sent, so callers must parse them before
     * doing any arithmetic.
     */
    private String income;
    private String gold;
    private int typeValue;
    private int conditionType;
    private int userLevel;
    private int ctActiveDay;
    private int withdrawDay;
    private boolean userApplyTypeLimit;
    private String goneMessage;
    private String goneResetMessage;
    /**
     * Set to -1 when the server omits leftCount, which keeps "not sent" distinct from a real count
     * of 0.
     */
    private int leftCount;
    private int loginDay;

    public String getId() {
        return id;
    }

    public String getIncome() {
        return income;
    }

    public String getGold() {
        return gold;
    }

    public int getTypeValue() {
        return typeValue;
    }

    public int getConditionType() {
        return conditionType;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public int getCtActiveDay() {
        return ctActiveDay;
    }

    public int getWithdrawDay() {
        return withdrawDay;
    }

    public boolean isUserApplyTypeLimit() {
        return userApplyTypeLimit;
    }

    public String getGoneMessage() {
        return goneMessage;
    }

    public String getGoneResetMessage() {
        return goneResetMessage;
    }

    public int getLeftCount() {
        return leftCount;
    }

    public int getLoginDay() {
        return loginDay;
    }

    /**
     * Returns null only for a null object. Every key is optional and falls back to an empty
     * string, 0 or false, except leftCount, which falls back to -1.
     */
    public static WithdrawConfigBean fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        WithdrawConfigBean bean = new WithdrawConfigBean();
        bean.id = jsonObject.optString("id");
        bean.income = jsonObject.optString("income");
        bean.gold = jsonObject.optString("gold");
        bean.typeValue = jsonObject.optInt("typeValue");
        bean.conditionType = jsonObject.optInt("conditionType");
        bean.userLevel = jsonObject.optInt("userLevel");
        bean.ctActiveDay = jsonObject.optInt("ctActiveDay");
        bean.withdrawDay = jsonObject.optInt("withdrawDay");
        bean.userApplyTypeLimit = jsonObject.optBoolean("userApplyTypeLimit");
        bean.goneMessage = jsonObject.optString("goneMessage");
        bean.goneResetMessage = jsonObject.optString("goneResetMessage");
        bean.leftCount = jsonObject.optInt("leftCount", -1);
        bean.loginDay = jsonObject.optInt("loginDay");
        return bean;
    }
}
