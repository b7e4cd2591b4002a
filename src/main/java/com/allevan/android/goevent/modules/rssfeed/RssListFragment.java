package com.allevan.android.goevent.modules.rssfeed;

import com.allevan.android.goevent.goframework.GOFragment;

/**
 * List of a feed's items.
 * FeatureHelper names only its class; this project holds none of its content.
 */
public class RssListFragment extends GOFragment {
}
