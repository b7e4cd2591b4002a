// Stand-in for Firebase's FirebaseApp (com.google.firebase), which no registry serves: a named
// Firebase instance of the application.
package com.google.firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {

    private static final Map<String, FirebaseApp> apps = new HashMap<>();

    private final Context context;
    private final String name;

    private FirebaseApp(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /**
     * Initialising a name twice silently replaces the app here, unlike Firebase, which throws
     * IllegalStateException.
     */
    public static synchronized FirebaseApp initializeApp(Context context, String name) {
        FirebaseApp app = new FirebaseApp(context.getApplicationContext(), name);
        apps.put(name, app);
        return app;
    }

    public static synchronized FirebaseApp getInstance(String name) {
        FirebaseApp app = apps.get(name);
        if (app == null) {
            throw new IllegalStateException("FirebaseApp " + name + " is not initialized");
        }
        return app;
    }

    public Context getApplicationContext() {
        return context;
    }

    public String getName() {
        return name;
    }
}
