package com.allevan.android.goevent.modules.base.discover;

import com.allevan.android.goevent.goframework.GOFragment;

/**
 * Discover screen of the venues.
 * FeatureHelper names only its class; this project holds none of its content.
 */
public class VenueDiscoverFragment extends GOFragment {
}
