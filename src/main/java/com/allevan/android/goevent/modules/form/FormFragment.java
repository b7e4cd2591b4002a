package com.allevan.android.goevent.modules.form;

import com.allevan.android.goevent.goframework.GOFragment;

/**
 * Form screen.
 * FeatureHelper names only its class; this project holds none of its content.
 */
public class FormFragment extends GOFragment {
}
