package com.allevan.android.goevent.modules.base.schedule.show.full;

import com.allevan.android.goevent.goframework.GOFragment;

/**
 * Shows in one full list.
 * FeatureHelper names only its class; this project holds none of its content.
 */
public class ShowsFullListFragment extends GOFragment {
}
