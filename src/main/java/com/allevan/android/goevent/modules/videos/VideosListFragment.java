package com.allevan.android.goevent.modules.videos;

import com.allevan.android.goevent.goframework.GOFragment;

/**
 * List of the videos.
 * FeatureHelper names only its class; this project holds none of its content.
 */
public class VideosListFragment extends GOFragment {
}
