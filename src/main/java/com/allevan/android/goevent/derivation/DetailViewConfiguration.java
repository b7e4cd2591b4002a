package com.allevan.android.goevent.derivation;

import com.allevan.android.goevent.goframework.GODetailFragment;
import com.allevan.android.goevent.goframework.util.GOUtils;

/**
 * The detail screen of each detail type: event, artist and venue.
 */
public class DetailViewConfiguration {

    private DetailViewConfiguration() {}

    /**
     * Returns null for a type that has no detail screen.
     */
    public static Class getDetailClassForType(int type) {
        switch (type) {
            case GOUtils.BaseType.EVENT:
            case GOUtils.BaseType.ARTIST:
            case GOUtils.BaseType.VENUE:
                return GODetailFragment.class;

            default:
                return null;
        }
    }
}
