/*
 * Picks a background color name from a fragment's arguments or from an activity's intent extras,
 * then applies the color GOColorManager resolves for it. The color goes onto a fragment's root
 * view, a given view or an activity window. Every path starts from the name
 * "application_general_background".
 */
package com.allevan.android.goevent.goframework;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.allevan.android.goevent.goframework.manager.GOColorManager;

public class GOBackground {

    public static final String EXTRA_BACKGROUND_CUSTOM_NAME = "com.allevan.android.goevent.activity.BACKGROUND_CUSTOM_NAME";
    public static final String EXTRA_BACKGROUND_COLOR_NAME = "com.allevan.android.goevent.activity.BACKGROUND_COLOR_NAME";

    /**
     * Does nothing until the fragment has both an activity and a view. A custom name replaces the
     * default, and the color-name key then overrides both with "onboarding_background" whatever
     * its value, so a fragment with both keys gets the onboarding color.
     */
    public static void setBackground(Fragment aFragment) {
        if (aFragment.getActivity() != null) {
            if (aFragment.getView() != null) {
                String lBGName = "application_general_background";

                if ((aFragment.getArguments() != null) && aFragment.getArguments().containsKey(EXTRA_BACKGROUND_CUSTOM_NAME)) {
                    lBGName = aFragment.getArguments().getString(EXTRA_BACKGROUND_CUSTOM_NAME);
                }

                if ((aFragment.getArguments() != null) && aFragment.getArguments().containsKey(EXTRA_BACKGROUND_COLOR_NAME)) {
                    lBGName = "onboarding_background";
                }

                GOColorManager lManager = GOColorManager.from(aFragment.getActivity());
                aFragment.getView().setBackgroundColor(lManager.getColor(lBGName));
            }
        }
    }

    /**
     * Always uses the default color name and reads no arguments or extras.
     */
    public static void setBackground(View aView, Context aContext) {
        GOColorManager lManager = GOColorManager.from(aContext);
        aView.setBackgroundColor(lManager.getColor("application_general_background"));
    }

    /**
     * Only the custom-name extra is read here, so the color-name key has no effect on this path.
     * The color is set as the window's background drawable rather than on a view.
     */
    public static void setBackground(FragmentActivity aActivity) {
        String lBGName = "application_general_background";

        if ((aActivity.getIntent() != null) && aActivity.getIntent().hasExtra(EXTRA_BACKGROUND_CUSTOM_NAME)) {
            lBGName = aActivity.getIntent().getStringExtra(EXTRA_BACKGROUND_CUSTOM_NAME);
        }

        GOColorManager lManager = GOColorManager.from(aActivity);
        ColorDrawable lDrawable = new ColorDrawable(lManager.getColor(lBGName));
        aActivity.getWindow().setBackgroundDrawable(lDrawable);
    }
}
