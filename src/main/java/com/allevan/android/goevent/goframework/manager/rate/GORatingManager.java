package com.allevan.android.goevent.goframework.manager.rate;

import android.content.Context;

import com.allevan.android.goevent.goframework.manager.GOManager;

/**
 * Flushed with the other managers; nothing else calls it, so it holds nothing to reload.
 */
public class GORatingManager implements GOManager {

    // SINGLETON
    private static GORatingManager instance;

    /**
     * Implementation of the singleton constructor.
     *
     * @param context unused: the manager holds no state.
     * @return {@link GORatingManager} instance.
     */
    public static GORatingManager from(Context context) {
        if (instance == null) {
            instance = new GORatingManager();
        }
        return instance;
    }

    @Override
    public void flush(Context context) {
    }
}
