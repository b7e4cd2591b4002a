package com.allevan.android.goevent.modules.editorial;

import com.allevan.android.goevent.goframework.GOFragment;

/**
 * List of HTML pages.
 * FeatureHelper names only its class; this project holds none of its content.
 */
public class HtmlListFragment extends GOFragment {
}
