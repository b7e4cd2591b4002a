package com.allevan.android.goevent.modules.journey;

import com.allevan.android.goevent.goframework.GOFragment;

/**
 * Fan journey screen.
 * FeatureHelper names only its class; this project holds none of its content.
 */
public class FanJourneyWebFragment extends GOFragment {
}
