package com.allevan.android.goevent.goframework.manager;

import android.content.Context;

/**
 * Flushed with the other managers; nothing else calls it, so it holds nothing to reload.
 */
public class GOResourceManager implements GOManager {

    // SINGLETON
    private static GOResourceManager instance;

    /**
     * Implementation of the singleton constructor.
     *
     * @param context unused: the manager holds no state.
     * @return {@link GOResourceManager} instance.
     */
    public static GOResourceManager from(Context context) {
        if (instance == null) {
            instance = new GOResourceManager();
        }
        return instance;
    }

    @Override
    public void flush(Context context) {
    }
}
