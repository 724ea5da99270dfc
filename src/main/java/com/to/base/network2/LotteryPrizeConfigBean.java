/*
 * Carries one prize entry: ids, name, image address, target type, type and a numeric value.
 * fromJson fills it from an already parsed JSON object, and it moves between Android components as
 * a Parcelable. Parcel writes and reads follow the same seven-field order.
 */
package com.to.base.network2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class LotteryPrizeConfigBean implements Parcelable {

    //活动Id
    private int activityId;

    //奖品Id
    private int id;

    //奖品名称
    private String name;

    //奖品图片地址
    private String picUrl;

    //跳转类型
    private int targetType;

    //类型
    private int type;

    //数值
    private double value;

    public String getPicUrl() {
        return picUrl;
    }

    /**
     * Held as a double because fromJson reads it with optDouble, which gives NaN rather than 0
     * when "value" is missing.
     */
    public double getValue() {
        return value;
    }


    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }


    public String getName() {
        return name;
    }


    public int getTargetType() {
        return targetType;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public LotteryPrizeConfigBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor; value is written as a full double, so
     * fractional amounts survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.activityId);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.picUrl);
        dest.writeInt(this.targetType);
        dest.writeInt(this.type);
        dest.writeDouble(this.value);
    }

    protected LotteryPrizeConfigBean(Parcel in) {
        this.activityId = in.readInt();
        this.id = in.readInt();
        this.name = in.readString();
        this.picUrl = in.readString();
        this.targetType = in.readInt();
        this.type = in.readInt();
        this.value = in.readDouble();
    }

    public static final Parcelable.Creator<LotteryPrizeConfigBean> CREATOR = new Parcelable.Creator<LotteryPrizeConfigBean>() {
        @Override
        public LotteryPrizeConfigBean createFromParcel(Parcel source) {
            return new LotteryPrizeConfigBean(source);
        }

        @Override
        public LotteryPrizeConfigBean[] newArray(int size) {
            return new LotteryPrizeConfigBean[size];
        }
    };

    /**
     * Accepts only an int, which is widened to double, so a value like 1.5 can come only from
     * fromJson or a Parcel.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Takes a JSONObject, so there is no parse step and no JSONException to catch. It returns null
     * only for a null input, and missing keys give 0, "" or NaN defaults.
     */
    public static LotteryPrizeConfigBean fromJson(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        LotteryPrizeConfigBean lotteryPrize = new LotteryPrizeConfigBean();

        lotteryPrize.activityId = jsonObject.optInt("activityId");
        lotteryPrize.id = jsonObject.optInt("id");
        lotteryPrize.name = jsonObject.optString("name");
        lotteryPrize.picUrl = jsonObject.optString("picUrl");
        lotteryPrize.targetType = jsonObject.optInt("targetType");
        lotteryPrize.type = jsonObject.optInt("type");
        lotteryPrize.value = jsonObject.optDouble("value");

        return lotteryPrize;
    }
}
