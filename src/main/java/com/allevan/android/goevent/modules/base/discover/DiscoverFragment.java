package com.allevan.android.goevent.modules.base.discover;

import com.allevan.android.goevent.goframework.GOFragment;

/**
 * Discover screen of the artists.
 * FeatureHelper names only its class; this project holds none of its content.
 */
public class DiscoverFragment extends GOFragment {
}
