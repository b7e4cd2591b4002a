package com.allevan.android.goevent.derivation;

import com.allevan.android.goevent.goframework.GODetailFragment;

/**
 * The detail screen of each detail type: 0 event, 2 artist, 4 venue.
 */
public class DetailViewConfiguration {

    private DetailViewConfiguration() {}

    /**
     * Returns null for a type that has no detail screen.
     */
    public static Class getDetailClassForType(int type) {
        switch (type) {
            case 0:
            case 2:
            case 4:
                return GODetailFragment.class;

            default:
                return null;
        }
    }
}
