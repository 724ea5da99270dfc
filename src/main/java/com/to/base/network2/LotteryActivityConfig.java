/*
 * Describes a lottery activity's settings: dates as strings, on/off flags, limits, prize and image
 * addresses, a rule address and footer text. fromJson builds it from a JSON object, and it is
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the fifteen fields in the same order, because a Parcel is read back by position.
 */
package com.to.base.network2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryActivityConfig implements Parcelable {

    //活动Id
    private int activityId;

    /**
     * Filled from the "appId" key, and an empty string rather than null when that key is absent.
     */
    private String appId;

    //活动开始时间
    private String startTime;

    //活动结束时间
    private String endTime;

    //开关
    private boolean status;

    //抽卡次数上限
    private int addCountLimit;

    //活动标题
    private String title;

    //奖品名称
    private String prizeName;

    //奖品图片地址
    private String prizePicUrl;

    //头图地址
    private String headerPicUrl;

    //目标值
    private int finishValue;

    //ab测试开关
    private boolean abTest;

    //ab测试状态
    private String abTestStatus;

    //活动规则的地址
    private String ruleUrl;

    /**
     * Has a getter but no setter, so only fromJson and the Parcel constructor assign it.
     */
    private String footerExplainDesc;

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getHeaderPicUrl() {
        return headerPicUrl;
    }

    public String getPrizePicUrl() {
        return prizePicUrl;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public boolean isStatus() {
        return status;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAppId() {
        return appId;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setAddCountLimit(int addCountLimit) {
        this.addCountLimit = addCountLimit;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public boolean isAbTest() {
        return abTest;
    }

    public String getTitle() {
        return title;
    }

    public String getPrizeName() {
        return prizeName;
    }

    /**
     * Used by fromJson and by callers that fill fields through setters; the Parcel path uses the
     * protected constructor below.
     */
    public LotteryActivityConfig() {
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean goes out as one byte, 1 for true and 0 for false. Adding, removing or
     * reordering a write here needs the same change in the Parcel constructor, or every later
     * field is read from the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.activityId);
        dest.writeString(this.appId);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
        dest.writeInt(this.addCountLimit);
        dest.writeString(this.title);
        dest.writeString(this.prizeName);
        dest.writeString(this.prizePicUrl);
        dest.writeString(this.headerPicUrl);
        dest.writeInt(this.finishValue);
        dest.writeByte(this.abTest ? (byte) 1 : (byte) 0);
        dest.writeString(this.abTestStatus);
        dest.writeString(this.ruleUrl);
        dest.writeString(this.footerExplainDesc);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; any nonzero byte becomes true,
     * so status and abTest keep their values across a round trip.
     */
    protected LotteryActivityConfig(Parcel in) {
        this.activityId = in.readInt();
        this.appId = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.status = in.readByte() != 0;
        this.addCountLimit = in.readInt();
        this.title = in.readString();
        this.prizeName = in.readString();
        this.prizePicUrl = in.readString();
        this.headerPicUrl = in.readString();
        this.finishValue = in.readInt();
        this.abTest = in.readByte() != 0;
        this.abTestStatus = in.readString();
        this.ruleUrl = in.readString();
        this.footerExplainDesc = in.readString();
    }

    /**
     * Android uses this to rebuild instances, and arrays of them, from a Parcel; it must stay
     * public static and be named CREATOR.
     */
    public static final Parcelable.Creator<LotteryActivityConfig> CREATOR = new Parcelable.Creator<LotteryActivityConfig>() {
        @Override
        public LotteryActivityConfig createFromParcel(Parcel source) {
            return new LotteryActivityConfig(source);
        }

        @Override
        public LotteryActivityConfig[] newArray(int size) {
            return new LotteryActivityConfig[size];
        }
    };

    /**
     * Returns null for null or empty text, or when the text is not a JSON object. The activity id
     * comes from the "id" key, not "activityId", while the other fields use keys with their own
     * names. Absent keys give defaults instead of errors: 0 for ints, false for booleans and ""
     * for strings. So {"id":7,"status":true} yields activityId 7, status true and addCountLimit 0.
     */
    public static LotteryActivityConfig fromJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        JSONObject jsonObject;
        try {
            LotteryActivityConfig lotteryActivityConfig = new LotteryActivityConfig();

            jsonObject = new JSONObject(jsonStr);

            lotteryActivityConfig.activityId = jsonObject.optInt("id");
            lotteryActivityConfig.appId = jsonObject.optString("appId");
            lotteryActivityConfig.startTime = jsonObject.optString("startTime");
            lotteryActivityConfig.endTime = jsonObject.optString("endTime");
            lotteryActivityConfig.status = jsonObject.optBoolean("status");
            lotteryActivityConfig.addCountLimit = jsonObject.optInt("addCountLimit");
            lotteryActivityConfig.title = jsonObject.optString("title");
            lotteryActivityConfig.prizeName = jsonObject.optString("prizeName");
            lotteryActivityConfig.prizePicUrl = jsonObject.optString("prizePicUrl");
            lotteryActivityConfig.headerPicUrl = jsonObject.optString("headerPicUrl");
            lotteryActivityConfig.finishValue = jsonObject.optInt("finishValue");
            lotteryActivityConfig.abTest = jsonObject.optBoolean("abTest");
            lotteryActivityConfig.abTestStatus = jsonObject.optString("abTestStatus");
            lotteryActivityConfig.ruleUrl = jsonObject.optString("ruleUrl");
            lotteryActivityConfig.footerExplainDesc = jsonObject.optString("footerExplainDesc");

            return lotteryActivityConfig;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setPrizePicUrl(String prizePicUrl) {
        this.prizePicUrl = prizePicUrl;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getFooterExplainDesc() {
        return footerExplainDesc;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public int getFinishValue() {
        return finishValue;
    }

    public void setAbTest(boolean abTest) {
        this.abTest = abTest;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getAddCountLimit() {
        return addCountLimit;
    }

    public String getAbTestStatus() {
        return abTestStatus;
    }

    public void setFinishValue(int finishValue) {
        this.finishValue = finishValue;
    }

    public void setAbTestStatus(String abTestStatus) {
        this.abTestStatus = abTestStatus;
    }
}
