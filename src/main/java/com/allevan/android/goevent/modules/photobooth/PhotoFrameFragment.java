package com.allevan.android.goevent.modules.photobooth;

import com.allevan.android.goevent.goframework.GOFragment;

/**
 * Photo frame screen.
 * FeatureHelper names only its class; this project holds none of its content.
 */
public class PhotoFrameFragment extends GOFragment {
}
