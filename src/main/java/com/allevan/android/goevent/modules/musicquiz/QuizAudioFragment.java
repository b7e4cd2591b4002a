package com.allevan.android.goevent.modules.musicquiz;

import com.allevan.android.goevent.goframework.GOFragment;

/**
 * Music quiz screen.
 * FeatureHelper names only its class; this project holds none of its content.
 */
public class QuizAudioFragment extends GOFragment {
}
