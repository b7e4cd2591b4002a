package com.allevan.android.goevent.goframework.manager;

import android.content.Context;

/**
 * Flushed with the other managers; nothing else calls it, so it holds nothing to reload.
 */
public class GOAudioManager implements GOManager {

    // SINGLETON
    private static GOAudioManager instance;

    /**
     * Implementation of the singleton constructor.
     *
     * @param context unused: the manager holds no state.
     * @return {@link GOAudioManager} instance.
     */
    public static GOAudioManager from(Context context) {
        if (instance == null) {
            instance = new GOAudioManager();
        }
        return instance;
    }

    @Override
    public void flush(Context context) {
    }
}
