package com.allevan.android.goevent.goframework.manager;

import android.content.Context;

/**
 * Flushed with the other managers; nothing else calls it, so it holds nothing to reload.
 */
public class GOLocationManager implements GOManager {

    // SINGLETON
    private static GOLocationManager instance;

    /**
     * Implementation of the singleton constructor.
     *
     * @param context unused: the manager holds no state.
     * @return {@link GOLocationManager} instance.
     */
    public static GOLocationManager from(Context context) {
        if (instance == null) {
            instance = new GOLocationManager();
        }
        return instance;
    }

    @Override
    public void flush(Context context) {
    }
}
