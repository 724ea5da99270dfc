/*
 * Holds the reply to a withdrawal request: order id, status code and name, application time,
 * income as text, and polling settings. fromJson fills it through its setters, and it travels
 * between Android components as a Parcelable whose write and read order must stay the same.
 */
package com.to.base.network2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawApplyResult implements Parcelable {

    /**
     * Stores the raw "isPoll" integer, which isPoll() turns into a boolean.
     */
    private int poll;
    private String orderId;
    private int pollNum;
    private int orderStatus;
    /**
     * Read with optLong, so numbers past the int range are kept; 0 when the key is absent.
     */
    private long applyTime;
    //收益
    private String income;
    private String orderStatusName;

    public WithdrawApplyResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns null for null, empty or non-object text. Missing keys give 0 for the ints and the
     * time, and "" for the strings. The JSON key is "isPoll", while the field and its setter are
     * named poll.
     */
    public static WithdrawApplyResult fromJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr);
            WithdrawApplyResult applyResult = new WithdrawApplyResult();

            applyResult.setPoll(jsonObject.optInt("isPoll"));
            applyResult.setOrderId(jsonObject.optString("orderId"));
            applyResult.setPollNum(jsonObject.optInt("pollNum"));
            applyResult.setIncome(jsonObject.optString("income"));
            applyResult.setApplyTime(jsonObject.optLong("applyTime"));
            applyResult.setOrderStatus(jsonObject.optInt("orderStatus"));
            applyResult.setOrderStatusName(jsonObject.optString("orderStatusName"));
            return applyResult;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    /**
     * Only exactly 1 counts as true; 0, 2 or a missing key (read as 0) all give false.
     */
    public boolean isPoll() {
        return poll == 1;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getPollNum() {
        return pollNum;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setPoll(int poll) {
        this.poll = poll;
    }

    public void setPollNum(int pollNum) {
        this.pollNum = pollNum;
    }

    /**
     * Writes seven values in a fixed order, and the Parcel constructor reads them back in that
     * same order, so a change to one needs the same change to the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.poll);
        dest.writeString(this.orderId);
        dest.writeInt(this.pollNum);
        dest.writeString(this.income);
        dest.writeLong(this.applyTime);
        dest.writeInt(this.orderStatus);
        dest.writeString(this.orderStatusName);
    }

    /**
     * Reads poll back as the raw int, so isPoll gives the same answer after a round trip.
     */
    protected WithdrawApplyResult(Parcel in) {
        this.poll = in.readInt();
        this.orderId = in.readString();
        this.pollNum = in.readInt();
        this.income = in.readString();
        this.applyTime = in.readLong();
        this.orderStatus = in.readInt();
        this.orderStatusName = in.readString();
    }

    public static final Creator<WithdrawApplyResult> CREATOR = new Creator<WithdrawApplyResult>() {
        @Override
        public WithdrawApplyResult createFromParcel(Parcel source) {
            return new WithdrawApplyResult(source);
        }

        @Override
        public WithdrawApplyResult[] newArray(int size) {
            return new WithdrawApplyResult[size];
        }
    };

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public String getOrderId() {
        return orderId;
    }
}
