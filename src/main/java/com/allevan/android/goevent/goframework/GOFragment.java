package com.allevan.android.goevent.goframework;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.goframework.manager.GOMetricsManager;

/**
 * Base of the app's screens: sends its metrics view name when it becomes active, and gets its
 * background colour from GOBackground once its view exists, when fast background drawing is
 * requested.
 */
public class GOFragment extends Fragment {

    public String getMetricsViewName() {
        return getClass().getSimpleName();
    }

    public boolean isFastBackgroundDrawingRequested() {
        return true;
    }

    public void onFragmentActive() {
        GOMetricsManager.from(getContext()).sendView(getMetricsViewName());
    }

    public void onFragmentInactive() {
    }

    /**
     * A screen's content (the main screen's content area, a modal host's fragment, a segmented
     * screen's segment) is active while resumed; the side menu only while the drawer is open
     * (LeftMenuFragment.onOpen and onClosed).
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getId() != R.id.menu_frame) {
            onFragmentActive();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getId() != R.id.menu_frame) {
            onFragmentInactive();
        }
    }

    /**
     * Runs after onCreateView, so the arguments written there (CitySelectorFragment's background
     * key) choose the colour.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isFastBackgroundDrawingRequested()) {
            GOBackground.setBackground(this);
        }
    }
}
