/*
 * Immutable bag of event parameters assembled by Builder, which stores each value under a fixed
 * key.
 */
package com.to.base.network2;

import java.util.HashMap;
import java.util.Map;

/**
 * 打点事件的附加参数，由 ServerApi.reportDotAction 合入请求参数
 */
public class ExtraParams {

    private final Map<String, Object> params;

    private ExtraParams(Map<String, Object> params) {
        this.params = params;
    }

    public Map<String, Object> toMap() {
        // Returns a copy, so callers may edit the map without changing this instance.
        return new HashMap<>(params);
    }

    public static class Builder {

        private final Map<String, Object> params = new HashMap<>();

        // 事件id
        public Builder setEventId(String eventId) {
            // Calling a setter again overwrites the earlier value for that key.
            params.put("eventId", eventId);
            return this;
        }

        public Builder setValue(String value) {
            params.put("value", value);
            return this;
        }

        public Builder setFrom(String from) {
            params.put("from", from);
            return this;
        }

        public Builder setIncome(String income) {
            params.put("income", income);
            return this;
        }

        public ExtraParams build() {
            // Copied so that later setter calls on a reused builder don't reach objects already
            // built.
            return new ExtraParams(new HashMap<>(params));
        }
    }
}
