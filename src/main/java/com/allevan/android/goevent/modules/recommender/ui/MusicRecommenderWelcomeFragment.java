package com.allevan.android.goevent.modules.recommender.ui;

import com.allevan.android.goevent.goframework.GOFragment;

/**
 * Welcome screen of the music recommender.
 * FeatureHelper names only its class; this project holds none of its content.
 */
public class MusicRecommenderWelcomeFragment extends GOFragment {
}
