// Stand-in for Segment's Android analytics SDK (com.segment.analytics): the served 4.9.0 jar needs
// androidx lifecycle-process and Segment's hosts, so this keeps, in order, what the app hands it
// (events, screens, identity, traits, flushes) instead of sending it.
package com.segment.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Analytics {

    private static Analytics instance;

    private final Context context;
    public final List<String> log = new ArrayList<>();

    private Analytics(Context context) {
        this.context = context;
    }

    /** One instance per application. */
    public static Analytics with(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new Analytics(context.getApplicationContext());
        }
        return instance;
    }

    public void track(String event, Map<String, ?> properties) {
        log.add("track " + event + " " + properties);
    }

    public void screen(String name) {
        log.add("screen " + name);
    }

    public void identify(String userId) {
        log.add("identify " + userId);
    }

    public void identify(Map<String, ?> traits) {
        log.add("traits " + traits);
    }

    public void flush() {
        log.add("flush");
    }

    public void reset() {
        log.add("reset");
    }
}
