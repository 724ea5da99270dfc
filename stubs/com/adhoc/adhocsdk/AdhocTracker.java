// Stand-in for the adhoc A/B-test SDK (AdhocTracker): keeps the tracked values, sends nothing.
package com.adhoc.adhocsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdhocTracker {
    private static final Map<String, List<Number>> VALUES = new HashMap<>();

    /**
     * Kept in memory only; the Adhoc tracker reports values to its service.
     */
    public static synchronized void track(String key, Number value) {
        List<Number> values = VALUES.get(key);
        if (values == null) {
            values = new ArrayList<>();
            VALUES.put(key, values);
        }
        values.add(value);
    }

    /** The values tracked under key, oldest first (empty when none). */
    public static synchronized List<Number> getValues(String key) {
        List<Number> values = VALUES.get(key);
        return values == null ? new ArrayList<Number>() : new ArrayList<>(values);
    }
}
