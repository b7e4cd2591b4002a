package com.allevan.android.goevent.goframework;

import com.allevan.android.goevent.gcframework.GCOneFragmentActivity;

/**
 * The app's modal screen for one fragment.
 */
public class GOOneFragmentActivity extends GCOneFragmentActivity {
}
