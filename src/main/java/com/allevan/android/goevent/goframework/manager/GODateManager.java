package com.allevan.android.goevent.goframework.manager;

import android.content.Context;

/**
 * Flushed with the other managers; nothing else calls it, so it holds nothing to reload.
 */
public class GODateManager implements GOManager {

    // SINGLETON
    private static GODateManager instance;

    /**
     * Implementation of the singleton constructor.
     *
     * @param context unused: the manager holds no state.
     * @return {@link GODateManager} instance.
     */
    public static GODateManager from(Context context) {
        if (instance == null) {
            instance = new GODateManager();
        }
        return instance;
    }

    @Override
    public void flush(Context context) {
    }
}
