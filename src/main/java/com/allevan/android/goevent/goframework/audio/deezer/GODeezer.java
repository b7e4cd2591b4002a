package com.allevan.android.goevent.goframework.audio.deezer;

/**
 * The Deezer session of the app.
 */
public class GODeezer {

    private GODeezer() {}

    /**
     * Drops the session at app start; the app opens none of its own, so there is nothing to drop.
     */
    public static void clear() {
    }
}
