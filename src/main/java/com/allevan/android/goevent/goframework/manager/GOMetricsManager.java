package com.allevan.android.goevent.goframework.manager;

import android.content.Context;
import android.os.SystemClock;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import metricstracker.MetricsTracker;

/**
 * GOMetricsManager queues the events, views and timings of the app, and hands them to the metrics
 * tracker on {@link #dispatchMetrics()}.
 */
public class GOMetricsManager implements GOManager {

    // SINGLETON
    private static GOMetricsManager instance;

    // MEMBERS
    private final List<Map<String, String>> queue = new ArrayList<>();
    // Start times of the running timings, by category, name and label.
    private final Map<String, Long> timings = new HashMap<>();

    private GOMetricsManager() {
    }

    /**
     * Implementation of the singleton constructor.
     *
     * @param context unused: the manager reads nothing from the app.
     * @return {@link GOMetricsManager} instance.
     */
    public static GOMetricsManager from(Context context) {
        if (instance == null) {
            instance = new GOMetricsManager();
        }
        return instance;
    }

    /**
     * Nothing is loaded from the database, so flush has no work to do.
     */
    @Override
    public void flush(Context context) {
    }

    /**
     * Queues an event hit. label and value may be null.
     */
    public synchronized void sendEvent(String category, String action, String label, Long value) {
        Map<String, String> hit = hit("event", category, action, label);
        if (value != null) {
            hit.put("value", String.valueOf(value));
        }
        queue.add(hit);
    }

    /**
     * Queues a screen view hit.
     */
    public synchronized void sendView(String viewName) {
        Map<String, String> hit = new HashMap<>();
        hit.put("type", "view");
        hit.put("view", viewName);
        queue.add(hit);
    }

    /**
     * Starts a timing, or restarts it when one with the same category, name and label is running.
     */
    public synchronized void startTiming(String category, String name, String label) {
        timings.put(timingKey(category, name, label), SystemClock.elapsedRealtime());
    }

    /**
     * Queues a timing hit with the milliseconds since the matching startTiming. Does nothing when
     * no such timing is running.
     */
    public synchronized void stopTiming(String category, String name, String label) {
        Long start = timings.remove(timingKey(category, name, label));
        if (start != null) {
            Map<String, String> hit = hit("timing", category, name, label);
            hit.put("value", String.valueOf(SystemClock.elapsedRealtime() - start));
            queue.add(hit);
        }
    }

    /**
     * Hands the queued hits to the tracker and empties the queue.
     */
    public synchronized void dispatchMetrics() {
        if (!queue.isEmpty()) {
            MetricsTracker.DEFAULT.send(new ArrayList<>(queue));
            queue.clear();
        }
    }

    /**
     * Encodes a url so that it stays one segment of a view path, e.g. "http://a.b/c" gives
     * "http%3A%2F%2Fa.b%2Fc".
     */
    public static String encodeUrlTheMetricsWay(String url) {
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }

    private static Map<String, String> hit(String type, String category, String action, String label) {
        Map<String, String> hit = new HashMap<>();
        hit.put("type", type);
        hit.put("category", category);
        hit.put("action", action);
        hit.put("label", label);
        return hit;
    }

    private static String timingKey(String category, String name, String label) {
        return category + "/" + name + "/" + label;
    }
}
