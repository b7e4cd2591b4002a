package com.allevan.android.goevent.modules.videos.youtube;

import com.allevan.android.goevent.goframework.GOFragment;

/**
 * YouTube videos screen.
 * FeatureHelper names only its class; this project holds none of its content.
 */
public class YoutubeFragment extends GOFragment {
}
