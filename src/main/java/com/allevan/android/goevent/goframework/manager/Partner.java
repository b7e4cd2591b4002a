package com.allevan.android.goevent.goframework.manager;

/**
 * The audio partner this app is built with.
 */
public class Partner {

    private Partner() {}

    /**
     * The app is built with Deezer, so the Deezer VIP lounge feature is offered (text 502105
     * switches it on or off).
     */
    public static boolean isDeezer() {
        return true;
    }
}
