package com.allevan.android.goevent.goframework.manager;

import android.content.Context;

/**
 * Flushed with the other managers; nothing else calls it, so it holds nothing to reload.
 */
public class GOTagManager implements GOManager {

    // SINGLETON
    private static GOTagManager instance;

    /**
     * Implementation of the singleton constructor.
     *
     * @param context unused: the manager holds no state.
     * @return {@link GOTagManager} instance.
     */
    public static GOTagManager from(Context context) {
        if (instance == null) {
            instance = new GOTagManager();
        }
        return instance;
    }

    @Override
    public void flush(Context context) {
    }
}
