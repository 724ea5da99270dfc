/*
 * Mutable settings object for SDK startup. The Builder writes into a single instance, and build
 * returns that same instance, so reusing a Builder changes configs it has already built.
 */
package com.to.tosdk;

/**
 * SDK 初始化配置，由宿主通过 Builder 构建
 */
public class StatementConfig {

    /**
     * Set by Builder.mode, and true only when mode is 1.
     */
    public boolean testMode;
    /**
     * Both debug and logEnabled write this field, so whichever of them is called last wins.
     */
    public boolean debug;
    public String appId;
    public String processName;
    public String fixedChannel;
    public boolean extraEnabled;
    public String dcType;
    public int actionId;
    /**
     * Filled by Builder.appKey.
     */
    public String actionAppKey;
    /**
     * thirdPartyId and thirdPartyKey are filled together by secondaryAdKeys.
     */
    public String thirdPartyId;
    public String thirdPartyKey;
    /**
     * shareId and shareKey are filled together by tertiaryAdKeys.
     */
    public String shareId;
    public String shareKey;
    public String extraId;
    public String extraKey;
    /**
     * topOnAppId and topOnAppKey are filled together by primaryAdKeys.
     */
    public String topOnAppId;
    public String topOnAppKey;
    public boolean taSdkEnabled;
    public String umengAppKey;
    public boolean sensorsEnabled;
    /**
     * 是否需要展示 App 安全声明
     */
    public boolean statementEnabled = true;
    public String detailText;
    public String userAgreementUrl;
    public String privacyPolicyUrl;
    /**
     * The Builder has no setter for these layout ids, so they stay 0 unless they are assigned
     * directly.
     */
    public int statementLayoutRes;
    public int retainLayoutRes;

    public static class Builder {

        /**
         * One config is created per Builder, and every setter changes it in place.
         */
        private final StatementConfig config = new StatementConfig();

        public Builder appKey(String appKey) {
            config.actionAppKey = appKey;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder logEnabled(boolean logEnabled) {
            config.debug = logEnabled;
            return this;
        }

        /**
         * 1 为测试服务器，其它为正式服务器
         */
        public Builder mode(int mode) {
            config.testMode = mode == 1;
            return this;
        }

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        /**
         * TopOn 的 appId、appKey
         */
        public Builder primaryAdKeys(String appId, String appKey) {
            config.topOnAppId = appId;
            config.topOnAppKey = appKey;
            return this;
        }

        public Builder secondaryAdKeys(String id, String key) {
            config.thirdPartyId = id;
            config.thirdPartyKey = key;
            return this;
        }

        public Builder tertiaryAdKeys(String id, String key) {
            config.shareId = id;
            config.shareKey = key;
            return this;
        }

        public Builder processName(String processName) {
            config.processName = processName;
            return this;
        }

        public Builder showStatement(boolean show) {
            config.statementEnabled = show;
            return this;
        }

        public Builder privacyUrl(String url) {
            config.privacyPolicyUrl = url;
            return this;
        }

        public Builder agreementUrl(String url) {
            config.userAgreementUrl = url;
            return this;
        }

        public Builder description(String text) {
            config.detailText = text;
            return this;
        }

        /**
         * Returns the live object, not a copy, so later Builder calls still change it.
         */
        public StatementConfig build() {
            return config;
        }
    }
}
