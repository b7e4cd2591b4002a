package com.allevan.android.goevent.modules.base.schedule.show.daily;

import com.allevan.android.goevent.goframework.GOFragment;

/**
 * Shows listed day by day.
 * FeatureHelper names only its class; this project holds none of its content.
 */
public class ShowsDailyListFragment extends GOFragment {
}
