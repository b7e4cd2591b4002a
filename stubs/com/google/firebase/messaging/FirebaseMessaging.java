// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging), which no registry serves:
// it gives the device one push token per Firebase app, made on first use and kept in preferences.
package com.google.firebase.messaging;

import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseMessaging {

    private final SharedPreferences prefs;

    private FirebaseMessaging(FirebaseApp app) {
        prefs = app.getApplicationContext().getSharedPreferences("firebase_messaging_" + app.getName(), 0);
    }

    public static FirebaseMessaging getInstance(FirebaseApp app) {
        return new FirebaseMessaging(app);
    }

    public synchronized String getToken() {
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).commit();
        }
        return token;
    }
}
