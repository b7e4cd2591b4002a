package com.allevan.android.goevent.modules.base.schedule.artist;

import com.allevan.android.goevent.goframework.GOFragment;

/**
 * List of the artists.
 * FeatureHelper names only its class; this project holds none of its content.
 */
public class ArtistsListFragment extends GOFragment {
}
