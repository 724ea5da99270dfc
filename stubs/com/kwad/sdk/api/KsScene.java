// Stand-in for the Kuaishou ad SDK (ad service not rebuilt).
package com.kwad.sdk.api;

import java.util.Map;

/** The request: the numeric pos id. The reward callback data goes to the ad service, which is not rebuilt. */
public class KsScene {

    final long posId;

    KsScene(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder rewardCallbackExtraData(Map<String, String> extraData) {
            return this;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
