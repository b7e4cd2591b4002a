package com.allevan.android.goevent.goframework.manager;

import android.content.Context;

import com.facebook.FacebookSdk;

/**
 * GOAccountManager handles the user's accounts; it stops the Facebook tracking when the app ends.
 */
public class GOAccountManager implements GOManager {

    // SINGLETON
    private static GOAccountManager instance;

    /**
     * Implementation of the singleton constructor.
     *
     * @param context unused, kept for the managers' common form.
     * @return {@link GOAccountManager} instance.
     */
    public static GOAccountManager from(Context context) {
        if (instance == null) {
            instance = new GOAccountManager();
        }
        return instance;
    }

    /**
     * Nothing is loaded here, so flush has no work to do.
     */
    @Override
    public void flush(Context context) {
    }

    /**
     * Stops the Facebook SDK from logging the app's events.
     */
    public void stopTrackingFb() {
        FacebookSdk.setAutoLogAppEventsEnabled(false);
    }
}
