package com.allevan.android.goevent.goframework.manager;

import android.content.Context;

/**
 * Flushed with the other managers; nothing else calls it, so it holds nothing to reload.
 */
public class GOFavoriteManager implements GOManager {

    // SINGLETON
    private static GOFavoriteManager instance;

    /**
     * Implementation of the singleton constructor.
     *
     * @param context unused: the manager holds no state.
     * @return {@link GOFavoriteManager} instance.
     */
    public static GOFavoriteManager from(Context context) {
        if (instance == null) {
            instance = new GOFavoriteManager();
        }
        return instance;
    }

    @Override
    public void flush(Context context) {
    }
}
