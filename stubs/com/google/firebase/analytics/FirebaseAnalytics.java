// Stand-in for Firebase Analytics (com.google.firebase.analytics), which no registry serves: it
// keeps, in order, what the app hands it instead of uploading it.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private final Context context;
    public final List<String> log = new ArrayList<>();

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    /** One instance per application. */
    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new FirebaseAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    public void logEvent(String name, Bundle parameters) {
        log.add("event " + name + " " + parameters);
    }

    public void setUserProperty(String name, String value) {
        log.add("property " + name + "=" + value);
    }

    public void setUserId(String id) {
        log.add("user " + id);
    }

    public void setCurrentScreen(Activity activity, String screenName) {
        log.add("screen " + screenName);
    }

    public void resetAnalyticsData() {
        log.add("reset");
    }
}
