package com.allevan.android.goevent.goframework.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.allevan.android.goevent.goframework.ota.GOUpdateService;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;

/**
 * The stored schedule version, and the outcome of the last over-the-air update run.
 */
public class GOUpdateManager implements GOManager {

    /**
     * True when the last update run ended in an error, false when it finished.
     */
    public static final String LAST_UPDATE_FAILED_KEY = "last_update_failed_downloadfestivalaustralia-2020";

    // SINGLETON
    private static GOUpdateManager instance;

    // MEMBERS
    private final Context context;

    private GOUpdateManager(Context context) {
        this.context = context;
    }

    /**
     * Implementation of the singleton constructor.
     *
     * @param context will be used to get application context.
     * @return {@link GOUpdateManager} instance.
     */
    public static GOUpdateManager from(Context context) {
        if (instance == null) {
            instance = new GOUpdateManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void flush(Context context) {
    }

    /**
     * Read from the preferences on every call, so a version stored meanwhile is seen at once.
     */
    public int getCurrentDatabaseVersion() {
        return GOUpdateService.getCurrentDatabaseVersion(context);
    }

    public void error() {
        this.saveLastUpdateFailed(true);
    }

    public void finish() {
        this.saveLastUpdateFailed(false);
    }

    private void saveLastUpdateFailed(boolean failed) {
        SharedPreferences preferences = new SecureSharedPreferences("goevent", context);
        preferences.edit().putBoolean(LAST_UPDATE_FAILED_KEY, failed).apply();
    }
}
