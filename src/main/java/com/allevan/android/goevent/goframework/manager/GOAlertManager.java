package com.allevan.android.goevent.goframework.manager;

import android.content.Context;

import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.util.GOUtils;

/**
 * The alerts the user has set, kept in the notification preferences.
 */
public class GOAlertManager implements GOManager {

    // SINGLETON
    private static GOAlertManager instance;

    // MEMBERS
    private final Context context;

    private GOAlertManager(Context context) {
        this.context = context;
    }

    /**
     * Implementation of the singleton constructor.
     *
     * @param context will be used to get application context.
     * @return {@link GOAlertManager} instance.
     */
    public static GOAlertManager from(Context context) {
        if (instance == null) {
            instance = new GOAlertManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void flush(Context context) {
    }

    /**
     * Forgets every stored alert.
     */
    public void resetAll() {
        new SecureSharedPreferences(GOUtils.NOTIFICATION_PREFS, context).edit().clear().apply();
    }
}
