// Stand-in for the Belrafen measurement SDK, which no registry serves: it keeps, in order, what the
// app hands it (events, user, attributes, activity starts and stops, flushes) instead of sending it.
package com.belrafen.measurement.service;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class BelrafenMeasurement {

    private static BelrafenMeasurement instance;

    private final Application application;
    public final List<String> log = new ArrayList<>();

    private BelrafenMeasurement(Application application) {
        this.application = application;
    }

    /** One instance per application. */
    public static BelrafenMeasurement start(Application application) {
        if (instance == null || instance.application != application) {
            instance = new BelrafenMeasurement(application);
        }
        return instance;
    }

    public void trackEvent(String name, Bundle parameters) {
        log.add("event " + name + " " + parameters);
    }

    public void setUserId(String id) {
        log.add("user " + id);
    }

    public void setUserAttributes(Bundle attributes) {
        log.add("attributes " + attributes);
    }

    public void onActivityStart(Activity activity) {
        log.add("start " + activity.getClass().getSimpleName());
    }

    public void onActivityStop(Activity activity) {
        log.add("stop " + activity.getClass().getSimpleName());
    }

    public void flush() {
        log.add("flush");
    }

    public void reset() {
        log.add("reset");
    }
}
