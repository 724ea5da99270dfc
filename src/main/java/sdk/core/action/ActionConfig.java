/*
 * Holds the settings for action reporting: an action id, a channel, an app key and three id/key
 * pairs. Builder fills one instance through chained setters and hands it out from build.
 */
package sdk.core.action;

/**
 * 行为上报配置
 */
public class ActionConfig {

    public int actionId;
    public String channel;
    public String appKey;
    public String thirdPartyId;
    public String thirdPartyKey;
    public String shareId;
    public String shareKey;
    public String extraId;
    public String extraKey;

    public static class Builder {

        /**
         * build returns this same instance rather than a copy, so builder calls made after build
         * still change the returned config.
         */
        private final ActionConfig config = new ActionConfig();

        /**
         * Equivalent to new Builder(), offered for chaining.
         */
        public static Builder create() {
            return new Builder();
        }

        public Builder actionId(int actionId) {
            config.actionId = actionId;
            return this;
        }

        public Builder channel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder appKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        /**
         * The id and its key are set together, so a pair is never half-filled by this builder. The
         * same holds for share and extra.
         */
        public Builder thirdParty(String id, String key) {
            config.thirdPartyId = id;
            config.thirdPartyKey = key;
            return this;
        }

        public Builder share(String id, String key) {
            config.shareId = id;
            config.shareKey = key;
            return this;
        }

        public Builder extra(String id, String key) {
            config.extraId = id;
            config.extraKey = key;
            return this;
        }

        /**
         * Calling build twice returns the same object.
         */
        public ActionConfig build() {
            return config;
        }
    }
}
