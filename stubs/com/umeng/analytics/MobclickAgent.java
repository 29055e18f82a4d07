// Stand-in for the Umeng analytics SDK's MobclickAgent: events and sessions are recorded in
// memory ("event" or "event:value", "resume", "pause") and can be read back with getEvents().
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    /**
     * Events are kept only here; Umeng uploads them to its servers.
     */
    private static final List<String> EVENTS = new ArrayList<>();

    public static synchronized void onEvent(Context context, String eventId) {
        EVENTS.add(eventId);
    }

    public static synchronized void onEvent(Context context, String eventId, String value) {
        EVENTS.add(eventId + ":" + value);
    }

    public static synchronized void onResume(Context context) {
        EVENTS.add("resume");
    }

    public static synchronized void onPause(Context context) {
        EVENTS.add("pause");
    }

    public static synchronized List<String> getEvents() {
        return EVENTS;
    }
}
