package com.allevan.android.goevent.goframework.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.derivation.FeatureHelper;
import com.allevan.android.goevent.goframework.GOFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Builds segmented screens: one button per title, and below them the fragment of the selected
 * segment, switched by a tap on another button.
 */
public class GOSegmentedMaker {

    public static final String ARGS_TITLES = "com.allevan.android.goevent.segmented.args.TITLES";
    public static final String ARGS_FRAGMENTS = "com.allevan.android.goevent.segmented.args.FRAGMENTS";
    public static final String ARGS_SELECTED = "com.allevan.android.goevent.segmented.args.SELECTED";
    public static final String ARGS_SEGMENT_ARGS = "com.allevan.android.goevent.segmented.args.SEGMENT_ARGS";

    private GOSegmentedMaker() {}

    /**
     * The segments keep the map's order; pSelected is the position of the one shown first, and
     * pSegmentArgs (may be null) are handed to each segment's fragment.
     */
    public static FeatureHelper.FragmentIntent createSegmentedFragment(LinkedHashMap<String, Class> pTitlesToFragments, int pSelected, Bundle pSegmentArgs) {
        Bundle args = new Bundle();
        args.putStringArrayList(ARGS_TITLES, new ArrayList<>(pTitlesToFragments.keySet()));
        args.putSerializable(ARGS_FRAGMENTS, new ArrayList<>(pTitlesToFragments.values()));
        args.putInt(ARGS_SELECTED, pSelected);
        args.putBundle(ARGS_SEGMENT_ARGS, pSegmentArgs);

        return new FeatureHelper.FragmentIntent(SegmentedFragment.class, args);
    }

    public static class SegmentedFragment extends GOFragment implements View.OnClickListener {

        private LinearLayout buttons;

        @Override
        public View onCreateView(LayoutInflater aLayoutInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
            View lView = aLayoutInflater.inflate(R.layout.segmented, aContainer, false);
            buttons = lView.findViewById(R.id.segmented_buttons);

            ArrayList<String> lTitles = getArguments().getStringArrayList(ARGS_TITLES);
            for (int i = 0; i < lTitles.size(); i++) {
                Button lButton = new Button(getContext());
                lButton.setText(lTitles.get(i));
                lButton.setTag(i);
                lButton.setOnClickListener(this);
                buttons.addView(lButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }

            // After a restore, the child fragment manager brings back the segment shown before.
            if (aSavedInstanceState == null) {
                showSegment(getArguments().getInt(ARGS_SELECTED));
            } else {
                selectButton(getArguments().getInt(ARGS_SELECTED));
            }

            return lView;
        }

        @Override
        public void onClick(View v) {
            showSegment((Integer) v.getTag());
        }

        @SuppressWarnings("unchecked")
        private void showSegment(int aPosition) {
            ArrayList<Class<? extends Fragment>> lFragments = (ArrayList<Class<? extends Fragment>>) getArguments().getSerializable(ARGS_FRAGMENTS);

            getArguments().putInt(ARGS_SELECTED, aPosition);
            selectButton(aPosition);
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.segmented_content, lFragments.get(aPosition), getArguments().getBundle(ARGS_SEGMENT_ARGS))
                    .commit();
        }

        private void selectButton(int aPosition) {
            for (int i = 0; i < buttons.getChildCount(); i++) {
                // The shown segment's button is disabled, which marks it and ignores taps on it.
                buttons.getChildAt(i).setEnabled(i != aPosition);
            }
        }
    }
}
