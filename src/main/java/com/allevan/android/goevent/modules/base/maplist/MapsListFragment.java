package com.allevan.android.goevent.modules.base.maplist;

import com.allevan.android.goevent.goframework.GOFragment;

/**
 * List of the maps.
 * FeatureHelper names only its class; this project holds none of its content.
 */
public class MapsListFragment extends GOFragment {
}
