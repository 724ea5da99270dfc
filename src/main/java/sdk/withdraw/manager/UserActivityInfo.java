/*
 * Options object made through its Builder by calling create, then setPlanId, then build. Only
 * planId can be set, so the three getters return their defaults of null, false and 0.
 */
package sdk.withdraw.manager;

/**
 * 宿主打开提现页、余额弹窗时给出的方案配置。方法名沿用调用处的名字：
 * getActiveDayCount 为提现前激励视频的广告位，getAppUserId 为是否需要看视频，getAppId 为配置 id
 */
public class UserActivityInfo {

    private int planId;
    private String activeDayCount;
    private boolean appUserId;
    private int appId;

    public String getActiveDayCount() {
        return activeDayCount;
    }

    public boolean getAppUserId() {
        return appUserId;
    }

    public int getAppId() {
        return appId;
    }

    public static class Builder {

        private final UserActivityInfo info = new UserActivityInfo();

        public static Builder create() {
            return new Builder();
        }

        public Builder setPlanId(int planId) {
            info.planId = planId;
            return this;
        }

        /**
         * Returns the builder's single instance, so a setPlanId call after build changes the
         * object already returned.
         */
        public UserActivityInfo build() {
            return info;
        }
    }
}
