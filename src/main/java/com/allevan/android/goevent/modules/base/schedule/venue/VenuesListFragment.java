package com.allevan.android.goevent.modules.base.schedule.venue;

import com.allevan.android.goevent.goframework.GOFragment;

/**
 * List of the venues.
 * FeatureHelper names only its class; this project holds none of its content.
 */
public class VenuesListFragment extends GOFragment {
}
