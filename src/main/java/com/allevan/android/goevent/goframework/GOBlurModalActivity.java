package com.allevan.android.goevent.goframework;

import com.allevan.android.goevent.gcframework.GCOneFragmentActivity;

/**
 * The modal screen for one fragment that FeatureHelper opens over a blurred background (the full
 * audio player).
 */
public class GOBlurModalActivity extends GCOneFragmentActivity {
}
