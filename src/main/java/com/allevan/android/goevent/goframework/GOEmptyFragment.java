package com.allevan.android.goevent.goframework;

/**
 * A screen with nothing to show.
 */
public class GOEmptyFragment extends GOFragment {
}
