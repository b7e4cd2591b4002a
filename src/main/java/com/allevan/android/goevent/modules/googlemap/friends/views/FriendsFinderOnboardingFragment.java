package com.allevan.android.goevent.modules.googlemap.friends.views;

import com.allevan.android.goevent.goframework.GOFragment;

/**
 * Friends finder onboarding, shown before a map that has it.
 * FeatureHelper names only its class; this project holds none of its content.
 */
public class FriendsFinderOnboardingFragment extends GOFragment {
}
