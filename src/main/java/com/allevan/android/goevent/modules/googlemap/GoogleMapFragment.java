package com.allevan.android.goevent.modules.googlemap;

import com.allevan.android.goevent.goframework.GOFragment;

/**
 * Map screen.
 * FeatureHelper names only its class; this project holds none of its content.
 */
public class GoogleMapFragment extends GOFragment {
}
