package com.allevan.android.goevent.modules.base.audio.player.full;

import com.allevan.android.goevent.goframework.GOFragment;

/**
 * Full audio player.
 * FeatureHelper names only its class; this project holds none of its content.
 */
public class AudioPlayerFullFragment extends GOFragment {
}
