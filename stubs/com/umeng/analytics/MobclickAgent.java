// Stand-in for the Umeng analytics SDK (MobclickAgent): keeps the events it is given, sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    /** One event as the app gave it: its id and its params (null when sent without). */
    public static final class Event {
        public final String id;
        public final Map<String, ?> params;

        Event(String id, Map<String, ?> params) {
            this.id = id;
            this.params = params;
        }
    }

    private static final List<Event> EVENTS = new ArrayList<>();
    private static String resumedPage;

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        keep(eventId, map);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        keep(eventId, map);
    }

    public static void onEvent(Context context, String eventId) {
        keep(eventId, null);
    }

    public static void onResume(Context context) {
        // Only remembers the resumed class name, where Umeng also times sessions from these calls.
        resumedPage = context.getClass().getName();
    }

    public static void onPause(Context context) {
        resumedPage = null;
    }

    private static synchronized void keep(String eventId, Map<String, ?> params) {
        EVENTS.add(new Event(eventId, params));
    }

    /** Every event kept so far, oldest first. */
    public static synchronized List<Event> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(EVENTS));
    }

}
