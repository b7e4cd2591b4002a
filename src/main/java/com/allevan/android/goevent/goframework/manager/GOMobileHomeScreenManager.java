package com.allevan.android.goevent.goframework.manager;

import android.content.Context;

/**
 * Flushed with the other managers; nothing else calls it, so it holds nothing to reload.
 */
public class GOMobileHomeScreenManager implements GOManager {

    // SINGLETON
    private static GOMobileHomeScreenManager instance;

    /**
     * Implementation of the singleton constructor.
     *
     * @param context unused: the manager holds no state.
     * @return {@link GOMobileHomeScreenManager} instance.
     */
    public static GOMobileHomeScreenManager from(Context context) {
        if (instance == null) {
            instance = new GOMobileHomeScreenManager();
        }
        return instance;
    }

    @Override
    public void flush(Context context) {
    }
}
