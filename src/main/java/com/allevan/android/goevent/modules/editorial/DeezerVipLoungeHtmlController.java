package com.allevan.android.goevent.modules.editorial;

import com.allevan.android.goevent.goframework.GOFragment;

/**
 * Deezer VIP lounge page.
 * FeatureHelper names only its class; this project holds none of its content.
 */
public class DeezerVipLoungeHtmlController extends GOFragment {
}
