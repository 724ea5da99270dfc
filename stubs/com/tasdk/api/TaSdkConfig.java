// Stand-in for the TA ad SDK (ad service not rebuilt).
package com.tasdk.api;

public class TaSdkConfig {

    final String appId;
    final String appUserId;
    final String channel;
    final boolean logEnable;

    TaSdkConfig(Builder builder) {
        appId = builder.appId;
        appUserId = builder.appUserId;
        channel = builder.channel;
        logEnable = builder.logEnable;
    }

    public static class Builder {
        private String appId;
        private String appUserId;
        private String channel;
        private boolean logEnable;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appUserId(String appUserId) {
            this.appUserId = appUserId;
            return this;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder logEnable(boolean logEnable) {
            this.logEnable = logEnable;
            return this;
        }

        public TaSdkConfig build() {
            return new TaSdkConfig(this);
        }
    }
}
