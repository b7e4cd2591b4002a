package com.allevan.android.goevent.modules.base.schedule.event;

import com.allevan.android.goevent.goframework.GOFragment;

/**
 * List of the events.
 * FeatureHelper names only its class; this project holds none of its content.
 */
public class EventsListFragment extends GOFragment {
}
