package com.allevan.android.goevent.goframework.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.allevan.android.goevent.derivation.FeatureHelper;

/**
 * Opens internal links, "internal://<feature>", such as "internal://maps/2" or
 * "internal://playlist", as FeatureHelper routes that feature.
 */
public class GOInternalUrlHelper {

    public static final String INTERNAL_SCHEME = "internal://";

    private GOInternalUrlHelper() {}

    /**
     * The feature's in-app screen in a modal activity, else the feature's own activity intent.
     * Returns null for any other link and for a feature that opens nothing. Only "url" gives
     * both, and its in-app screen exists only with webview_links_samepage_android set.
     */
    public static Intent getIntent(Context pContext, String pUrl) {
        if (!pUrl.startsWith(INTERNAL_SCHEME)) return null;

        String feature = pUrl.substring(INTERNAL_SCHEME.length());
        FeatureHelper.FragmentIntent fragmentIntent = FeatureHelper.getFragmentIntentForFeature(pContext, feature);

        if (fragmentIntent != null) {
            return FeatureHelper.createModalFragmentActivity(pContext, fragmentIntent.clzz,
                    fragmentIntent.args != null ? fragmentIntent.args : Bundle.EMPTY);
        }

        return FeatureHelper.getIntentForFeature(pContext, feature);
    }

    public static boolean isAvailable(Context pContext, String pUrl) {
        return getIntent(pContext, pUrl) != null;
    }
}
