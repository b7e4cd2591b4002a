package com.allevan.android.goevent.modules.ordering;

import com.allevan.android.goevent.goframework.GOFragment;

/**
 * Ordering screen.
 * FeatureHelper names only its class; this project holds none of its content.
 */
public class OrderingRootFragment extends GOFragment {
}
