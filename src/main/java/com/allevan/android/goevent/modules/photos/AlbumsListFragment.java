package com.allevan.android.goevent.modules.photos;

import com.allevan.android.goevent.goframework.GOFragment;

/**
 * List of the photo albums.
 * FeatureHelper names only its class; this project holds none of its content.
 */
public class AlbumsListFragment extends GOFragment {
}
